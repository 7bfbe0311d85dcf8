/*
 * Bean on BaseDomain holding a code, an invite string and a tenant code, with accessors only.
 */
package cn.com.qj.bff.domain.sh;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 结算用户(邀请码)
 */
public class ShShsettlUserReDomain extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shsettlCode;
	/**
	 * Read and written as free text; nothing here checks its format.
	 */
	private String shsettlUserInvite;
	private String tenantCode;

	public String getShsettlCode() {
		return shsettlCode;
	}
	public void setShsettlCode(String shsettlCode) {
		this.shsettlCode = shsettlCode;
	}

	public String getShsettlUserInvite() {
		return shsettlUserInvite;
	}
	public void setShsettlUserInvite(String shsettlUserInvite) {
		this.shsettlUserInvite = shsettlUserInvite;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
