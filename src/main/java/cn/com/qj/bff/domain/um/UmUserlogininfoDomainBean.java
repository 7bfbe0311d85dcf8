/*
 * Records one login: the user's code and name, the client IP as a string, the tenant and an app
 * code. It is a serializable BaseDomain bean with plain accessors and no checks.
 */
package cn.com.qj.bff.domain.um;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 会员登录信息
 */
public class UmUserlogininfoDomainBean extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appmanageIcode;
	/**
	 * A plain String with no format check, so any text is accepted, IPv4 and IPv6 alike.
	 */
	private String loginIp;
	private String tenantCode;
	private String userCode;
	private String userName;

	public String getAppmanageIcode() {
		return appmanageIcode;
	}
	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getLoginIp() {
		return loginIp;
	}
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
