/*
 * Spring MVC endpoints under /web/ml/muser for member registration, sign-in right after
 * registration, open-id binding, password changes, issuing and checking verification codes, and
 * registration lookups. Most handlers read the tenant and app codes from the request, verify an
 * SMS or email code through userBaseService.checkExecuteRandomValidity or rdRandomListService, and
 * then create or update a user through userService or userBaseService. Several handlers then sign
 * the user in through osOAuthLoginService, store the result with setUserSession and answer with
 * getUserInfo. On failed sign-ins, and on some failed code checks, they record an attempt through
 * sendLoginLog. The private saveUmuser, saveUmuserStr and saveUmuserForSc helpers share the step
 * that checks the code and then saves. Wherever a contact string is split, a value whose first "@"
 * sits after index 0 is stored as an email, and any other value is stored as a phone.
 */
package cn.com.qj.bff.controller.mlogin;

import cn.com.qj.bff.common.enumc.MemQua;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cd.CdCardplistReDomain;
import cn.com.qj.bff.domain.crm.CustInfo;
import cn.com.qj.bff.domain.crm.CustomerInfoResp;
import cn.com.qj.bff.domain.sc.ScShopdeauDomain;
import cn.com.qj.bff.domain.sh.ShShsettlUserReDomain;
import cn.com.qj.bff.domain.tm.TmProappEnvReDomain;
import cn.com.qj.bff.domain.um.CmsTginfoDomain;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserRegBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyReDomain;
import cn.com.qj.bff.domain.um.UmUserlogininfoDomainBean;
import cn.com.qj.bff.service.cd.CdCardplistService;
import cn.com.qj.bff.service.os.OsOAuthLoginService;
import cn.com.qj.bff.service.rd.RdRandomListService;
import cn.com.qj.bff.service.sc.ScShopdeService;
import cn.com.qj.bff.service.sh.ShShsettlUserService;
import cn.com.qj.bff.service.um.UserBaseService;
import cn.com.qj.bff.service.um.UserLogininfoService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BrowTypeUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import com.yqbsoft.laser.service.tool.util.VerifyImgUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every handler path is relative to /web/ml/muser, so saveUmuserPhone.json is served at
 * /web/ml/muser/saveUmuserPhone.json.
 */
@Controller
@RequestMapping(value = "/web/ml/muser", name ="注册")
public class MUserCon extends SpringmvcController {
	
	/**
	 * Prefix for log keys and for the error codes placed in HtmlJsonReBean results; for example,
	 * CODE+".loginIn.no" becomes "ml.muser.con.loginIn.no".
	 */
	private static String CODE = "ml.muser.con";
	@Autowired
	private UserService userService;
	/**
	 * Creates and checks the image, SMS and email codes directly in sendPhone, sendEmail,
	 * checkUserEmail and getVerCode. The registration paths check codes through userBaseService
	 * instead.
	 */
	@Autowired
	private RdRandomListService rdRandomListService;
	
	/**
	 * Signs users in after registration or binding, through validateLoginMap for existing accounts
	 * and validateLogin for newly created ones.
	 */
	@Autowired
	private OsOAuthLoginService osOAuthLoginService;
	/**
	 * Used only by sendLoginLog to store login-attempt records.
	 */
	@Autowired
	private UserLogininfoService userLogininfoService;
	/**
	 * Used only by saveUmuserPhoneByCards to find a card by number and password.
	 */
	@Autowired
	private CdCardplistService cdCardplistService;
	
	/**
	 * Used only by saveUmUserPhoneByInvitation to turn an invite code into a shsettlCode.
	 */
	@Autowired
	private ShShsettlUserService shShsettlUserService;
	@Autowired
	private UserBaseService userBaseService;
	
	/**
	 * Used only by saveUserForAG to create the company record for merchant registrations.
	 */
	@Autowired
	private ScShopdeService scShopdeService;
	
	/**
	 * Tenant code compared with the request's tenant. Only requests from this tenant must pass an
	 * image code in sendPhone, and only they trigger the remote customer lookup in
	 * saveUmuserPhoneVCode.
	 */
	private static final String TENANTCODE = "591197526966321228";
	/**
	 * Context name handed to SpringmvcController. It is fixed as "muser".
	 */
	@Override
	protected String getContext() {
		return "muser";
	}
	
	
	/**
	 * 会员注册信息（全信息）
	 * @param request
	 * @param umUserDomainBean
	 * @return
	 */
	@RequestMapping(value = "saveUmuserAll.json", name = "会员注册信息（全信息）")
	@ResponseBody
	public HtmlJsonReBean saveUmuserAll(HttpServletRequest request, UmUserDomainBean umUserDomainBean) {
		// Without a bound bean, the call logs and returns an error result with the literal message
		// "null". Most handlers here use the same shape for missing input.
		if (null == umUserDomainBean) {
            logger.error(CODE+".saveUmuserAll", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
		// The tenant code is taken from the request and overwrites any tenantCode bound from the
		// client, so the save always targets the caller's tenant.
		umUserDomainBean.setTenantCode(getTenantCode(request));
		// No verification code is checked on this path. The full bean goes straight to
		// userService.sendOpenUserinfo, and its result is returned unchanged.
		return userService.sendOpenUserinfo(umUserDomainBean);
	}
	
	/**
	 * 会员简易注册信息--运营端
	 * @param request
	 * @param userName
	 * @param userPhone
	 * @param userPwsswd
	 * @param userRelname
	 * @param code
	 * @return
	 */
	@RequestMapping(value = "saveUserPhoneForPla.json", name = "会员简易注册信息--运营端")
	@ResponseBody
	public HtmlJsonReBean saveUserPhoneForPla(HttpServletRequest request,String userName,String userPhone,String userPwsswd,String userRelname,String code, String userinfoInvite,String shsettlCode) {
		// Phone (or email), code, user name and password are required. Real name, invite code and
		// shsettlCode may be blank and are passed through as given.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userName) || StringUtils.isBlank(userPwsswd)) {
			logger.error(CODE+".saveUserPhoneForPla", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		UmUserRegBean umUserRegBean = new UmUserRegBean();
		// The account name comes from userName here, whereas saveUserPhoneForPlaSc puts the same
		// parameter into the nickname.
		umUserRegBean.setUserName(userName);
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			umUserRegBean.setUserEmial(userPhone);
		} else {
			umUserRegBean.setUserPhone(userPhone);
		}
		umUserRegBean.setUserPwsswd(userPwsswd);
		umUserRegBean.setUserRelname(userRelname);
		// Accounts created through this handler are always marked with userinfoQuality "tenant".
		umUserRegBean.setUserinfoQuality("tenant");
		umUserRegBean.setUserinfoInvite(userinfoInvite);
		// The shsettlCode request parameter is stored as userinfoDiscode. The same mapping recurs
		// in the other registration handlers.
		umUserRegBean.setUserinfoDiscode(shsettlCode);
		// saveUmuser takes over assigning the tenant, checking the code with business type "0" and
		// saving, and its result is returned as is.
		return saveUmuser(request, code,umUserRegBean);
		
	}


	/**
	 * 会员简易注册信息--运营端星云
	 * @param request
	 * @param userName
	 * @param userPhone
	 * @param userPwsswd
	 * @param userRelname
	 * @param code
	 * @return
	 */
	@RequestMapping(value = "saveUserPhoneForPlaSc.json", name = "会员简易注册信息--运营端星云")
	@ResponseBody
	public HtmlJsonReBean saveUserPhoneForPlaSc(HttpServletRequest request,String userName,String userPhone,String userPwsswd,String userRelname,String code, String userinfoInvite,String shsettlCode) {
		// Same required fields and the same rejection as saveUserPhoneForPla.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userName) || StringUtils.isBlank(userPwsswd)) {
			logger.error(CODE+".saveUserPhoneForPlaSc", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		UmUserRegBean umUserRegBean = new UmUserRegBean();
		// userName goes into userNickname here, and no userName is set on the bean on this path.
		umUserRegBean.setUserNickname(userName);
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			umUserRegBean.setUserEmial(userPhone);
		} else {
			umUserRegBean.setUserPhone(userPhone);
		}
		umUserRegBean.setUserPwsswd(userPwsswd);
		umUserRegBean.setUserRelname(userRelname);
		umUserRegBean.setUserinfoQuality("tenant");
		umUserRegBean.setUserinfoInvite(userinfoInvite);
		umUserRegBean.setUserinfoDiscode(shsettlCode);
		// saveUmuserForSc differs from saveUmuser only in calling userBaseService.saveUmuserForSc
		// for the final save.
		return saveUmuserForSc(request, code,umUserRegBean);

	}



	/**
	 *会员简易注册手机号码查重--运营端星云
	 * @param request
	 * @param userPhone
	 * @param userinfoInvite
	 * @param shsettlCode
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value="getPhoneForPlaRegSc.json",name="会员简易注册手机号码查重--运营端星云")
	public HtmlJsonReBean getPhoneForPlaRegSc(HttpServletRequest request,String userPhone,String userinfoInvite,String shsettlCode){
		// Only userPhone is required. The duplicate check uses the phone together with the
		// request's tenant.
		if (StringUtils.isBlank(userPhone)) {
			logger.error(CODE+".getPhoneForPlaRegSc", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		String tenantCode =this.getTenantCode(request);
		//查重判断
		UmUserReDomainBean user = userService.getUserByUserPhone(userPhone, tenantCode);
		if (null != user){
			// A taken phone yields sysRecode "error" with a message asking for another number. A
			// free phone falls through to a default HtmlJsonReBean.
			return  new HtmlJsonReBean("error","该手机号码已经被注册,请更换其他手机号码");
		}
		return new HtmlJsonReBean();
	}




	/**
	 * 会员简易注册信息（手机）
	 * @param request
	 * @param userName
	 * @param userPhone
	 * @param code
	 * @return
	 */
	@RequestMapping(value = "saveUmuserPhone.json", name = "会员简易注册信息（手机）")
	@ResponseBody
	public HtmlJsonReBean saveUmuserPhone(HttpServletRequest request,String userName ,String userPhone,String userPwsswd,String userNickname,String code,Integer userinfoType,String userOpenid, String userinfoInvite,String shsettlCode) {
		// Same four required fields as the platform handler. Nickname, userinfoType, open id,
		// invite code and shsettlCode are optional and copied as given.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userName) || StringUtils.isBlank(userPwsswd)) {
            logger.error(CODE+".saveUmuserPhone", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        UmUserRegBean umUserRegBean = new UmUserRegBean();
        umUserRegBean.setUserName(userName);
        if (userPhone.indexOf("@") > 0) {
        	umUserRegBean.setUserEmial(userPhone);
        } else {
        	umUserRegBean.setUserPhone(userPhone);
        }
        umUserRegBean.setUserPwsswd(userPwsswd);
        umUserRegBean.setUserNickname(userNickname);
        // userinfoType is an Integer and stays null when the client omits it.
        umUserRegBean.setUserinfoType(userinfoType);
        umUserRegBean.setUserOpenid(userOpenid);
        umUserRegBean.setUserinfoInvite(userinfoInvite);
		umUserRegBean.setUserinfoDiscode(shsettlCode);
        // The code is verified inside saveUmuser with business type "0" before the user is saved.
        return saveUmuser(request, code,umUserRegBean);
	}

	/**
	 * Variant of saveUmuser that lets the caller choose the business type passed to the code
	 * check. saveUserPhoneForToB calls it with "0".
	 */
	private HtmlJsonReBean saveUmuserStr(HttpServletRequest request, String code, UmUserRegBean umUserRegBean,String businessType) {
		// If either the request or the bean is null, the helper returns an error with the message
		// "param is null" and saves nothing.
		if (null != umUserRegBean && null != request) {
			String tenantcode = this.getTenantCode(request);
			String proappCode = this.getProappCode(request);
			// The request's tenant is written into the bean before the code check and the save, so
			// callers do not have to set it.
			umUserRegBean.setTenantCode(tenantcode);
			Map<String, Object> result_code = new HashMap<String, Object>();
			// The code is checked only when both the code and the bean's userPhone are non-blank.
			// If either is blank, the helper goes straight to the save.
			if (StringUtils.isNotBlank(code) && StringUtils.isNotBlank(umUserRegBean.getUserPhone())) {
				// The result map is read for "flag", a Boolean that is unboxed and so must be
				// present, and on failure for "message". Handlers that later read the "send" key
				// pass true as the last argument, while this path passes false.
				result_code = userBaseService.checkExecuteRandomValidity(businessType, umUserRegBean.getUserPhone(), code, proappCode, tenantcode, false);
				// 判断是否出错
				if (!(boolean) result_code.get("flag")) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
				}
			}
			// The service result is returned unchanged to saveUserPhoneForToB.
			return userBaseService.saveUmuser(umUserRegBean);
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
		}
	}


	/**
	 * Shared save path for most registration handlers. It sets the tenant, verifies the code with
	 * business type "0" when code and phone are present, and then calls
	 * userBaseService.saveUmuser.
	 */
	private HtmlJsonReBean saveUmuser(HttpServletRequest request, String code, UmUserRegBean umUserRegBean) {
		if (null != umUserRegBean && null != request) {
			String tenantcode = this.getTenantCode(request);
			String proappCode = this.getProappCode(request);
			umUserRegBean.setTenantCode(tenantcode);
			Map<String, Object> result_code = new HashMap<String, Object>();
			// A null or blank code skips verification. The open-id, invitation and dealer-binding
			// flows use this by passing null after they have checked the code themselves.
			if (StringUtils.isNotBlank(code) && StringUtils.isNotBlank(umUserRegBean.getUserPhone())) {
				result_code = userBaseService.checkExecuteRandomValidity("0", umUserRegBean.getUserPhone(), code, proappCode, tenantcode,false);
				// 判断是否出错
				if (!(boolean) result_code.get("flag")) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
				}
			}
			// The caller receives the service result as is. Several callers read its dataObj as
			// the new user code and treat a null dataObj as a failed registration.
			return userBaseService.saveUmuser(umUserRegBean);
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
		}
	}




	/**
	 * Same sequence as saveUmuser, but the final save goes to userBaseService.saveUmuserForSc.
	 * Only saveUserPhoneForPlaSc calls it.
	 */
	private HtmlJsonReBean saveUmuserForSc(HttpServletRequest request, String code, UmUserRegBean umUserRegBean) {
		if (null != umUserRegBean && null != request) {
			String tenantcode = this.getTenantCode(request);
			String proappCode = this.getProappCode(request);
			umUserRegBean.setTenantCode(tenantcode);
			Map<String, Object> result_code = new HashMap<String, Object>();
			if (StringUtils.isNotBlank(code) && StringUtils.isNotBlank(umUserRegBean.getUserPhone())) {
				result_code = userBaseService.checkExecuteRandomValidity("0", umUserRegBean.getUserPhone(), code, proappCode, tenantcode,false);
				// 判断是否出错
				if (!(boolean) result_code.get("flag")) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
				}
			}
			// The result of saveUmuserForSc is passed back without further checks.
			return userBaseService.saveUmuserForSc(umUserRegBean);
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
		}
	}




	/**
	 * 会员简易注册信息并登录（微信）
	 * @param request
	 * @param response
	 * @param userName
	 * @param userPhone
	 * @param code
	 * @return
	 */
	@RequestMapping(value = "saveUmuserPhoneByWX.json", name = "会员简易注册信息并登录（微信）")
	@ResponseBody
	public HtmlJsonReBean saveUmuserPhoneByWX(HttpServletRequest request, HttpServletResponse response, String userName ,String userPhone,String code,Integer userinfoType,String userOpenid,String userUnionid,String userinfoInvite,String shsettlCode) {
		// Phone, code and open id are required. User name, type, union id, invite code and
		// shsettlCode are optional.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userOpenid)) {
            logger.error(CODE+".saveUmuserPhoneByWX", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
        }
        // Builds the display name. A blank userName becomes the phone; otherwise the phone is
        // appended in brackets, so "Tom" with "13800000000" becomes "Tom(13800000000)".
        if (StringUtils.isBlank(userName)) {
			userName = StringUtils.isBlank(userPhone) ? userOpenid : userPhone;
        } else {
			userName = userName + "(" + (StringUtils.isBlank(userPhone) ? userOpenid : userPhone) + ")";
        }
        String tenantCode = this.getTenantCode(request);
        // The lookup key follows the "@" rule, so an email finds accounts by userEmial and a
        // number finds them by userPhone, always within the request's tenant.
        Map<String, Object> map =new HashMap<String, Object>(); 
        if (userPhone.indexOf("@") > 0) {
        	map.put("userEmial", userPhone);
        } else {
        	map.put("userPhone", userPhone);
        }
		map.put("tenantCode", tenantCode);
        // Existing accounts are loaded before the code is verified. The list then decides between
        // updating the first match and registering a new user.
        List<UmUserReDomainBean> umUserList = userService.queryUserPage(map).getList();
        //1、获取proappCode
        String proappCode = getProappCode(request);
        //2、获取browType
        String browType = this.getOauthEnvCode(request);
        // The code is verified only here, with business type "0" and true as the last argument.
        // The browser type used later for sign-in comes from getOauthEnvCode rather than from the
        // User-Agent header.
        Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode,true);
		// 判断是否出错
        if (!(boolean) result_code.get("flag")) {
			// When the failed check reports "send" as true, a login record is written for the
			// attempt. In every failure case, the check's message is returned as an error.
			if((boolean)result_code.get("send")){
				//增加一次验证码失败
				sendLoginLog(request, userPhone, tenantCode, proappCode);
			}
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
        }
        if (ListUtil.isNotEmpty(umUserList)) {
            // Only the first matching account is used. It receives the open id, union id, composed
            // name and the phone or email, keyed by its userId and its existing userPcode.
            UmUserReDomainBean umUserReDomainBean = umUserList.get(0);
            UmUserDomainBean umUserDomainBean =new UmUserDomainBean();
            umUserDomainBean.setUserId(umUserReDomainBean.getUserId());
            umUserDomainBean.setUserOpenid(userOpenid);
            umUserDomainBean.setUserUnionid(userUnionid);
            umUserDomainBean.setUserName(userName);
            if(StringUtils.isNotBlank(userPhone)){
				if (userPhone.indexOf("@") > 0) {
					umUserDomainBean.setUserEmial(userPhone);
				} else {
					umUserDomainBean.setUserPhone(userPhone);
				}
            }
            umUserDomainBean.setUserPcode(umUserReDomainBean.getUserPcode());
            umUserDomainBean.setTenantCode(tenantCode);
            // A null update result returns an error with an empty message, and an unsuccessful one
            // passes the service message back. In both cases no sign-in is attempted.
            HtmlJsonReBean user  = userService.updateUser(umUserDomainBean);
            if (null == user) {
                return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.user", "");
            }
            if (!user.isSuccess()) {
                return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.userex", user.getMsg());
            }
            // After a successful update, the open and union ids are also saved through
            // saveUserUnionidAndOpenid using the same bean.
            userService.saveUserUnionidAndOpenid(umUserDomainBean);
            //3、获取tginfoCode
            String tginfoCode = getTginfoCode(request);
            // Existing users sign in through validateLoginMap with an empty second argument, the
            // request's tginfo code and a null last argument. New users further down use
            // validateLogin instead.
            UserSession userSession = osOAuthLoginService.validateLoginMap(userPhone, "",browType, proappCode,tginfoCode,tenantCode,null);
            // On success the session is stored first, because getUserInfo then reads the signed-in
            // user from the request.
            if (null != userSession && userSession.isFlag()) {
            	//设置session值
        		setUserSession(request, response, userSession);
	    		return new HtmlJsonReBean(getUserInfo(request));
            } 
            // A failed sign-in is recorded and answered with the session's message, or with "登录失败"
            // when no session came back.
            sendLoginLog(request, userPhone, tenantCode, proappCode);
            return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.no2", null == userSession ? "登录失败" : userSession.getMsg());
        } else {//新增用户
			// New-user path. Both branches register through saveUmuser(request, null, ...), so the
			// code checked above is not checked again, and then bind the open and union ids to the
			// returned user code.
			if (!StringUtils.isBlank(userinfoInvite)){
				// With an invite code, the bean also carries userinfoInvite and userinfoDiscode,
				// and the new code is read by casting dataObj to String.
				UmUserRegBean umUserRegBean = new UmUserRegBean();
				umUserRegBean.setUserinfoInvite(userinfoInvite);
				umUserRegBean.setUserinfoDiscode(shsettlCode);
				umUserRegBean.setUserName(userName);
				if (userPhone.indexOf("@") > 0) {
					umUserRegBean.setUserEmial(userPhone);
				} else {
					umUserRegBean.setUserPhone(userPhone);
				}
				umUserRegBean.setUserinfoType(userinfoType);
				umUserRegBean.setUserOpenid(userOpenid);
				umUserRegBean.setUserUnionid(userUnionid);
				// A null, unsuccessful or data-less result stops here with "新增用户失败", before any
				// binding or sign-in.
				HtmlJsonReBean user = saveUmuser(request,null,umUserRegBean);
				if (null == user || !user.isSuccess() || null == user.getDataObj()) {
					return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.saveUmuser","新增用户失败");
				}
				UmUserReDomainBean umUserReDomainBean = new UmUserReDomainBean();
				umUserReDomainBean.setUserinfoCode( (String) user.getDataObj());
				umUserReDomainBean.setUserUnionid(userUnionid);
				umUserReDomainBean.setUserOpenid(userOpenid);
				umUserReDomainBean.setTenantCode(tenantCode);
				userService.saveUserUnionidAndOpenid(umUserReDomainBean);
			}else {
				// Without an invite code, neither the invite code nor shsettlCode is stored. The
				// returned code is converted with toString and rejected when blank.
				UmUserRegBean umUserRegBean = new UmUserRegBean();
				umUserRegBean.setUserName(userName);
				if (userPhone.indexOf("@") > 0) {
					umUserRegBean.setUserEmial(userPhone);
				} else {
					umUserRegBean.setUserPhone(userPhone);
				}
				umUserRegBean.setUserinfoType(userinfoType);
				umUserRegBean.setUserOpenid(userOpenid);
				umUserRegBean.setUserUnionid(userUnionid);
				HtmlJsonReBean user = saveUmuser(request,null,umUserRegBean);
				if (null == user || !user.isSuccess() || null == user.getDataObj()) {
					return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.user3","新增用户失败");
				}
				String userCode = user.getDataObj().toString();
				if (StringUtils.isBlank(userCode)) {
					return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.userCode","新增用户失败");
				}
				// The binding bean identifies the user only by the new userinfo code and the
				// tenant, whereas the update path passes the whole user bean.
				UmUserReDomainBean umUserReDomainBean = new UmUserReDomainBean();
				umUserReDomainBean.setUserinfoCode( userCode);
				umUserReDomainBean.setUserUnionid(userUnionid);
				umUserReDomainBean.setUserOpenid(userOpenid);
				umUserReDomainBean.setTenantCode(tenantCode);
				userService.saveUserUnionidAndOpenid(umUserReDomainBean);

			}
        }
        // Only the new-user path reaches this point, because the existing-user path has already
        // returned. Sign-in uses validateLogin with the phone, browser type, app code and tenant.
        UserSession userSession =osOAuthLoginService.validateLogin(userPhone, browType, proappCode,tenantCode);
        if (null != userSession && userSession.isFlag()) {
        	//设置session值
    		setUserSession(request, response, userSession);
    		return new HtmlJsonReBean(getUserInfo(request));
        }sendLoginLog(request, userPhone, tenantCode, proappCode);
    	return new HtmlJsonReBean(CODE+".saveUmuserPhoneByWX.userSession1",null == userSession ? "登录失败" : userSession.getMsg());
	}
	
	
	
	/**
	 * 绑定UserOpenid并登录(手机号)
	 * @param request
	 * @param response
	 * @param userPhone
	 * @param code
	 * @param userOpenid
	 * @return
	 */
	@RequestMapping(value = "bindingUserOpenidByPhone.json", name = "绑定UserOpenid并登录(手机号)")
	@ResponseBody
	public HtmlJsonReBean bindingUserOpenidByPhone(HttpServletRequest request, HttpServletResponse response, String userPhone, String code, String userOpenid) {
		// Phone, code and open id are required. The lookup here always uses userPhone and has no
		// email branch.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userOpenid)) {
            logger.error(CODE+".bindingUserOpenidByPhone", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
        }
        String tenantCode = this.getTenantCode(request);
        Map<String, Object> map =new HashMap<String, Object>(); 
        map.put("userPhone", userPhone);
		map.put("tenantCode", tenantCode);
        List<UmUserReDomainBean> umUserList = userService.queryUserPage(map).getList();

        //1、获取proappCode
        String proappCode = getProappCode(request);
        //2、获取browType
        String browType = this.getOauthEnvCode(request);
        // The code is checked before the account list is used, and a failed check with "send" true
        // is recorded as a login attempt.
        Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode,true);
        // 判断是否出错
        if (!(boolean) result_code.get("flag")) {
			if((boolean)result_code.get("send")){
				//增加一次验证码失败
				sendLoginLog(request, userPhone, tenantCode, proappCode);
			}
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
        }
        if (ListUtil.isNotEmpty(umUserList)) {
            UmUserReDomainBean umUserReDomainBean = umUserList.get(0);
            // The account is updated only when its stored open id differs from the given one; an
            // equal id goes straight to sign-in. userOpenid is non-blank here, so equals is called
            // on a non-null value.
            if (!(userOpenid.equals(umUserReDomainBean.getUserOpenid()))) {//解绑重新绑定
	            UmUserDomainBean umUserDomainBean =new UmUserDomainBean();
	            umUserDomainBean.setUserId(umUserReDomainBean.getUserId());
	            umUserDomainBean.setUserOpenid(userOpenid);
	            umUserDomainBean.setUserPhone(userPhone);
	            umUserDomainBean.setUserPcode(umUserReDomainBean.getUserPcode());
	            umUserDomainBean.setTenantCode(tenantCode);
	            // Same failure handling as saveUmuserPhoneByWX: a null result gives an error with
	            // an empty message, and an unsuccessful one passes the service message back.
	            HtmlJsonReBean user  = userService.updateUser(umUserDomainBean);
	            if (null == user) {
	                return new HtmlJsonReBean(CODE+".bindingUserOpenidByPhone.user", "");
	            }
	            if (!user.isSuccess()) {
	                return new HtmlJsonReBean(CODE+".bindingUserOpenidByPhone.userex", user.getMsg());
	            }
            }
            //3、获取tginfoCode
            String tginfoCode = getTginfoCode(request);
            UserSession userSession = osOAuthLoginService.validateLoginMap(userPhone, "",browType, proappCode,tginfoCode,tenantCode,null);
            if (null != userSession && userSession.isFlag()) {
            	//设置session值
        		setUserSession(request, response, userSession);
	    		return new HtmlJsonReBean(getUserInfo(request));
            } 
            sendLoginLog(request, userPhone, tenantCode, proappCode);
            return new HtmlJsonReBean(CODE+".bindingUserOpenidByPhone.no2", null == userSession ? "登录失败" : userSession.getMsg());
        } else {
           // When no account has this phone, a default result is returned, with nothing bound and
           // no session set, even though the code passed.
           return new HtmlJsonReBean();
        }
	}
	
	
	/**
	 * 根据邀请码注册会员
	 * @param request
	 * @param response
	 * @param userPhone
	 * @param code
	 * @param userOpenid
	 * @return
	 */
	@RequestMapping(value = "saveUmUserPhoneByInvitation.json", name = "根据邀请码注册会员")
	@ResponseBody
	public HtmlJsonReBean saveUmUserPhoneByInvitation(HttpServletRequest request, HttpServletResponse response, String userPhone, String code, String userinfoInvite,String shsettlCode, String userOpenid) {
		// Phone, code and invite code are required. shsettlCode and open id are optional.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userinfoInvite)) {
			logger.error(CODE+".saveUmuserPhoneByWX", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
		}
		String tenantCode = this.getTenantCode(request);
		Map<String, Object> map =new HashMap<String, Object>();
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			map.put("userEmial", userPhone);
		} else {
			map.put("userPhone", userPhone);
		}
		map.put("tenantCode", tenantCode);
		List<UmUserReDomainBean> umUserList = userService.queryUserPage(map).getList();
		//1、获取proappCode
		String proappCode = getProappCode(request);
		//2、获取browType
		String browType = this.getOauthEnvCode(request);
		// An existing account for this phone or email is rejected with "手机号已存在" before the code is
		// checked.
		if (null != umUserList && umUserList.size() > 0) {
			return new HtmlJsonReBean(CODE+".loginIn.no", "手机号已存在");
		}
		Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode, true);
		// 判断是否出错
		if (!(boolean) result_code.get("flag")) {
			if((boolean)result_code.get("send")){
				//增加一次验证码失败
				sendLoginLog(request, userPhone, tenantCode, proappCode);
			}
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
		}
		// A blank shsettlCode is resolved from the invite code. Settlement users are searched by
		// shsettlUserInvite within the tenant and the first match's shsettlCode is used; with no
		// match, the call returns "邀请码错误" and saves nothing.
		if (StringUtils.isBlank(shsettlCode)) {
			Map<String, Object> uinfoMap = new HashMap<String, Object>();
			uinfoMap.put("shsettlUserInvite", userinfoInvite);
			uinfoMap.put("tenantCode", tenantCode);
			SupQueryResult<ShShsettlUserReDomain> shsettlUserList = shShsettlUserService.queryShsettlUserPage(uinfoMap);
			if (null != shsettlUserList && shsettlUserList.getList().size() > 0) {
				shsettlCode = shsettlUserList.getList().get(0).getShsettlCode();
			} else {
				return new HtmlJsonReBean(CODE+".loginIn.no", "邀请码错误");
			}
		}
		UmUserRegBean umUserRegBean = new UmUserRegBean();
		umUserRegBean.setUserinfoInvite(userinfoInvite);
		umUserRegBean.setUserinfoDiscode(shsettlCode);
		// A blank open id is stored as null rather than as an empty string.
		umUserRegBean.setUserOpenid(StringUtils.isNotBlank(userOpenid)?userOpenid:null);
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			umUserRegBean.setUserEmial(userPhone);
		} else {
			umUserRegBean.setUserPhone(userPhone);
		}

		// A null code makes saveUmuser skip a second check, since the code was verified above.
		HtmlJsonReBean user  = saveUmuser(request,null,umUserRegBean);
		if (null == user || !user.isSuccess() || null == user.getDataObj()) {
			return new HtmlJsonReBean(CODE+".loginIn.no", "新增用户失败");
		}
		// dataObj must convert to a non-blank user code; otherwise the registration counts as
		// failed and sign-in is not attempted.
		String userCode = user.getDataObj().toString();
		if (StringUtils.isBlank(userCode)) {
			return new HtmlJsonReBean(CODE+".loginIn.no", "新增用户失败");
		}
		// New members sign in through validateLogin. Success stores the session and returns
		// getUserInfo; failure is recorded through sendLoginLog.
		UserSession userSession =osOAuthLoginService.validateLogin(userPhone, browType, proappCode,tenantCode);
		if (null != userSession && userSession.isFlag()) {
			//设置session值
			setUserSession(request, response, userSession);
			return new HtmlJsonReBean(getUserInfo(request));
		}sendLoginLog(request, userPhone, tenantCode, proappCode);
		return new HtmlJsonReBean(CODE+".loginIn.no", null == userSession ? "登录失败" : userSession.getMsg());
	}
	
	/**
	 * 会员简易注册信息（手机卡券）
	 * @param request
	 * @param userName
	 * @param userPhone
	 * @param code
	 * @return
	 */
	@RequestMapping(value = "saveUmuserPhoneByCards.json", name = "会员简易注册信息（手机卡券）")
	@ResponseBody
	public HtmlJsonReBean saveUmuserPhoneByCards(HttpServletRequest request, String userName , String userPhone,String userPwsswd,String code, Integer userinfoType, String userOpenid,String userinfoInvite,String shsettlCode) {
        // Here userName and userPwsswd are the card number and the card password. Phone and code
        // are optional and decide below between binding or registering with a verified phone and
        // registering without one.
        if (StringUtils.isBlank(userName) || StringUtils.isBlank(userPwsswd)) {
            logger.error(CODE+".saveUmuserPhone", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        String tenantCode = this.getTenantCode(request);
        String proappCode = getProappCode(request);
        //获取卡
        Map<String, Object> map =new HashMap<String, Object>();
        // fuzzy false requests an exact match on card number and password within the tenant.
        map.put("fuzzy", false);
        map.put("cardpNumber", userName);
        map.put("cardpPass", userPwsswd);
        map.put("tenantCode", tenantCode);
        SupQueryResult<CdCardplistReDomain> cdCardplistList= cdCardplistService.queryCardplistPage(map);
        // Only the first matching card is used. With no match, the call ends with "卡号或卡密错误".
        if (null != cdCardplistList && cdCardplistList.getList().size() > 0) {
        	CdCardplistReDomain cdCardplistReDomain = cdCardplistList.getList().get(0);
        	// A card whose data state equals 7 is rejected with "卡劵失效" before any user is touched.
        	if (cdCardplistReDomain.getDataState().equals(7)) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"卡劵失效");
			}
        	//新增会员信息
        	if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(userPhone) && StringUtils.isNotBlank(code)) {
        		//校验验证码
        		Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode,false);
        		// 判断是否出错
                if (!(boolean) result_code.get("flag")) {
                    // When name, phone and code are all present, the code is verified first with
                    // business type "0", and a failure returns its message.
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
                }
                // Accounts are then searched by userName, which here is the card number, within
                // the tenant.
                Map<String, Object> umap =new HashMap<String, Object>();
                umap.put("userName", userName);
                umap.put("tenantCode", tenantCode);
                List<UmUserReDomainBean> uList = userService.queryUserPage(umap).getList();
                UmUserDomainBean umUserDomainBean = new UmUserDomainBean();
                if (null != uList && uList.size() >0) {
                    UmUserReDomainBean umUserReDomainBean = uList.get(0);
                    // An existing account with no phone gets the phone or email and the open id
                    // through updateUser, whose result is returned directly without signing in. An
                    // account that already has a phone is refused with "该账号已绑定手机号".
                    if (StringUtils.isBlank(umUserReDomainBean.getUserPhone())) {
                        umUserDomainBean.setUserId(umUserReDomainBean.getUserId());
						if (userPhone.indexOf("@") > 0) {
							umUserDomainBean.setUserEmial(userPhone);
						} else {
							umUserDomainBean.setUserPhone(userPhone);
						}
                        umUserDomainBean.setUserPcode(umUserReDomainBean.getUserPcode());
                        umUserDomainBean.setUserinfoCode(umUserReDomainBean.getUserinfoCode());
                        umUserDomainBean.setTenantCode(tenantCode);
                        umUserDomainBean.setUserOpenid(userOpenid);
                        return userService.updateUser(umUserDomainBean);
                    } else {
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该账号已绑定手机号" );
                    }
                } else {
                    UmUserRegBean umUserRegBean = new UmUserRegBean();
                    umUserRegBean.setUserName(userName);
					if (userPhone.indexOf("@") > 0) {
						umUserRegBean.setUserEmial(userPhone);
					} else {
						umUserRegBean.setUserPhone(userPhone);
					}
                    umUserRegBean.setUserPwsswd(userPwsswd);
                    umUserRegBean.setUserinfoType(userinfoType);
                    umUserRegBean.setUserOpenid(userOpenid);
                    umUserRegBean.setUserinfoInvite(userinfoInvite);
					umUserRegBean.setUserinfoDiscode(shsettlCode);
					// saveUmuser receives the code again, so with a phone set, the code check runs
					// a second time before the save.
					return saveUmuser(request, code,umUserRegBean);
                }
            } else {
                // Reached when phone or code is blank, because the name was checked earlier. With
                // either one blank, saveUmuser skips verification and registers the card holder.
                UmUserRegBean umUserRegBean = new UmUserRegBean();
                umUserRegBean.setUserName(userName);
				// userPhone may be null on this path, so it is null-checked before indexOf. A null
				// phone goes through setUserPhone(null).
				if (null != userPhone && userPhone.indexOf("@") > 0) {
					umUserRegBean.setUserEmial(userPhone);
				} else {
					umUserRegBean.setUserPhone(userPhone);
				}
                umUserRegBean.setUserPwsswd(userPwsswd);
                umUserRegBean.setUserinfoType(userinfoType);
                umUserRegBean.setUserOpenid(userOpenid);
                umUserRegBean.setUserinfoInvite(userinfoInvite);
				umUserRegBean.setUserinfoDiscode(shsettlCode);
				return saveUmuser(request, code,umUserRegBean);
            }
        } else {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "卡号或卡密错误");
        }
	}
	
	
	/**
	 * 会员验证码注册并登陆（手机）
	 * @param request
	 * @param userName
	 * @param userPhone
	 * @param code  验证码
	 * @param userNickname
	 * @return
	 */
	@RequestMapping(value = "saveUmuserPhoneVCode.json", name = "会员验证码注册并登陆（手机）")
	@ResponseBody
	public HtmlJsonReBean saveUmuserPhoneVCode(HttpServletRequest request, HttpServletResponse response, String userName, String userPhone, String code, String userNickname, Integer userinfoType, String userOpenid, String userinfoInvite,String shsettlCode) {
		// Only phone and code are required. Existing accounts are signed in; unknown ones are
		// registered and then signed in.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code)) {
			logger.error(CODE+".saveUmuserPhoneVCode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
		}
		String tenantCode = this.getTenantCode(request);
		Map<String, Object> map =new HashMap<String, Object>(); 
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			map.put("userEmial", userPhone);
		} else {
			map.put("userPhone", userPhone);
		}
		map.put("tenantCode", tenantCode);
		// Unlike the open-id flows, browType is derived below from the User-Agent header by
		// BrowTypeUtil.
		List<UmUserReDomainBean> umUserList = userService.queryUserPage(map).getList();
		//1、获取proappCode
		String proappCode = getProappCode(request);
		//2、获取browType --- 浏览器类型
		String browType = BrowTypeUtil.getBrowType(request.getHeader("User-Agent"));

		//校验验证码
		Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode,false);
		// 判断是否出错
		if (!(boolean) result_code.get("flag")) {
			// The code is checked with false as the last argument, and "send" is not read, so a
			// failed check is answered without a login record.
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
		}


		// An existing account signs in through validateLoginMap with the request's tginfo code.
		// Failure is recorded and answered with ERRORCODE and the session message.
		if (null != umUserList && umUserList.size() > 0) {
			String tginfoCode = getTginfoCode(request);
			UserSession userSession = osOAuthLoginService.validateLoginMap(userPhone, "", browType, proappCode, tginfoCode, tenantCode, null);
			if (null != userSession && userSession.isFlag()) {
				setUserSession(request, response, userSession);
				return new HtmlJsonReBean(getUserInfo(request));
			}
			sendLoginLog(request, userPhone, tenantCode, proappCode);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, null == userSession ? "登录失败" : userSession.getMsg());
		}else {
			//  注册登陆
			UmUserRegBean umUserRegBean = new UmUserRegBean();
			// The new-account bean takes the name, nickname, type, open id, invite code and
			// shsettlCode as given, with the phone or email chosen by the "@" rule.
			umUserRegBean.setUserName(userName);
			if (userPhone.indexOf("@") > 0) {
				umUserRegBean.setUserEmial(userPhone);
			} else {
				umUserRegBean.setUserPhone(userPhone);
			}
			umUserRegBean.setUserNickname(userNickname);
			umUserRegBean.setUserinfoType(userinfoType);
			umUserRegBean.setUserOpenid(userOpenid);
			umUserRegBean.setUserinfoInvite(userinfoInvite);
			umUserRegBean.setUserinfoDiscode(shsettlCode);

			//从CRM获取客户编号
			if(Objects.equals(tenantCode, TENANTCODE)){
				// Only for the TENANTCODE tenant, the phone is sent to a remote customer lookup. A
				// response code of 200 puts the first customer entry's CUST_NO into userOcode.
				PostParamMap<String, Object> pmap = new PostParamMap<>("sany.crm.getCustomerInfo");
				pmap.putParam("phone", userPhone);
				CustomerInfoResp customerInfoResp = htmlIBaseService.senReObject(pmap, CustomerInfoResp.class);
				if (customerInfoResp!=null && Objects.equals(customerInfoResp.getCode(),200)){
					CustInfo custInfo = customerInfoResp.getData().getET_CUST_INFO().get(0);
					umUserRegBean.setUserOcode(custInfo.getCUST_NO());
				}
				// The lookup response is written to the error log whether or not the lookup
				// succeeded, including when the response is null.
				logger.error(CODE+".saveUmuserPhoneVCode.customerInfoResp",JsonUtil.buildNormalBinder().toJson(customerInfoResp));
			}
			// saveUmuser verifies the same code again with business type "0" before saving.
			HtmlJsonReBean user = saveUmuser(request, code, umUserRegBean);
			if (null == user || !user.isSuccess() || null == user.getDataObj()) {
				return new HtmlJsonReBean(CODE + ".loginIn.no", "新增用户失败");
			}
			String userCode = user.getDataObj().toString();
			if (StringUtils.isBlank(userCode)) {
				return new HtmlJsonReBean(CODE + ".loginIn.no", "新增用户失败");
			}
			UserSession userSession = osOAuthLoginService.validateLogin(userPhone, browType, proappCode, tenantCode);
			if (null != userSession && userSession.isFlag()) {
				setUserSession(request, response, userSession);
				return new HtmlJsonReBean(getUserInfo(request));
			}
			sendLoginLog(request, userPhone, tenantCode, proappCode);
			return new HtmlJsonReBean(CODE + ".loginIn.no", null == userSession ? "登录失败" : userSession.getMsg());
		}

	}
	/**
	 * Writes a login-info record that uses the given login name as both user code and user name,
	 * plus the client IP, app code and tenant. Handlers call it after failed sign-ins and after
	 * failed code checks that report "send".
	 */
	private void sendLoginLog(HttpServletRequest request, String loginName, String tenantCode, String proappCode) {
		UmUserlogininfoDomainBean umUserlogininfoDomainBean = new UmUserlogininfoDomainBean();
		umUserlogininfoDomainBean.setAppmanageIcode(proappCode);
		umUserlogininfoDomainBean.setLoginIp(this.getClientIp(request));
		umUserlogininfoDomainBean.setTenantCode(tenantCode);
		umUserlogininfoDomainBean.setUserCode(loginName);
		umUserlogininfoDomainBean.setUserName(loginName);
		// Any exception from the save is swallowed, so recording an attempt never changes the
		// handler's answer.
		try {
			userLogininfoService.saveUserlogininfo(umUserlogininfoDomainBean);
		} catch (Exception e) {
			//写入用户行为异常不影响
		}
	}

	/**
	 * Phone, new password and code are required. A non-blank type replaces the default business
	 * type "0" for the code check, which lets the check match a code created for another business
	 * type.
	 */
	@RequestMapping(value ="updateUmuserPw.json", name ="修改密码")
	@ResponseBody
	public HtmlJsonReBean updateUmuserPw(HttpServletRequest request, String userPhone, String userPwsswd, String code,String type) {
		//是否获取到必传参数
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(userPwsswd) || StringUtils.isBlank(code)) {
			logger.error(CODE+".updateUmuserPw", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		String tenantcode = this.getTenantCode(request);
		String proappCode = this.getProappCode(request);
		//code是否正确
		String businessType = "0";
		if (StringUtils.isNotBlank(type)){
			businessType = type;
		}
		Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity(businessType, userPhone, code, proappCode, tenantcode,false);
		// 判断是否出错
        if (!(boolean) result_code.get("flag")) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
        }
        // The account is found by phone only. An unknown phone is answered with "用户不存在", after the
        // code has already been checked.
        UmUserReDomainBean umUserReDomainBean = userService.getUserByUserPhone(userPhone, tenantcode);
        if (null == umUserReDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户不存在");
        }
        // The new password is stored by userId through updateUserPwsswd, and that call's result is
        // returned as is.
        return userService.updateUserPwsswd(umUserReDomainBean.getUserId(), userPwsswd);
	}

	/**
	 * isCheck selects the mode. "true" only verifies the code; any other non-blank value verifies
	 * the code and then changes the password; a blank isCheck is rejected.
	 */
	@RequestMapping(value ="updateUmUserPwOrCheck.json", name ="修改密码或校验")
	@ResponseBody
	public HtmlJsonReBean updateUmUserPw(HttpServletRequest request,String userPhone, String userPwsswd, String code,String type,String isCheck) {
		//是否获取到必传参数
		if (StringUtils.isBlank(isCheck)) {
			logger.error(CODE+".updateUmuserPw", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}else {
			// Check mode needs code and phone. Update mode needs phone and password, and a blank
			// code is not rejected here but is still passed to the code check, which decides.
			if ("true".equals(isCheck)){
				if (StringUtils.isBlank(code) || StringUtils.isBlank(userPhone)){
					logger.error(CODE+".updateUmuserPw", "code is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"验证码或手机号不能为空");
				}
			}else {
				if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(userPwsswd)){
					logger.error(CODE+".updateUmuserPw", "param is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"修改密码不能为空");
				}
			}
		}
		String tenantcode = this.getTenantCode(request);
		String proappCode = this.getProappCode(request);
		//code是否正确
		String businessType = "0";
		// As in updateUmuserPw, a non-blank type replaces business type "0".
		if (StringUtils.isNotBlank(type)){
			businessType = type;
		}
		Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity(businessType, userPhone, code, proappCode, tenantcode,false);
		// 判断是否出错
		if (!(boolean) result_code.get("flag")) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
		}
		// Check mode ends with a default result and leaves the account untouched.
		if ("true".equals(isCheck)){
			return new HtmlJsonReBean();
		}else {
			UmUserReDomainBean umUserReDomainBean = userService.getUserByUserPhone(userPhone, tenantcode);
			if (null == umUserReDomainBean) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户不存在");
			}
			return userService.updateUserPwsswd(umUserReDomainBean.getUserId(), userPwsswd);
		}
	}

	@RequestMapping(value ="sendPhone.json", name ="发送短信")
	@ResponseBody
	public HtmlJsonReBean sendPhone(HttpServletRequest request, String userPhone,String code) {
		// The phone and the optional image code are logged at info level before anything is
		// checked.
		logger.info(CODE+".sendPhone",userPhone+" <===> "+code);
		if (StringUtils.isBlank(userPhone)) {
			logger.info(CODE+".sendPhone","param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		String tenantcode = this.getTenantCode(request);
		String proappCode = this.getProappCode(request);
		logger.info(CODE+".sendPhone.proappCode",proappCode);
		// For the TENANTCODE tenant an image code is required, and it must match the business-type
		// "2" code that getVerCode created for the same remote address.
		if (TENANTCODE.equals(tenantcode)){
			if (StringUtils.isBlank(code)){
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"请输入图形验证码");
			}
			// The key is request.getRemoteAddr(), the same key getVerCode uses, so both requests
			// must come from the same address.
			Map<String, Object> result_code = rdRandomListService.executeRandomValidity("2", request.getRemoteAddr(), code, proappCode, tenantcode);
			logger.info(CODE+".sendPhone.message",result_code.get("message"));
			// 判断是否出错
			if (!(boolean) result_code.get("flag")) {
				logger.info(CODE+".flag",result_code.get("flag"));
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"验证码输入错误");
			}
			logger.info(CODE+".flag",result_code.get("flag"));
		}
		// The SMS code is created with business type "0", the type that the registration and
		// sign-in handlers check by default. A false flag is answered with "验证码已失效，请重新获取".
		Map<String, Object> result = rdRandomListService.createRandom("0", userPhone, proappCode, tenantcode);
		if ((boolean)result.get("flag")) {
			return new HtmlJsonReBean();
		} else {
			logger.info(CODE+".sendPhone.result",result);
	        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"验证码已失效，请重新获取");
		}
	}
	
	/**
	 * Creates an email code with business type "4", the type that checkUserEmail verifies. Only
	 * the address is required.
	 */
	@RequestMapping(value ="sendEmail.json", name ="发送邮箱")
	@ResponseBody
	public HtmlJsonReBean sendEmail(HttpServletRequest request, String userEmail) {
		if (StringUtils.isBlank(userEmail)) {
			logger.error(CODE+".sendPhone", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		String tenantcode = this.getTenantCode(request);
		String proappCode = this.getProappCode(request);
		Map<String, Object> result = rdRandomListService.createRandom("4", userEmail, proappCode, tenantcode);
		if ((boolean)result.get("flag")) {
			return new HtmlJsonReBean();
		} else {
			logger.error(CODE+".sendPhone.result",result);
	        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"验证码已失效，请重新获取");
		}
	}
	
	
	/**
	 * Verifies a business-type "4" code for an email address. Both values are required.
	 */
	@RequestMapping(value ="checkUserEmail.json", name ="校验邮箱验证码")
	@ResponseBody
	public HtmlJsonReBean checkUserEmail(HttpServletRequest request, String userEmail,  String code) {
		//是否获取到必传参数
		if (StringUtils.isBlank(userEmail) || StringUtils.isBlank(code)) {
            logger.error(CODE+".checkVerificationMa", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
		String tenantcode = this.getTenantCode(request);
		String proappCode = this.getProappCode(request);
		Map<String, Object> result_code = new HashMap<String, Object>();
		// An exception from the check is answered as an expired code, while a false flag is
		// answered as a wrong code.
		try {
			result_code = rdRandomListService.executeRandomValidity("4", userEmail, code, proappCode, tenantcode);
		} catch (Exception e) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"验证码已失效，请重新获取");
		}
		// 判断是否出错
		if (!(boolean) result_code.get("flag")) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"验证码输入错误");
		}
		return new HtmlJsonReBean();
	}



	/**
	 * Creates a business-type "2" code keyed by the client's remote address and writes it as a
	 * JPEG image. sendPhone checks this code for the TENANTCODE tenant.
	 */
	@RequestMapping(value = "getVerCode.img")
	@ResponseBody
	public void getVerCode(HttpServletRequest request, HttpServletResponse response) 
	{
		String tenantcode = this.getTenantCode(request);
		String verCode="";
		String proappCode = this.getProappCode(request);
		Map<String,Object> result=rdRandomListService.createRandom("2",request.getRemoteAddr(), proappCode, tenantcode);
		// The code text comes back in the "message" entry. The headers tell browsers and proxies
		// not to cache the image.
		if ((boolean) result.get("flag")) {
			response.setHeader("Content-Type", "image/jpeg");
			response.setDateHeader("Expires", -1);
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Pragma", "no-cache");
			verCode=(String)result.get("message");
			// 生成图片
			BufferedImage bufferedImage = new VerifyImgUtils(verCode).getBuffImg();

			try {

				// Write failures are only logged. When createRandom fails, nothing is written to
				// the response and only an error line is logged.
				ImageIO.write(bufferedImage, "jpg", response.getOutputStream());
			} catch (IOException e) {
				logger.error(CODE+".getVerCode.write",e);
			}
		} else {
			logger.error(CODE+".getVerCode.err", "验证码已失效，请重新获取");
		}
	}
	
	/**
	 * 检验用户是否注册
	 * @param request
	 * @param userName
	 * @return
	 */
	@RequestMapping(value = "checkUserReg.json", name = "检验用户是否注册")
	@ResponseBody
	public HtmlJsonReBean checkUserReg(HttpServletRequest request, String userName) {
		// Only a null name is rejected; an empty string is passed on to the query.
		if (null == userName) {
            logger.error(CODE+".checkUserReg", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        Map<String, Object> map =new HashMap<String, Object>();
        map.put("userName", userName);
		map.put("tenantCode", this.getTenantCode(request));
        SupQueryResult<UmUserReDomainBean> umUserReDomainBeanList = userService.queryUserPage(map);
        // The result reads inverted compared with a lookup: an error result means the name is
        // already registered, and a default result means it is free.
        if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户已经注册");
        } else {
        	return new HtmlJsonReBean();
        }
	}

	/**
	 * 检验公司名是否注册
	 * @param request
	 * @param userinfoCompname
	 * @return
	 */
	@RequestMapping(value = "checkUserinfoCompnameReg.json", name = "检验公司名是否注册")
	@ResponseBody
	public HtmlJsonReBean checkUserinfoCompnameReg(HttpServletRequest request, String userinfoCompname) {
		// Delegates to userBaseService with the request's tenant. No input check is done here.
		return userBaseService.checkUserinfoCompname(this.getTenantCode(request),userinfoCompname);
	}


	/**
	 * 检验用户手机号是否注册
	 * @param request
	 * @param userPhone
	 * @return
	 */
	@RequestMapping(value = "checkUserPhone.json", name = "检验用户手机号是否注册")
	@ResponseBody
	public HtmlJsonReBean checkUserPhone(HttpServletRequest request, String userPhone) {
		// Delegates to userBaseService with the request's tenant and the phone as given.
		return userBaseService.checkUserPhone(this.getTenantCode(request),userPhone);
	}



	/**
	 * 检验用户手机号是否注册，并返回user信息
	 * @param request
	 * @param userPhone
	 * @return
	 */
	@RequestMapping(value = "checkUserPhoneGetUser.json", name = "检验用户手机号是否注册，并返回user信息")
	@ResponseBody
	public HtmlJsonReBean checkUserPhoneGetUser(HttpServletRequest request, String userPhone) {
		// There is no blank check; the phone is used as given in a tenant-scoped user query.
		String tenantcode = this.getTenantCode(request);
		Map<String, Object> map =new HashMap<String, Object>();
		map.put("userPhone", userPhone);
		map.put("tenantCode", tenantcode);
		SupQueryResult<UmUserReDomainBean> umUserReDomainBeanList = userService.queryUserPage(map);
		if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {
			// A registered phone is answered with ERRORCODE, "手机号已存在" and the first matching user
			// as data. A free phone gets a default result.
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号已存在",umUserReDomainBeanList.getList().get(0));
		}
		return new HtmlJsonReBean();
	}


	/**
	 * 检验用户手机号是否注册，并返回userInfo信息
	 * @param request
	 * @param userPhone
	 * @return
	 */
	@RequestMapping(value = "checkUserPhoneGetUserInfo.json", name = "检验用户手机号是否注册，并返回userInfo信息")
	@ResponseBody
	public HtmlJsonReBean checkUserPhoneGetUserInfo(HttpServletRequest request, String userPhone) {
		String tenantcode = this.getTenantCode(request);
		Map<String, Object> map =new HashMap<String, Object>();
		map.put("userPhone", userPhone);
		map.put("tenantCode", tenantcode);
		SupQueryResult<UmUserReDomainBean> umUserReDomainBeanList = userService.queryUserPage(map);
		if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {

			UmUserReDomainBean umUserReDomainBean = umUserReDomainBeanList.getList().get(0);
			// The userinfo record is loaded by the first user's userPcode and returned with
			// ERRORCODE and "手机已存在". An unknown phone is answered with "用户不存在".
			UmUserinfoReDomainBean userinfoReDomainBean = userService.getUserinfoByCode(umUserReDomainBean.getUserPcode(), tenantcode);
			if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机已存在", userinfoReDomainBean);
			}
			return new HtmlJsonReBean();
		}else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户不存在");
		}
	}


	/**
	 * 检验用户手机号是否注册
	 * @param request
	 * @param userPhone
	 * @return
	 */
	@RequestMapping(value = "checkUserPhoneByTenant.json", name = "检验用户手机号是否注册")
	@ResponseBody
	public HtmlJsonReBean checkUserPhone(HttpServletRequest request, String tenantCode, String userPhone) {
		// Overload mapped to checkUserPhoneByTenant.json. The tenant comes from the tenantCode
		// parameter instead of from the request.
		return userBaseService.checkUserPhone(tenantCode,userPhone);
	}
	
	/**
	 * 会员注册信息--经销商
	 * @param request
	 * @param userinfoType 用户信息类型(1个人、2企业)
	 * @param userRelname 真实名称
	 * @param provinceCode 省份编码
	 * @param cityCode 城市编码
	 * @param areaCode 区县编码
	 * @param userPhone 手机
	 * @param userPwsswd 密码
	 * @param code 短信验证码
	 * @param provinceName  省份名称
	 * @param cityName  城市名称
	 * @param areaName  区县名称
	 * @return
	 */
	@RequestMapping(value ="saveUserPhoneForToB.json", name ="会员注册信息--经销商")
	@ResponseBody
	public HtmlJsonReBean saveUserPhoneForToB(HttpServletRequest request,Integer userinfoType
			, String userRelname, String provinceCode, String cityCode
			, String areaCode, String userPhone, String userPwsswd
			, String code, String provinceName, String cityName
			, String areaName, String userName, String userinfoInvite
			, String shsettlCode, String userOpenid, String userUnionid) {
		// Phone, userinfoType, code, real name and password are required.
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(userinfoType) || StringUtils.isBlank(code)
				|| StringUtils.isBlank(userRelname) || StringUtils.isBlank(userPwsswd)) {
			logger.error(CODE+".saveUserPhoneForToB", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}

		String tenantCode = this.getTenantCode(request);
		UmUserRegBean umUserReg = new UmUserRegBean();
		// The account name is set from userPhone, so it holds the phone or the email.
		umUserReg.setUserName(userPhone);
		umUserReg.setUserinfoType(userinfoType);
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			umUserReg.setUserEmial(userPhone);
		} else {
			umUserReg.setUserPhone(userPhone);
		}
		umUserReg.setUserPwsswd(userPwsswd);
		umUserReg.setUserUnionid(userUnionid);
		umUserReg.setUserOpenid(userOpenid);
		umUserReg.setUserRelname(userRelname);
		umUserReg.setTenantCode(tenantCode);
		// Dealer accounts get MemQua.DEALER's code as their quality and autoCheck false. Region
		// codes and names are copied as given.
		umUserReg.setUserinfoQuality(MemQua.DEALER.getCode());
		umUserReg.setProvinceCode(provinceCode);
		umUserReg.setCityCode(cityCode);
		umUserReg.setAreaCode(areaCode);
		umUserReg.setProvinceName(provinceName);
		umUserReg.setCityName(cityName);
		umUserReg.setAreaName(areaName);
		umUserReg.setUserinfoInvite(userinfoInvite);
		umUserReg.setUserinfoDiscode(shsettlCode);
		umUserReg.setAutoCheck(false);
		// saveUmuserStr with business type "0" sets the tenant again, verifies the code when a
		// phone is present, and then saves.
		return saveUmuserStr(request, code, umUserReg,"0");
	}
	/**
	 * Prints the "@" index of a sample address. The result is 4, which is greater than 0, so the
	 * handlers would store that value as an email.
	 */
	public static void main(String[] args) {
		String s ="demo@mail.example";
		System.out.println(s.indexOf("@"));
	}


	/**
	 * Dealer-side counterpart of saveUmuserPhoneByWX. It has the same required fields and code
	 * check, takes no union id, and creates accounts as dealers with autoCheck false.
	 */
	@RequestMapping(value = "saveBindingUmuserPhone.json", name = "经销商端绑定手机（微信）")
	@ResponseBody
	public HtmlJsonReBean saveBindingUmuserPhone(HttpServletRequest request, HttpServletResponse response, String userName , String userPhone,String code,Integer userinfoType,String userOpenid,String userinfoInvite,String shsettlCode) {
		if (StringUtils.isBlank(userPhone) || StringUtils.isBlank(code) || StringUtils.isBlank(userOpenid)) {
			logger.error(CODE+".saveBindingUmuserPhone", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
		}
		// A blank name becomes the phone. A given name is kept as is, without the phone appended
		// as in saveUmuserPhoneByWX.
		if (StringUtils.isBlank(userName)) {
			userName = StringUtils.isBlank(userPhone) ? userOpenid : userPhone;
		}
		String tenantCode = this.getTenantCode(request);
		Map<String, Object> map =new HashMap<String, Object>();
		//判断账号类型
		if (userPhone.indexOf("@") > 0) {
			map.put("userEmial", userPhone);
		} else {
			map.put("userPhone", userPhone);
		}
		map.put("tenantCode", tenantCode);
		List<UmUserReDomainBean> umUserList = userService.queryUserPage(map).getList();
		//1、获取proappCode
		String proappCode = getProappCode(request);
		//2、获取browType
		String browType = this.getOauthEnvCode(request);
		Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode,true);
		// 判断是否出错
		if (!(boolean) result_code.get("flag")) {
			if((boolean)result_code.get("send")){
				//增加一次验证码失败
				sendLoginLog(request, userPhone, tenantCode, proappCode);
			}
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
		}
		if (ListUtil.isNotEmpty(umUserList)) {
			UmUserReDomainBean umUserReDomainBean = umUserList.get(0);
			UmUserDomainBean umUserDomainBean =new UmUserDomainBean();
			umUserDomainBean.setUserId(umUserReDomainBean.getUserId());
			umUserDomainBean.setUserOpenid(userOpenid);
			umUserDomainBean.setUserName(userName);
			if(StringUtils.isNotBlank(userPhone)){
				if (userPhone.indexOf("@") > 0) {
					umUserDomainBean.setUserEmial(userPhone);
				} else {
					umUserDomainBean.setUserPhone(userPhone);
				}
			}
			umUserDomainBean.setUserPcode(umUserReDomainBean.getUserPcode());
			umUserDomainBean.setTenantCode(tenantCode);
			HtmlJsonReBean user  = userService.updateUser(umUserDomainBean);
			if (null == user) {
				return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.user", "");
			}
			// Success is judged here by sysRecode equal to "success", where the open-id flow uses
			// isSuccess.
			if (!user.getSysRecode().equals("success")) {
				return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.userex", user.getMsg());
			}
			//3、获取tginfoCode
			String tginfoCode = getTginfoCode(request);
			UserSession userSession = osOAuthLoginService.validateLoginMap(userPhone, "",browType, proappCode,tginfoCode,tenantCode,null);
			if (null != userSession && userSession.isFlag()) {
				//设置session值
				setUserSession(request, response, userSession);
				return new HtmlJsonReBean(getUserInfo(request));
			}
			sendLoginLog(request, userPhone, tenantCode, proappCode);
			return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.no2", null == userSession ? "登录失败" : userSession.getMsg());
		} else {//新增用户
			// Both new-user branches build the same dealer bean and register with a null code. No
			// separate open-id binding call follows, because the open id travels in the
			// registration bean.
			if (!StringUtils.isBlank(userinfoInvite)){
				UmUserRegBean umUserRegBean = new UmUserRegBean();
				umUserRegBean.setUserName(userName);
				if (userPhone.indexOf("@") > 0) {
					umUserRegBean.setUserEmial(userPhone);
				} else {
					umUserRegBean.setUserPhone(userPhone);
				}
				umUserRegBean.setUserinfoType(userinfoType);
				umUserRegBean.setUserOpenid(userOpenid);
				umUserRegBean.setUserinfoQuality(MemQua.DEALER.getCode());
				umUserRegBean.setUserinfoInvite(userinfoInvite);
				umUserRegBean.setUserinfoDiscode(shsettlCode);
				umUserRegBean.setAutoCheck(false);
				HtmlJsonReBean user  = saveUmuser(request,null,umUserRegBean);
				if (null == user || !user.isSuccess() || null == user.getDataObj()) {
					return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.user","新增用户失败");
				}
				String userCode = user.getDataObj().toString();
				if (StringUtils.isBlank(userCode)) {
					return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.userCode","新增用户失败");
				}
			} else {
				UmUserRegBean umUserRegBean = new UmUserRegBean();
				umUserRegBean.setUserName(userName);
				if (userPhone.indexOf("@") > 0) {
					umUserRegBean.setUserEmial(userPhone);
				} else {
					umUserRegBean.setUserPhone(userPhone);
				}
				umUserRegBean.setUserinfoType(userinfoType);
				umUserRegBean.setUserOpenid(userOpenid);
				umUserRegBean.setUserinfoInvite(userinfoInvite);
				umUserRegBean.setUserinfoQuality(MemQua.DEALER.getCode());
				umUserRegBean.setUserinfoDiscode(shsettlCode);
				umUserRegBean.setAutoCheck(false);
				HtmlJsonReBean user  = saveUmuser(request,null,umUserRegBean);
				if (null == user || !user.isSuccess() || null == user.getDataObj()) {
					return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.user3","新增用户失败");
				}
				String userCode = user.getDataObj().toString();
				if (StringUtils.isBlank(userCode)) {
					return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.userCode","新增用户失败");
				}
			}
		}
		UserSession userSession =osOAuthLoginService.validateLogin(userPhone, browType, proappCode,tenantCode);
		if (null != userSession && userSession.isFlag()) {
			//设置session值
			setUserSession(request, response, userSession);
			return new HtmlJsonReBean(getUserInfo(request));
		}
		sendLoginLog(request, userPhone, tenantCode, proappCode);
		return new HtmlJsonReBean(CODE+".saveBindingUmuserPhone.userSession1",null == userSession ? "登录失败" : userSession.getMsg());
	}


	/**
	 * The bound bean and a code are required. Duplicates are checked in order: the phone among
	 * userinfo records, then the user name, then the real name as userinfoCompname.
	 */
	@RequestMapping(value = "saveUserForAG.json", name = "会员注册信息--竞价")
	@ResponseBody
	public HtmlJsonReBean saveUserForAG(HttpServletRequest request, String code, UmUserDomainBean umUserDomainBean) {
		if (null == umUserDomainBean || StringUtils.isBlank(code)) {
			return new HtmlJsonReBean(CODE+".saveUserForAG","参数为空");
		}
		String tenantCode = this.getTenantCode(request);
		String userPhone = umUserDomainBean.getUserPhone();
		Map<String, Object> map =new HashMap<String, Object>();
		map.put("userinfoPhone",userPhone);//手机号码
		map.put("tenantCode",tenantCode);
		List<UmUserinfoReDomainBean> userinfoList = userService.queryUserinfoPage(map).getList();
		if (ListUtil.isNotEmpty(userinfoList)) {
			return new HtmlJsonReBean(CODE+".loginIn.no", "手机号已存在");
		}

		// One map is reused, and each remove drops the previous filter, so every query runs with
		// the tenant plus a single field.
		map.remove("userinfoPhone");
		String userName = umUserDomainBean.getUserName(); //用户名称
		map.put("userName",userName);
		List<UmUserReDomainBean> userList = userService.queryUserPage(map).getList();
		if (ListUtil.isNotEmpty(userList)) {
			return new HtmlJsonReBean(CODE+".loginIn.no", "用户名已存在");
		}

		map.remove("userName");
		String userinfoCompname = umUserDomainBean.getUserRelname();//用户真实姓名，公司名称等
		map.put("userinfoCompname",userinfoCompname);
		userinfoList = userService.queryUserinfoPage(map).getList();
		if (ListUtil.isNotEmpty(userinfoList)) {
			// A duplicate name blocks registration only for userinfoType 1 ("姓名已存在") or 2
			// ("公司名已存在"); other types continue.
			if(Integer.valueOf(1).equals(umUserDomainBean.getUserinfoType())){
				return new HtmlJsonReBean(CODE+".loginIn.no", "姓名已存在");
			}else if(Integer.valueOf(2).equals(umUserDomainBean.getUserinfoType())){
				return new HtmlJsonReBean(CODE+".loginIn.no", "公司名已存在");
			}
		}

		String proappCode = this.getProappCode(request);
		// The code is non-blank here, so whether it is verified depends only on the bean carrying
		// a phone.
		if (StringUtils.isNotBlank(code) && StringUtils.isNotBlank(userPhone)) {
			Map<String, Object> result_code = userBaseService.checkExecuteRandomValidity("0", userPhone, code, proappCode, tenantCode,false);
			if (!(boolean) result_code.get("flag")) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, result_code.get("message").toString());
			}
		}

		// userBaseService.saveUmuser is called directly rather than through the helper, so the
		// tenant is set on the bean explicitly and memo is fixed to "agCode".
		UmUserRegBean umUserRegBean = new UmUserRegBean();
		umUserRegBean.setUserName(umUserDomainBean.getUserName());
		umUserRegBean.setUserRelname(umUserDomainBean.getUserRelname());
		umUserRegBean.setUserPhone(umUserDomainBean.getUserPhone());
		umUserRegBean.setUserinfoType(umUserDomainBean.getUserinfoType());
		umUserRegBean.setTenantCode(tenantCode);
		umUserRegBean.setMemo("agCode");
		umUserRegBean.setUserinfoQuality(umUserDomainBean.getUserinfoQuality());
		umUserRegBean.setUserinfoInvite(umUserDomainBean.getUserinfoInvite());
		umUserRegBean.setUserinfoDiscode(umUserDomainBean.getUserinfoDiscode());
		umUserRegBean.setUserPwsswd(umUserDomainBean.getUserPwsswd());
		HtmlJsonReBean htmlJsonReBean = userBaseService.saveUmuser(umUserRegBean);
		// Only a null result or a missing dataObj counts as failure; sysRecode is not inspected.
		// After a save, sendUserBigData receives the original bound bean.
		if (null == htmlJsonReBean || null == htmlJsonReBean.getDataObj()) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		//调用竞价数据
		userBaseService.sendUserBigData(umUserDomainBean);

		//商户注册时添加公司及店铺信息
		if ("merchant".equals(umUserDomainBean.getUserinfoQuality())) {
			// For merchant registrations, the new userinfo code from dataObj becomes the company's
			// member code and both shop URLs. The shop name is the real name, while memberName
			// uses userinfoCompname.
			String userinfoCode=htmlJsonReBean.getDataObj().toString();
			//添加公司
			ScShopdeauDomain sds=new ScShopdeauDomain();
			sds.setShopdeName(userinfoCompname);
			sds.setMemberName(umUserDomainBean.getUserinfoCompname());
			sds.setMemberCode(String.valueOf(htmlJsonReBean.getDataObj()));
			//店铺链接目前只保存公司主体编号
			sds.setShopdeCompanyurl(String.valueOf(htmlJsonReBean.getDataObj()));
			sds.setShopdeExchangeurl(String.valueOf(htmlJsonReBean.getDataObj()));
			sds.setTenantCode(this.getTenantCode(request));
			HtmlJsonReBean shopde = scShopdeService.saveShopdeau(sds);

			// A failed company save returns "添加公司失败", even though the user was already saved and
			// sent to sendUserBigData.
			if(null == shopde){
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
			}
			if (!shopde.getSysRecode().equals("success")) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
			}

			// When app environments are supplied, the result of creating the tginfo records
			// replaces the user-save result; otherwise the user-save result is returned.
			List<TmProappEnvReDomain> proappEnvList = umUserDomainBean.getTmProappEnvList();
			if (null != proappEnvList && proappEnvList.size() > 0) {
				return saveMerchantAndTginfo(tenantCode,proappEnvList,umUserDomainBean, userinfoCode);
			}

		}
		return htmlJsonReBean;
	}

	/**
	 * 注册信息验证
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryUserInfoByCode.json", name = "注册信息验证")
	@ResponseBody
	public UmUserinfoReDomainBean queryUserInfoByCode(HttpServletRequest request ,String userinfoCode, String userinfoapplyCode ) {
		// Returns null when the code is null or empty (a whitespace-only code passes) or when no
		// userinfo exists. Otherwise the userinfo is enriched with apply, audit and user data.
		if(StringUtils.isEmpty(userinfoCode) ){
			return null;
		}
		UmUserinfoReDomainBean userinfoByCode = userService.getUserinfoByCode(userinfoCode, this.getTenantCode(request));
		if (null == userinfoByCode) {
			return null;
		}

		Map<String ,Object> map =new HashMap<String ,Object>();
		map.put("tenantCode", this.getTenantCode(request));
		// The first apply record of any type for this userinfo is attached as
		// umUserinfoapplyDomain.
		SupQueryResult<UmUserinfoapplyReDomain>  umUserinfoapplyReDomainSupQueryResult  =   userService.queryUserinfoapplyPage(getQueryMapParam("tenantCode,userinfoCode",userinfoByCode.getTenantCode(),userinfoByCode.getUserinfoCode()));

		if( ListUtil.isNotEmpty(umUserinfoapplyReDomainSupQueryResult.getList())  ){
			userinfoByCode.setUmUserinfoapplyDomain(umUserinfoapplyReDomainSupQueryResult.getList().get(0));
		}
		String applyMsg = "";

		//校验用户审核状态
		userinfoByCode.setCheckRegisterAudit("0");
		// checkRegisterAudit is always "0". The audit value that varies comes from the first type
		// "2" apply record found below.
		Map<String ,Object> applyMap =new HashMap<String ,Object>();
		applyMap.put("tenantCode", this.getTenantCode(request));
		applyMap.put("userinfoCode",userinfoCode);
		applyMap.put("userinfoapplyType","2");
		SupQueryResult<UmUserinfoapplyReDomain> umUserinfoapplyResult  =   userService.queryUserinfoapplyPage(applyMap);

		userinfoByCode.setCheckModifyAudit(null);
		if( ListUtil.isNotEmpty(umUserinfoapplyResult.getList()) ){
			// The data state of the first type "2" apply record maps to checkModifyAudit: 0 gives
			// "0", 1 gives "1", and 2 gives "2" and copies that record's memo. Any other state
			// leaves it null and the message empty.
			int dataState =umUserinfoapplyResult.getList().get(0).getDataState();
			if(0 == dataState){
				userinfoByCode.setCheckModifyAudit("0");
				applyMsg = "";
			}

			if(1 == dataState){
				userinfoByCode.setCheckModifyAudit("1");
				applyMsg = "";
			}

			if(2 == dataState){
				applyMsg = umUserinfoapplyResult.getList().get(0).getMemo();
				userinfoByCode.setCheckModifyAudit("2");
			}
		}
		// memo on the returned userinfo is overwritten with that message, or with "" when none
		// applies.
		userinfoByCode.setMemo(applyMsg);

		// After these puts and removes, the query map holds tenantCode, userinfoapplyCode and
		// userPcode set to the userinfo code. The first user found is attached.
		map.put("userinfoapplyCode", userinfoapplyCode);
		map.put("userinfoCode", userinfoCode);
		map.remove("userinfoapplyType");
		map.remove("userinfoCode");
		map.put("userPcode",userinfoCode);
		SupQueryResult<UmUserReDomainBean> umUserReDomainResult = userService.queryUserPage(map);
		if(ListUtil.isNotEmpty(umUserReDomainResult.getList())){
			userinfoByCode.setUmUserReDomainBean(umUserReDomainResult.getList().get(0));
		}
		return userinfoByCode;
	}

	@RequestMapping(value = "queryUserInfoApplyByPhone.json", name = "获取用户申请资质信息")
	@ResponseBody
	public UmUserinfoReDomainBean queryUserInfoByPhone(HttpServletRequest request ,String userPhone,String qualityCode ) {
		if(StringUtils.isEmpty(userPhone) ){
			return null;
		}
		String tenantCode = this.getTenantCode(request);
		Map<String ,Object> map =new HashMap<String ,Object>();
		map.put("userinfoPhone", userPhone);
		map.put("tenantCode", tenantCode);
		List<UmUserinfoReDomainBean> userinfoList = userService.queryUserinfoPage(map).getList();
		if (ListUtil.isEmpty(userinfoList)) {
			return null;
		}
		UmUserinfoReDomainBean userinfoReDomainBean = userinfoList.get(0);
		// A fresh map filters apply records by tenant, by userinfo code and optionally by
		// qualityCode, with "order" set to true. The first returned record is attached.
		map = new  HashMap<String ,Object>();
		map.put("tenantCode", tenantCode);
		if(StringUtils.isNotBlank(qualityCode)){
			map.put("qualityCode",qualityCode);
		}
		map.put("userinfoCode",userinfoList.get(0).getUserinfoCode());
		map.put("order",true);
		SupQueryResult<UmUserinfoapplyReDomain> qlist=userService.queryUserinfoapplyPage(map);

		if(null!=qlist && ListUtil.isNotEmpty(qlist.getList())){
			userinfoReDomainBean.setUmUserinfoapplyDomain(qlist.getList().get(0));
		}



		return userinfoReDomainBean;
	}

	/**
	 * 查询竞价服务升级卖家资质列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryUserinfoapplyPage.json", name = "查询竞价服务升级卖家资质列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyPage(HttpServletRequest request) {
		// The query map is built from the request by assemMapParam and passed through unchanged.
		Map<String,Object> map = this.assemMapParam(request);
		return userService.queryUserinfoapplyPage(map);
	}

	/**
	 * Builds one tginfo record per app environment and saves them all in a single saveTginfoBatch
	 * call, whose result is returned.
	 */
	private HtmlJsonReBean saveMerchantAndTginfo(String tenantCode,List<TmProappEnvReDomain> proappEnvList,UmUserDomainBean umUserDomainBean, String userinfoCode) {
		String cachekey = "TmProapp-ProappCode";
		// The whole cache map stored under "TmProapp-ProappCode" is read once and reused for every
		// environment.
		Map<String,String> proappmap = SupDisUtil.getMapAll(cachekey);

		List<CmsTginfoDomain> cmsTginfoList = new ArrayList<CmsTginfoDomain>();
		for(TmProappEnvReDomain tmProappEnvReDomain: proappEnvList) {
			CmsTginfoDomain cmsTginfoDomain = new CmsTginfoDomain();
			// The OAuth environment code is looked up under "<proappCode>-<tenantCode>", for
			// example "P1-T1". When that entry is blank, the lookup falls back to the same app
			// code with a fixed default suffix.
			cmsTginfoDomain.setOauthEnvCode(proappmap.get(tmProappEnvReDomain.getProappCode()+"-"+tenantCode));
			if(StringUtils.isBlank(proappmap.get(tmProappEnvReDomain.getProappCode()+"-"+tenantCode))) {
				cmsTginfoDomain.setOauthEnvCode(proappmap.get(tmProappEnvReDomain.getProappCode()+"-"+"00000000"));
			}
			// Data opbill state 0 and tginfo type 1 are the same for every record.
			cmsTginfoDomain.setDataOpbillstate(0);
			cmsTginfoDomain.setTginfoType(1);
			cmsTginfoDomain.setProappCode(tmProappEnvReDomain.getProappCode());
			cmsTginfoDomain.setTginfoName(umUserDomainBean.getUserinfoCompname());
			// Both URLs join the environment's tginfoExchangeurl and domain with a dot, so "shop"
			// and "example.com" give "shop.example.com".
			cmsTginfoDomain.setTginfoCompanyurl(tmProappEnvReDomain.getTginfoExchangeurl()+"."+tmProappEnvReDomain.getProappEnvDomain());
			cmsTginfoDomain.setTginfoExchangeurl(tmProappEnvReDomain.getTginfoExchangeurl()+"."+tmProappEnvReDomain.getProappEnvDomain());
			//新增的店铺保存公司主体编号
			cmsTginfoDomain.setMemberCode(userinfoCode);
			// The member code is the new userinfo code, and both the tginfo name and the member
			// name come from userinfoCompname.
			cmsTginfoDomain.setMemberName(umUserDomainBean.getUserinfoCompname());
			cmsTginfoDomain.setTenantCode(tenantCode);
			cmsTginfoList.add(cmsTginfoDomain);
		}
		return userService.saveTginfoBatch(cmsTginfoList);
	}

}
