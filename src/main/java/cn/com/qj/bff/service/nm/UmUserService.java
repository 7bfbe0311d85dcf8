/*
 * Fetches one user through the inherited htmlIBaseService: by user code with a direct object call,
 * and by member code by running a paged user query and taking its first row.
 */
package cn.com.qj.bff.service.nm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.id.UmUserDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class UmUserService extends SupperFacade {

	public UmUserDomain getUmUserByUserCode(Map<String, Object> map){
		
		PostParamMap<String, Object> pmap=new PostParamMap<String, Object>("m.userbase.getUserByUserCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, UmUserDomain.class);
	}

    public UmUserDomain getUmUserByMemberCode(Map<String, Object> map) {

        PostParamMap<String, Object> pmap=new PostParamMap<String, Object>("um.user.queryUserPage");
        pmap.putParamToJson("map", map);
        SupQueryResult<UmUserDomain> userPage = htmlIBaseService.senReQueryResult(pmap, UmUserDomain.class);
        // Returns null if the result or its list is null or empty; when several users match, only
        // the first row of the query's order is returned.
        return null == userPage || ListUtil.isEmpty(userPage.getList()) ? null : userPage.getList().get(0);
    }
}
