/*
 * Wraps remote user-center calls. Each method builds a PostParamMap named by a service code, adds
 * its arguments, and sends it through the inherited htmlIBaseService. The reply is mapped onto a
 * domain bean, an HtmlJsonReBean status or a SupQueryResult page. The class declares no fields, so
 * it keeps no call order of its own.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.CmsTginfoDomain;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 用户中心：会员用户及会员信息
 */
@Repository
public class UserService extends SupperFacade {

	/**
	 * Phone and tenant code are sent as two plain parameters rather than through putParamToJson,
	 * so the remote lookup gets the tenant scope together with the phone.
	 */
	public UmUserReDomainBean getUserByUserPhone(String userPhone, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserByUserPhone");
		pmap.putParam("userPhone", userPhone);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, UmUserReDomainBean.class);
	}

	/**
	 * The caller's filter map is sent whole as a single parameter named map. senReQueryResult
	 * returns a page of UmUserReDomainBean rather than one bean; the two page queries below follow
	 * the same pattern.
	 */
	public SupQueryResult<UmUserReDomainBean> queryUserPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryUserPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReQueryResult(pmap, UmUserReDomainBean.class);
	}

	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryUserinfoPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReQueryResult(pmap, UmUserinfoReDomainBean.class);
	}

	/**
	 * Unlike the other user queries, this one targets the um.userinfoapply service code, although
	 * it sits in this user facade.
	 */
	public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfoapply.queryUserinfoapplyPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReQueryResult(pmap, UmUserinfoapplyReDomain.class);
	}

	/**
	 * Like the phone lookup, this one is scoped by tenant code and sends both values as plain
	 * parameters.
	 */
	public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.getUserinfoByCode");
		pmap.putParam("userinfoCode", userinfoCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, UmUserinfoReDomainBean.class);
	}

	/**
	 * Update and save calls return only the HtmlJsonReBean status from the remote side, not the
	 * changed user.
	 */
	public HtmlJsonReBean updateUser(UmUserDomainBean umUserDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.updateUser");
		pmap.putParamToJson("umUserDomainBean", umUserDomainBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	/**
	 * User id and the new password value go as two separate plain parameters, not inside a user
	 * bean.
	 */
	public HtmlJsonReBean updateUserPwsswd(Integer userId, String userPwsswd) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.updateUserPwsswd");
		pmap.putParam("userId", userId);
		pmap.putParam("userPwsswd", userPwsswd);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean saveUserUnionidAndOpenid(UmUserDomainBean umUserDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.saveUserUnionidAndOpenid");
		pmap.putParamToJson("umUserDomainBean", umUserDomainBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean sendOpenUserinfo(UmUserDomainBean umUserDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.sendOpenUserinfo");
		pmap.putParamToJson("umUserDomainBean", umUserDomainBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}

	/**
	 * Goes to the cms.tginfo service code, not um, and sends the whole list in one call.
	 */
	public HtmlJsonReBean saveTginfoBatch(List<CmsTginfoDomain> cmsTginfoDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.tginfo.saveTginfoBatch");
		pmap.putParamToJson("cmsTginfoDomainList", cmsTginfoDomainList);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}
}
