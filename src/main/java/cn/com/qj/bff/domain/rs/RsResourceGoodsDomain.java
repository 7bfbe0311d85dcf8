/*
 * Goods code and name on BaseDomain; RsSkuDomain extends it without adding fields.
 */
package cn.com.qj.bff.domain.rs;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 商品
 */
public class RsResourceGoodsDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both fields start as null and are only set through their setters.
	 */
	private String goodsCode;
	private String goodsName;

	public String getGoodsCode() {
		return goodsCode;
	}
	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
