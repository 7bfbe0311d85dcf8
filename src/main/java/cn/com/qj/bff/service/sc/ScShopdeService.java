/*
 * Forwards one save to the remote method sc.shopde.saveShopdeau. The given ScShopdeauDomain goes
 * in as JSON under the key scShopdeauDomain, and the reply is read back as an HtmlJsonReBean.
 */
package cn.com.qj.bff.service.sc;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sc.ScShopdeauDomain;

import org.springframework.stereotype.Repository;

/**
 * 店铺中心
 */
@Repository
public class ScShopdeService extends SupperFacade {

	public HtmlJsonReBean saveShopdeau(ScShopdeauDomain scShopdeauDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sc.shopde.saveShopdeau");
		pmap.putParamToJson("scShopdeauDomain", scShopdeauDomain);
		return htmlIBaseService.senReObject(pmap, HtmlJsonReBean.class);
	}
}
