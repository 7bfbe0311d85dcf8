/*
 * User-center calls over the bus: registration, duplicate checks and code validation. Each method
 * posts one API code with either plain fields or a JSON-serialised bean, and maps the reply onto
 * HtmlJsonReBean. If the call fails, the method returns null. If a reply omits sysRecode, the bean
 * keeps its default and isSuccess reports true.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserRegBean;
import cn.com.qj.bff.service.rd.RdRandomListService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 用户中心：注册、校验及验证码校验
 */
@Repository
public class UserBaseService extends SupperFacade {

	@Autowired
	private RdRandomListService rdRandomListService;

	/**
	 * 校验验证码；send为true时应答中的send要求调用方记录此次失败
	 */
	public Map<String, Object> checkExecuteRandomValidity(String type, String key, String code, String proappCode, String tenantCode, boolean send) {
		// The code check itself is delegated to RdRandomListService.
		Map<String, Object> result = rdRandomListService.executeRandomValidity(type, key, code, proappCode, tenantCode);
		if (send) {
			// This marks the reply map in place, so the caller gets the same map object back with
			// send set.
			result.put("send", true);
		}
		return result;
	}

	public HtmlJsonReBean saveUmuser(UmUserRegBean umUserRegBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.saveUmuser");
		// The whole registration bean goes as one JSON text field named umUserRegBean.
		pmap.putParamToJson("umUserRegBean", umUserRegBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean saveUmuserForSc(UmUserRegBean umUserRegBean) {
		// The same body as saveUmuser; only the API code differs.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.saveUmuserForSc");
		pmap.putParamToJson("umUserRegBean", umUserRegBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean checkUserPhone(String tenantCode, String userPhone) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.checkUserPhone");
		// Whether the phone is taken is read from the returned bean's success or error state.
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("userPhone", userPhone);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean checkUserinfoCompname(String tenantCode, String userinfoCompname) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.checkUserinfoCompname");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("userinfoCompname", userinfoCompname);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean sendUserBigData(UmUserDomainBean umUserDomainBean) {
		// This call uses the "ag." API prefix, unlike the "um." calls above, but goes to the same
		// bus URL.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("ag.user.sendUserBigData");
		pmap.putParamToJson("umUserDomainBean", umUserDomainBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}
}
