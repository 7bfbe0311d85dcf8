/*
 * Sends a user login-info bean to the remote service code um.userlogininfo.saveUserlogininfo
 * through the inherited htmlIBaseService and returns the reply as an HtmlJsonReBean.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserlogininfoDomainBean;

import org.springframework.stereotype.Repository;

/**
 * 用户中心：登录信息
 */
@Repository
public class UserLogininfoService extends SupperFacade {

	public HtmlJsonReBean saveUserlogininfo(UmUserlogininfoDomainBean umUserlogininfoDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userlogininfo.saveUserlogininfo");
		// The whole bean goes in one parameter through putParamToJson, not field by field.
		pmap.putParamToJson("umUserlogininfoDomainBean", umUserlogininfoDomainBean);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}
}
