/*
 * Holds a shop's name, the code and name of its member, two URL strings and a tenant code. The
 * accessors are plain getters and setters with no checks. The class extends BaseDomain and is
 * Serializable, so every field added here must also be serializable.
 */
package cn.com.qj.bff.domain.sc;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 公司及店铺
 */
public class ScShopdeauDomain extends BaseDomain implements Serializable {
	/**
	 * Fixed at 1 instead of being computed from the class shape, so serialized copies stay
	 * readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String shopdeName;
	private String memberName;
	private String memberCode;
	private String shopdeCompanyurl;
	private String shopdeExchangeurl;
	private String tenantCode;

	public String getShopdeName() {
		return shopdeName;
	}
	public void setShopdeName(String shopdeName) {
		this.shopdeName = shopdeName;
	}

	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getShopdeCompanyurl() {
		return shopdeCompanyurl;
	}
	public void setShopdeCompanyurl(String shopdeCompanyurl) {
		this.shopdeCompanyurl = shopdeCompanyurl;
	}

	public String getShopdeExchangeurl() {
		return shopdeExchangeurl;
	}
	public void setShopdeExchangeurl(String shopdeExchangeurl) {
		this.shopdeExchangeurl = shopdeExchangeurl;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
