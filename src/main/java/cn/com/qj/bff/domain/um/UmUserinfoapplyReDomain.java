/*
 * Apply record bean on BaseDomain. Its userinfoCode has the same name as the field on
 * UmUserinfoDomainBean, which nests this type.
 */
package cn.com.qj.bff.domain.um;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 会员资质申请
 */
public class UmUserinfoapplyReDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userinfoapplyCode;
	private String userinfoCode;
	private String userinfoapplyType;
	/**
	 * The same name as the field on RsSkuReDomain.
	 */
	private String qualityCode;
	/**
	 * A free-text note with no length or format checks.
	 */
	private String memo;
	/**
	 * An Integer, so an absent state is null rather than 0.
	 */
	private Integer dataState;
	private String tenantCode;

	public String getUserinfoapplyCode() {
		return userinfoapplyCode;
	}
	public void setUserinfoapplyCode(String userinfoapplyCode) {
		this.userinfoapplyCode = userinfoapplyCode;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}
	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoapplyType() {
		return userinfoapplyType;
	}
	public void setUserinfoapplyType(String userinfoapplyType) {
		this.userinfoapplyType = userinfoapplyType;
	}

	public String getQualityCode() {
		return qualityCode;
	}
	public void setQualityCode(String qualityCode) {
		this.qualityCode = qualityCode;
	}

	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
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
