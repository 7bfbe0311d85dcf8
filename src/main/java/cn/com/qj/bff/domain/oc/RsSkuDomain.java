/*
 * Adds no fields: it is a RsResourceGoodsDomain under this package, with its own serialVersionUID.
 */
package cn.com.qj.bff.domain.oc;

import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;

import java.io.Serializable;

/**
 * 商品编号及规格
 */
public class RsSkuDomain extends RsResourceGoodsDomain implements Serializable {
	private static final long serialVersionUID = 1L;
}
