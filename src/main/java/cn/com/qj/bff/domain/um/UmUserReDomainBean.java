/*
 * Adds three user strings to UmUserDomainBean. UmUserinfoDomainBean nests it, and UmUserDomain
 * extends it.
 */
package cn.com.qj.bff.domain.um;

import java.io.Serializable;

/**
 * 用户中心应答的会员用户
 */
public class UmUserReDomainBean extends UmUserDomainBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Declared here rather than on the base, so a plain UmUserDomainBean has no userCode.
	 */
	private String userCode;
	private String userNickname;
	private String userOcode;

	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserNickname() {
		return userNickname;
	}
	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserOcode() {
		return userOcode;
	}
	public void setUserOcode(String userOcode) {
		this.userOcode = userOcode;
	}
}
