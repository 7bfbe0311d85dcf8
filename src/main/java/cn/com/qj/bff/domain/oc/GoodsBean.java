/*
 * Item bean used for batch and settlement. It does not extend BaseDomain, unlike most beans here.
 */
package cn.com.qj.bff.domain.oc;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 批量及结算的商品项
 */
public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer skuId;
	private String skuCode;
	/**
	 * BigDecimal keeps decimal quantities exact, for example 1.5 stays 1.5 with no binary
	 * rounding.
	 */
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	/**
	 * A free string, passed through as received.
	 */
	private String shoppingGoodsPm;
	private String goodsType;

	public Integer getSkuId() {
		return skuId;
	}
	public void setSkuId(Integer skuId) {
		this.skuId = skuId;
	}

	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}
	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getShoppingGoodsPm() {
		return shoppingGoodsPm;
	}
	public void setShoppingGoodsPm(String shoppingGoodsPm) {
		this.shoppingGoodsPm = shoppingGoodsPm;
	}

	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
}
