/*
 * Verification-code calls over the bus: one creates a code and one checks a code. Each posts its
 * arguments through htmlIBaseService and returns the JSON reply as a plain map, or null on
 * failure.
 */
package cn.com.qj.bff.service.rd;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 验证码中心
 */
@Repository
public class RdRandomListService extends SupperFacade {

	public Map<String, Object> createRandom(String type, String key, String proappCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rd.random.createRandom");
		pmap.putParam("type", type);
		pmap.putParam("key", key);
		pmap.putParam("proappCode", proappCode);
		pmap.putParam("tenantCode", tenantCode);
		// A raw Map.class target makes Jackson build String-keyed maps, with nested objects as
		// maps and arrays as lists.
		return htmlIBaseService.senReObject(pmap, Map.class);
	}

	public Map<String, Object> executeRandomValidity(String type, String key, String code, String proappCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rd.random.executeRandomValidity");
		pmap.putParam("type", type);
		pmap.putParam("key", key);
		pmap.putParam("code", code);
		pmap.putParam("proappCode", proappCode);
		pmap.putParam("tenantCode", tenantCode);
		// Sends the same type, key, project and tenant as createRandom plus the entered code, so
		// both calls must name the same key.
		return htmlIBaseService.senReObject(pmap, Map.class);
	}
}
