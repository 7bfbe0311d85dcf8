/*
 * Forwards a paged query to the remote method sh.shsettlUser.queryShsettlUserPage. The filter map
 * goes in as JSON under the key map, and the reply is read back as a SupQueryResult of
 * ShShsettlUserReDomain rows.
 */
package cn.com.qj.bff.service.sh;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.sh.ShShsettlUserReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 结算用户(邀请码)
 */
@Repository
public class ShShsettlUserService extends SupperFacade {

	public SupQueryResult<ShShsettlUserReDomain> queryShsettlUserPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sh.shsettlUser.queryShsettlUserPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReQueryResult(pmap, ShShsettlUserReDomain.class);
	}
}
