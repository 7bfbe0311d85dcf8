/*
 * Posts an API code and its parameters as a URL-encoded form to the one endpoint set by bus.url,
 * and maps the JSON reply onto a requested Java type. The two public methods differ only in the
 * Jackson type they build: a plain class, or SupQueryResult parameterised by an element class.
 * Both hand that type to send. send builds the body, opens a new connection for each call, writes
 * the body, then reads and parses the reply. Any exception is logged under "bus." plus the API
 * code and turned into a null return, so every caller must check for null.
 */
package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.log.BffLogger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 总线客户端：以表单提交API编码及参数，读取JSON应答
 */
@Service
public class HtmlIBaseService {

	private final BffLogger logger = new BffLogger(HtmlIBaseService.class);
	/**
	 * One shared mapper serves every call. Unknown JSON properties are ignored instead of failing,
	 * and property names match regardless of case, so "USERID" still fills userId.
	 */
	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
	/**
	 * Injected from the bus.url property; every call is posted to this single URL whatever its API
	 * code.
	 */
	@Value("${bus.url}")
	private String busUrl;

	/**
	 * The reply is mapped straight onto clazz; the result is null on any failure.
	 */
	public <T> T senReObject(PostParamMap<?, ?> pmap, Class<T> clazz) {
		return send(pmap, mapper.constructType(clazz));
	}

	/**
	 * Builds SupQueryResult<clazz> as a full generic type, so list elements become clazz instances
	 * rather than plain maps.
	 */
	public <T> SupQueryResult<T> senReQueryResult(PostParamMap<?, ?> pmap, Class<T> clazz) {
		return send(pmap, mapper.getTypeFactory().constructParametricType(SupQueryResult.class, clazz));
	}

	private <T> T send(PostParamMap<?, ?> pmap, JavaType type) {
		try {
			// apiCode is always the first form field. A null API code makes encode throw, and that
			// ends in the catch below.
			StringBuilder form = new StringBuilder("apiCode=").append(URLEncoder.encode(pmap.getApiCode(), "UTF-8"));
			for (Map.Entry<?, Object> param : pmap.getParams().entrySet()) {
				// Null values are skipped, so the key is left out rather than sent as the text
				// "null".
				if (null != param.getValue()) {
					// Values pass through String.valueOf and then URL encoding; keys are appended
					// as given. Example: loginName "a b" gives
					// "apiCode=os.oauth.validateLogin&loginName=a+b".
					form.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(busUrl).openConnection();
			connection.setRequestMethod("POST");
			// Output must be enabled before getOutputStream can be used for the POST body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Closing the stream ends the request body before the reply is read.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws an IOException for HTTP error statuses, so those also reach
			// the catch.
			try (InputStream in = connection.getInputStream()) {
				return mapper.readValue(in, type);
			}
		} catch (Exception e) {
			// The log code is "bus." plus the API code, for example "bus.um.user.checkUserPhone",
			// followed by the stack trace.
			logger.error("bus." + pmap.getApiCode(), e);
			return null;
		}
	}
}
