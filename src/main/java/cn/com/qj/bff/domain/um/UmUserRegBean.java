/*
 * Carries the fields of one member sign-up as a serializable bean: account identity strings, a
 * member type and quality, invite and other codes, the tenant, a memo, an autoCheck flag, and
 * code-name pairs for province, city and area. Unlike the other beans here, it does not extend
 * BaseDomain, so it holds only the fields shown. The getters and setters are plain and check
 * nothing.
 */
package cn.com.qj.bff.domain.um;

import java.io.Serializable;

/**
 * 会员注册信息
 */
public class UmUserRegBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String userNickname;
	private String userPhone;
	/**
	 * The bean property name follows this spelling exactly, so binding by property name, such as
	 * JSON, uses userEmial; renaming the field or its accessors changes that name.
	 */
	private String userEmial;
	/**
	 * The same rule applies: the bound property is userPwsswd, as spelled.
	 */
	private String userPwsswd;
	private String userRelname;
	private String userOpenid;
	private String userUnionid;
	private String userOcode;
	/**
	 * A boxed Integer, so an absent value stays null rather than 0.
	 */
	private Integer userinfoType;
	private String userinfoQuality;
	private String userinfoInvite;
	private String userinfoDiscode;
	private String tenantCode;
	private String memo;
	/**
	 * A Boolean rather than a boolean, so null, true and false are three distinct states;
	 * getAutoCheck returns the wrapper, and if (getAutoCheck()) throws NullPointerException when
	 * the flag is unset.
	 */
	private Boolean autoCheck;
	/**
	 * Province, city and area are each stored as a code plus a name, independently of one another;
	 * nothing here checks that a name matches its code or that the area lies within the city.
	 */
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String areaCode;
	private String areaName;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNickname() {
		return userNickname;
	}
	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserEmial() {
		return userEmial;
	}
	public void setUserEmial(String userEmial) {
		this.userEmial = userEmial;
	}

	public String getUserPwsswd() {
		return userPwsswd;
	}
	public void setUserPwsswd(String userPwsswd) {
		this.userPwsswd = userPwsswd;
	}

	public String getUserRelname() {
		return userRelname;
	}
	public void setUserRelname(String userRelname) {
		this.userRelname = userRelname;
	}

	public String getUserOpenid() {
		return userOpenid;
	}
	public void setUserOpenid(String userOpenid) {
		this.userOpenid = userOpenid;
	}

	public String getUserUnionid() {
		return userUnionid;
	}
	public void setUserUnionid(String userUnionid) {
		this.userUnionid = userUnionid;
	}

	public String getUserOcode() {
		return userOcode;
	}
	public void setUserOcode(String userOcode) {
		this.userOcode = userOcode;
	}

	public Integer getUserinfoType() {
		return userinfoType;
	}
	public void setUserinfoType(Integer userinfoType) {
		this.userinfoType = userinfoType;
	}

	public String getUserinfoQuality() {
		return userinfoQuality;
	}
	public void setUserinfoQuality(String userinfoQuality) {
		this.userinfoQuality = userinfoQuality;
	}

	public String getUserinfoInvite() {
		return userinfoInvite;
	}
	public void setUserinfoInvite(String userinfoInvite) {
		this.userinfoInvite = userinfoInvite;
	}

	public String getUserinfoDiscode() {
		return userinfoDiscode;
	}
	public void setUserinfoDiscode(String userinfoDiscode) {
		this.userinfoDiscode = userinfoDiscode;
	}

	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Boolean getAutoCheck() {
		return autoCheck;
	}
	public void setAutoCheck(Boolean autoCheck) {
		this.autoCheck = autoCheck;
	}

	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
