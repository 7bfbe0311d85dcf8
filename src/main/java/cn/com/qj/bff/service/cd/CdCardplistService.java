/*
 * Forwards a paged query to the remote method cd.cardplist.queryCardplistPage. The caller's filter
 * map goes in as JSON under the key map, and the reply is read back as a SupQueryResult of
 * CdCardplistReDomain rows.
 */
package cn.com.qj.bff.service.cd;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.cd.CdCardplistReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 卡券中心
 */
@Repository
public class CdCardplistService extends SupperFacade {

	public SupQueryResult<CdCardplistReDomain> queryCardplistPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cd.cardplist.queryCardplistPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReQueryResult(pmap, CdCardplistReDomain.class);
	}
}
