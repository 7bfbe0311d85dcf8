/*
 * Holds one site record: names and codes, two URL strings, the owning member's code and name, the
 * tenant, and two integer settings. It is a serializable BaseDomain bean with plain accessors.
 * Nothing ties the fields together, and proappCode and memberCode are stored as given, with no
 * lookup.
 */
package cn.com.qj.bff.domain.um;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 站点信息
 */
public class CmsTginfoDomain extends BaseDomain implements Serializable {
	/**
	 * Kept fixed so that serialized copies do not depend on a compiler-computed version id.
	 */
	private static final long serialVersionUID = 1L;
	private String oauthEnvCode;
	/**
	 * A boxed Integer, so null means not set and differs from 0; unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer dataOpbillstate;
	/**
	 * The same null-versus-zero rule as dataOpbillstate applies here.
	 */
	private Integer tginfoType;
	private String proappCode;
	private String tginfoName;
	private String tginfoCompanyurl;
	private String tginfoExchangeurl;
	private String memberCode;
	private String memberName;
	private String tenantCode;

	public String getOauthEnvCode() {
		return oauthEnvCode;
	}
	public void setOauthEnvCode(String oauthEnvCode) {
		this.oauthEnvCode = oauthEnvCode;
	}

	public Integer getDataOpbillstate() {
		return dataOpbillstate;
	}
	public void setDataOpbillstate(Integer dataOpbillstate) {
		this.dataOpbillstate = dataOpbillstate;
	}

	public Integer getTginfoType() {
		return tginfoType;
	}
	public void setTginfoType(Integer tginfoType) {
		this.tginfoType = tginfoType;
	}

	public String getProappCode() {
		return proappCode;
	}
	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getTginfoName() {
		return tginfoName;
	}
	public void setTginfoName(String tginfoName) {
		this.tginfoName = tginfoName;
	}

	public String getTginfoCompanyurl() {
		return tginfoCompanyurl;
	}
	public void setTginfoCompanyurl(String tginfoCompanyurl) {
		this.tginfoCompanyurl = tginfoCompanyurl;
	}

	public String getTginfoExchangeurl() {
		return tginfoExchangeurl;
	}
	public void setTginfoExchangeurl(String tginfoExchangeurl) {
		this.tginfoExchangeurl = tginfoExchangeurl;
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

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
