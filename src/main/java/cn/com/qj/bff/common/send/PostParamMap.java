/*
 * Holds one bus call: a fixed API code plus an insertion-ordered parameter map, which
 * HtmlIBaseService sends as form fields in that same order.
 */
package cn.com.qj.bff.common.send;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 总线调用：API编码及参数
 */
public class PostParamMap<K, V> {

	private final String apiCode;
	/**
	 * Values are typed Object because putParamToJson stores JSON text next to V values. Putting a
	 * key again replaces its value but keeps its first position.
	 */
	private final Map<K, Object> params = new LinkedHashMap<K, Object>();

	public PostParamMap(String apiCode) {
		this.apiCode = apiCode;
	}

	public void putParam(K key, V value) {
		params.put(key, value);
	}

	/**
	 * Stores whatever text the JSON binder returns, so a whole object travels as one form field.
	 */
	public void putParamToJson(K key, Object value) {
		params.put(key, JsonUtil.buildNormalBinder().toJson(value));
	}

	public String getApiCode() {
		return apiCode;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<K, Object> getParams() {
		return params;
	}
}
