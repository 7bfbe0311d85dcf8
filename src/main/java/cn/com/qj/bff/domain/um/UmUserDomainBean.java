/*
 * Base user bean on BaseDomain. UmUserReDomainBean extends it and UmUserDomain extends that, so
 * every field here appears in all three. UserBaseService.sendUserBigData serialises an instance
 * whole into one JSON form field.
 */
package cn.com.qj.bff.domain.um;

import cn.com.qj.bff.domain.tm.TmProappEnvReDomain;

import com.yqbsoft.laser.service.esb.core.transformer.BaseDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 会员用户
 */
public class UmUserDomainBean extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An Integer, so a user not yet stored carries null.
	 */
	private Integer userId;
	private String userName;
	private String userPhone;
	/**
	 * Field names are used as they stand; JSON keys follow them.
	 */
	private String userEmial;
	private String userPwsswd;
	private String userRelname;
	/**
	 * userOpenid and userUnionid are separate strings, each set on its own.
	 */
	private String userOpenid;
	private String userUnionid;
	private String userPcode;
	private String userinfoCode;
	/**
	 * The only numeric user attribute here, an Integer that stays null when absent.
	 */
	private Integer userinfoType;
	private String userinfoQuality;
	/**
	 * userinfoInvite is a plain string, in the same form as the invite field of
	 * ShShsettlUserReDomain.
	 */
	private String userinfoInvite;
	private String userinfoDiscode;
	private String userinfoCompname;
	private String tenantCode;
	/**
	 * Null until set. The setter keeps the given list reference, so later changes to that list
	 * show up here.
	 */
	private List<TmProappEnvReDomain> tmProappEnvList;

	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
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

	public String getUserPcode() {
		return userPcode;
	}
	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}
	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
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

	public List<TmProappEnvReDomain> getTmProappEnvList() {
		return tmProappEnvList;
	}
	public void setTmProappEnvList(List<TmProappEnvReDomain> tmProappEnvList) {
		this.tmProappEnvList = tmProappEnvList;
	}
}
