/*
 * One cart line on BaseDomain. It shares shoppingCode with OcShoppingDomain and repeats the SKU
 * fields of RsSkuReDomain under the same names and types: skuId, skuCode, skuNo, goodsCode,
 * goodsName, goodsSpec, pricesetNprice.
 */
package cn.com.qj.bff.domain.oc;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车商品
 */
public class OcShoppingGoodsDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer, so it is null until a stored line is read back.
	 */
	private Integer shoppingGoodsId;
	/**
	 * The same field name as on OcShoppingDomain, so a line can be matched to its cart by
	 * comparing the two codes.
	 */
	private String shoppingCode;
	private String memberBcode;
	private String memberCode;
	private String memberName;
	private Integer skuId;
	private String skuCode;
	private String skuNo;
	private String goodsCode;
	private String goodsName;
	private String goodsSpec;
	/**
	 * BigDecimal amounts stay exact, for example 19.90 keeps its two decimal places.
	 */
	private BigDecimal pricesetNprice;
	/**
	 * A BigDecimal like goodsWeight, so fractional amounts keep every digit.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal goodsWeight;
	/**
	 * An Integer, so an unset state stays null instead of 0.
	 */
	private Integer checkState;
	/**
	 * promotionCode and channelCode are plain strings, passed through as received.
	 */
	private String promotionCode;
	private String channelCode;
	private Integer dataState;
	private String tenantCode;

	public Integer getShoppingGoodsId() {
		return shoppingGoodsId;
	}
	public void setShoppingGoodsId(Integer shoppingGoodsId) {
		this.shoppingGoodsId = shoppingGoodsId;
	}

	public String getShoppingCode() {
		return shoppingCode;
	}
	public void setShoppingCode(String shoppingCode) {
		this.shoppingCode = shoppingCode;
	}

	public String getMemberBcode() {
		return memberBcode;
	}
	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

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

	public String getSkuNo() {
		return skuNo;
	}
	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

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

	public String getGoodsSpec() {
		return goodsSpec;
	}
	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}
	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}
	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}
	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public Integer getCheckState() {
		return checkState;
	}
	public void setCheckState(Integer checkState) {
		this.checkState = checkState;
	}

	public String getPromotionCode() {
		return promotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Integer getDataState() {
		return dataState;
	}
	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
