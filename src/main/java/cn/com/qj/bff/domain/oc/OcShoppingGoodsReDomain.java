/*
 * A serializable cart goods row type that adds nothing to OcShoppingGoodsDomain.
 */
package cn.com.qj.bff.domain.oc;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class OcShoppingGoodsReDomain extends OcShoppingGoodsDomain implements Serializable {
	private static final long serialVersionUID = 1L;
}
