/*
 * Base for Spring MVC controllers that supplies per-site settings, session access and
 * request-parameter helpers. Site settings come from the injected bffProperties: each key is
 * looked up under the request's server name first, then under default. The user session lives in
 * one HTTP session attribute, so setUserSession must run before getUserSession, getUserInfo or
 * getMerchantCode can return non-null. Subclasses supply getContext.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.log.BffLogger;

import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 控制器基类：站点设置（按请求的主机名，缺省为default）、会话及请求参数
 */
public abstract class SpringmvcController {

	private static final String USER_SESSION = "userSession";
	protected final BffLogger logger = new BffLogger(getClass());
	@Autowired
	protected HtmlIBaseService htmlIBaseService;
	@Autowired
	@Qualifier("bffProperties")
	private Properties bffProperties;

	protected abstract String getContext();

	/**
	 * For server name h and key tenantCode, this reads h.tenantCode and falls back to
	 * default.tenantCode. The result is null if neither property exists.
	 */
	private String getSiteSetting(HttpServletRequest request, String key) {
		return bffProperties.getProperty(request.getServerName() + "." + key, bffProperties.getProperty("default." + key));
	}

	protected String getTenantCode(HttpServletRequest request) {
		return getSiteSetting(request, "tenantCode");
	}

	protected String getProappCode(HttpServletRequest request) {
		return getSiteSetting(request, "proappCode");
	}

	protected String getOauthEnvCode(HttpServletRequest request) {
		return getSiteSetting(request, "oauthEnvCode");
	}

	protected String getTginfoCode(HttpServletRequest request) {
		return getSiteSetting(request, "tginfoCode");
	}

	protected String getNowChannel(HttpServletRequest request) {
		return getSiteSetting(request, "channelCode");
	}

	protected String getMemberCcode(HttpServletRequest request) {
		return getSiteSetting(request, "memberCcode");
	}

	protected String getClientIp(HttpServletRequest request) {
		// Keeps only the first entry of X-Forwarded-For, so a header of "client, proxy1" gives
		// client. A blank or missing header falls back to the connection's remote address.
		String ip = request.getHeader("X-Forwarded-For");
		return StringUtils.isBlank(ip) ? request.getRemoteAddr() : ip.split(",")[0].trim();
	}

	protected void setUserSession(HttpServletRequest request, HttpServletResponse response, UserSession userSession) {
		request.getSession().setAttribute(USER_SESSION, userSession);
	}

	protected UserSession getUserSession(HttpServletRequest request) {
		// getSession(false) avoids creating a session just to read from it; a request without a
		// session yields a null user.
		HttpSession session = request.getSession(false);
		return null == session ? null : (UserSession) session.getAttribute(USER_SESSION);
	}

	protected UserSession getUserInfo(HttpServletRequest request) {
		return getUserSession(request);
	}

	protected String getMerchantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		return null == userSession ? null : userSession.getUserPcode();
	}

	/**
	 * Only the first value of a repeated parameter is kept, so a=1&a=2 yields a=1.
	 */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<String, String[]> param : request.getParameterMap().entrySet()) {
			map.put(param.getKey(), param.getValue()[0]);
		}
		return map;
	}

	/**
	 * Pairs comma-separated keys with values by position, so ("a,b", 1, 2) gives {a=1, b=2}. Keys
	 * are not trimmed. Fewer values than keys throws ArrayIndexOutOfBoundsException, and extra
	 * values are ignored.
	 */
	protected Map<String, Object> getQueryMapParam(String keys, Object... values) {
		Map<String, Object> map = new HashMap<String, Object>();
		String[] names = keys.split(",");
		for (int i = 0; i < names.length; i++) {
			map.put(names[i], values[i]);
		}
		return map;
	}
}
