/*
 * Info bean on BaseDomain that nests one qualification apply record and one user bean beside its
 * own code, phone, company name and tenant.
 */
package cn.com.qj.bff.domain.um;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;

/**
 * 会员信息
 */
public class UmUserinfoDomainBean extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userinfoCode;
	private String userinfoPhone;
	private String userinfoCompname;
	private String tenantCode;
	/**
	 * Nested objects start as null. Jackson fills them only when the JSON carries matching nested
	 * objects.
	 */
	private UmUserinfoapplyReDomain umUserinfoapplyDomain;
	/**
	 * The same type that UmUserDomain extends, so its user fields arrive here already populated.
	 */
	private UmUserReDomainBean umUserReDomainBean;

	public String getUserinfoCode() {
		return userinfoCode;
	}
	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoPhone() {
		return userinfoPhone;
	}
	public void setUserinfoPhone(String userinfoPhone) {
		this.userinfoPhone = userinfoPhone;
	}

	public String getUserinfoCompname() {
		return userinfoCompname;
	}
	public void setUserinfoCompname(String userinfoCompname) {
		this.userinfoCompname = userinfoCompname;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public UmUserinfoapplyReDomain getUmUserinfoapplyDomain() {
		return umUserinfoapplyDomain;
	}
	public void setUmUserinfoapplyDomain(UmUserinfoapplyReDomain umUserinfoapplyDomain) {
		this.umUserinfoapplyDomain = umUserinfoapplyDomain;
	}

	public UmUserReDomainBean getUmUserReDomainBean() {
		return umUserReDomainBean;
	}
	public void setUmUserReDomainBean(UmUserReDomainBean umUserReDomainBean) {
		this.umUserReDomainBean = umUserReDomainBean;
	}
}
