/*
 * Holds the login reply that OsOAuthLoginService receives from the bus. Jackson fills it through
 * its setters, and any field the reply lacks keeps its default.
 */
package cn.com.qj.bff.core.auth;

import java.io.Serializable;

/**
 * 登录会员：OAuth中心的登录应答
 */
public class UserSession implements Serializable {
	/**
	 * Serializable with a fixed id, so stored sessions keep the same stream id across rebuilds of
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so a reply without this field leaves it false.
	 */
	private boolean flag;
	private String msg;
	/**
	 * A wrapper type, so a missing user id stays null instead of becoming 0.
	 */
	private Integer userId;
	private String userCode;
	private String userName;
	private String userPhone;
	private String userPcode;
	private String tenantCode;

	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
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

	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPcode() {
		return userPcode;
	}
	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
