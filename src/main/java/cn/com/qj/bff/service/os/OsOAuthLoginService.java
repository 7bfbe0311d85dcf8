/*
 * Login checks over the bus. Each method builds a PostParamMap with its API code, adds its
 * arguments in order, posts it through htmlIBaseService and maps the reply onto UserSession. A
 * null result means the call or the parsing failed. Null arguments are simply left out of the
 * form.
 */
package cn.com.qj.bff.service.os;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * OAuth登录中心
 */
@Repository
public class OsOAuthLoginService extends SupperFacade {

	public UserSession validateLogin(String loginName, String browType, String proappCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauth.validateLogin");
		pmap.putParam("loginName", loginName);
		pmap.putParam("browType", browType);
		pmap.putParam("proappCode", proappCode);
		pmap.putParam("tenantCode", tenantCode);
		// A null return means a failed call, not a failed login; a failed login comes back as a
		// UserSession whose flag is false.
		return htmlIBaseService.senReObject(pmap, UserSession.class);
	}

	public UserSession validateLoginMap(String loginName, String passwd, String browType, String proappCode, String tginfoCode, String tenantCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauth.validateLoginMap");
		pmap.putParam("loginName", loginName);
		// The password travels as an ordinary URL-encoded form field, just like the others.
		pmap.putParam("passwd", passwd);
		pmap.putParam("browType", browType);
		pmap.putParam("proappCode", proappCode);
		pmap.putParam("tginfoCode", tginfoCode);
		pmap.putParam("tenantCode", tenantCode);
		// The extra map is sent as one JSON text field named "map", not as separate form fields.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, UserSession.class);
	}
}
