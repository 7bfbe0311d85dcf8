/*
 * SKU bean on BaseDomain with identifiers, goods data, price, member, channel, type, quality and
 * tenant. Its SKU fields have the same names and types as those in OcShoppingGoodsDomain.
 */
package cn.com.qj.bff.domain.rs;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品SKU
 */
public class RsSkuReDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer, so an absent id stays null.
	 */
	private Integer skuId;
	private String skuCode;
	private String skuNo;
	private String goodsCode;
	private String goodsName;
	private String goodsSpec;
	/**
	 * BigDecimal keeps the price exact, for example 0.10 does not drift as it would in a double.
	 */
	private BigDecimal pricesetNprice;
	private String memberCode;
	private String memberName;
	private String channelCode;
	/**
	 * A String here, as in GoodsBean, so both beans hold the same value form.
	 */
	private String goodsType;
	/**
	 * The same field name as on UmUserinfoapplyReDomain.
	 */
	private String qualityCode;
	private String tenantCode;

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

	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getQualityCode() {
		return qualityCode;
	}
	public void setQualityCode(String qualityCode) {
		this.qualityCode = qualityCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
