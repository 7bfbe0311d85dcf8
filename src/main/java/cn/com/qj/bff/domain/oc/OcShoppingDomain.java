/*
 * Cart header bean on BaseDomain. OcShoppingReDomain extends it with the goods list and further
 * attributes.
 */
package cn.com.qj.bff.domain.oc;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 购物车
 */
public class OcShoppingDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer, so an unsaved cart carries null here.
	 */
	private Integer shoppingId;
	private String shoppingCode;
	/**
	 * memberBcode and memberCode are separate fields, each set and read on its own.
	 */
	private String memberBcode;
	private String memberCode;
	private String memberName;
	/**
	 * An Integer, so an absent state stays null instead of 0.
	 */
	private Integer dataState;
	private String tenantCode;

	public Integer getShoppingId() {
		return shoppingId;
	}
	public void setShoppingId(Integer shoppingId) {
		this.shoppingId = shoppingId;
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
