/*
 * Registers and binds members through the muser save endpoints, each test using fresh phones from
 * newPhone so it never collides with earlier rows. A test sends a real code with sendPhone, or
 * reads the picture code for the SANY host. It then checks the reply and the user, userinfo and
 * related BusStandIn rows the call left. Repeating a call checks the duplicate refusal. The card
 * C1001 with password 8888, the invitation INV001 and the seller site data are expected to be held
 * by BusStandIn beforehand.
 */
package cn.com.qj.bff.controller.mlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.qj.bff.BffTestBase;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class MUserConRegistrationTest extends BffTestBase {

	@Test
	public void checkUserRegAnswersTakenOnceSaveUmuserPhoneRegistered() throws Exception {
		String phone = newPhone();
		// checkUserReg answers by sysRecode success while the name is free, and by msg once a user
		// row holds it.
		assertEquals("success", muser("checkUserReg.json", "userName", "u" + phone).path("sysRecode").asText());
		JsonNode saved = muser("saveUmuserPhone.json", "userName", "u" + phone, "userPhone", phone, "userPwsswd", "pw", "code", sendPhone("localhost", phone));
		assertTrue(saved.path("success").asBoolean());
		// The save's dataObj is the new user's userPcode.
		assertEquals(saved.path("dataObj").asText(), row("user", "userName", "u" + phone).get("userPcode"));
		assertEquals("用户已经注册", muser("checkUserReg.json", "userName", "u" + phone).path("msg").asText());
	}

	@Test
	public void saveUmuserPhoneRefusesWrongCodeTakenPhoneAndBlankField() throws Exception {
		String phone = newPhone();
		String code = sendPhone("localhost", phone);
		// A real code was sent, yet these three literal codes are all refused (the last on the
		// SANY host), and no user row appears.
		assertEquals("验证码错误", muser("saveUmuserPhone.json", "userName", "w" + phone, "userPhone", phone, "userPwsswd", "pw", "code", "000000x").path("msg").asText());
		assertEquals("验证码错误", muser("saveUmuserPhone.json", "userName", "w" + phone, "userPhone", phone, "userPwsswd", "pw", "code", "starcloud").path("msg").asText());
		assertEquals("验证码错误", call(SANY, "/web/ml/muser/saveUmuserPhone.json", "userName", "w" + phone, "userPhone", phone, "userPwsswd", "pw", "code", "1111").path("msg").asText());
		assertNull(row("user", "userName", "w" + phone));
		assertTrue(muser("saveUmuserPhone.json", "userName", "w" + phone, "userPhone", phone, "userPwsswd", "pw", "code", code).path("success").asBoolean());
		// Reusing the code for the registered phone fails on the phone, not on the code; leaving
		// out userPwsswd gives a msg reading null.
		assertEquals("手机号已存在", muser("saveUmuserPhone.json", "userName", "x" + phone, "userPhone", phone, "userPwsswd", "pw", "code", code).path("msg").asText());
		assertEquals("null", muser("saveUmuserPhone.json", "userName", "y" + phone, "userPhone", phone, "code", code).path("msg").asText());
	}

	@Test
	public void saveUserPhoneForPlaRegistersTenantMembersAndEmails() throws Exception {
		String phone = newPhone();
		assertTrue(muser("saveUserPhoneForPla.json", "userName", "p" + phone, "userPhone", phone, "userPwsswd", "pw", "code", sendPhone("localhost", phone)).path("success").asBoolean());
		// A phone registration gets a userinfo of quality tenant.
		assertEquals("tenant", row("userinfo", "userinfoPhone", phone).get("userinfoQuality"));
		String email = "m" + phone + "@mail.example";
		// An address in userPhone is registered as an email under userEmial, and here the code any
		// is accepted.
		assertTrue(muser("saveUserPhoneForPla.json", "userName", "e" + phone, "userPhone", email, "userPwsswd", "pw", "code", "any").path("success").asBoolean());
		assertEquals("e" + phone, row("user", "userEmial", email).get("userName"));
		assertEquals("邮箱已存在", muser("saveUserPhoneForPla.json", "userName", "f" + phone, "userPhone", email, "userPwsswd", "pw", "code", "any").path("msg").asText());
	}

	@Test
	public void saveUserPhoneForPlaScTakesThePhoneAsLoginName() throws Exception {
		String phone = newPhone();
		assertEquals("验证码错误", muser("saveUserPhoneForPlaSc.json", "userName", "昵称", "userPhone", phone, "userPwsswd", "pw", "code", "starcloud").path("msg").asText());
		assertTrue(muser("saveUserPhoneForPlaSc.json", "userName", "昵称", "userPhone", phone, "userPwsswd", "pw", "code", sendPhone("localhost", phone)).path("success").asBoolean());
		// The name sent becomes userNickname and the phone becomes userName, which checkUserReg
		// then reports as taken; starcloud was refused above.
		assertEquals("昵称", row("user", "userName", phone).get("userNickname"));
		assertEquals("用户已经注册", muser("checkUserReg.json", "userName", phone).path("msg").asText());
	}

	@Test
	public void saveUmuserAllRegistersTheFullForm() throws Exception {
		String phone = newPhone();
		// No code is sent; dataObj is the new userinfoCode, whose row keeps the phone, and the
		// company name becomes taken.
		JsonNode saved = muser("saveUmuserAll.json", "userName", "a" + phone, "userPhone", phone, "userPwsswd", "pw", "userinfoCompname", "全信息公司" + phone, "userinfoType", "2");
		assertEquals(phone, row("userinfo", "userinfoCode", saved.path("dataObj").asText()).get("userinfoPhone"));
		assertEquals("公司名已存在", muser("checkUserinfoCompnameReg.json", "userinfoCompname", "全信息公司" + phone).path("msg").asText());
	}

	@Test
	public void saveUserPhoneForToBRegistersADealer() throws Exception {
		String phone = newPhone();
		// Without userinfoType the msg reads null even when the other fields are present.
		assertEquals("null", muser("saveUserPhoneForToB.json", "userPhone", phone, "userRelname", "经销商", "userPwsswd", "pw", "code", "1").path("msg").asText());
		JsonNode saved = muser("saveUserPhoneForToB.json", "userinfoType", "2", "userPhone", phone, "userRelname", "经销商" + phone, "userPwsswd", "pw",
				"code", sendPhone("localhost", phone), "provinceCode", "110000", "cityName", "北京市", "areaCode", "110101");
		Map<String, Object> userinfo = row("userinfo", "userinfoCode", saved.path("dataObj").asText());
		assertEquals("dealer", userinfo.get("userinfoQuality"));
		// The address codes and city name are stored as sent, here 110000, 北京市 and 110101.
		assertEquals("110000北京市110101", "" + userinfo.get("provinceCode") + userinfo.get("cityName") + userinfo.get("areaCode"));
	}

	@Test
	public void saveUmuserPhoneByCardsChecksTheCardThenRegistersOrBindsThePhone() throws Exception {
		// A wrong password answers 卡号或卡密错误 and C1002 with 9999 answers 卡劵失效; C1001 with 8888
		// passes even without a phone.
		assertEquals("卡号或卡密错误", muser("saveUmuserPhoneByCards.json", "userName", "C1001", "userPwsswd", "wrong").path("msg").asText());
		assertEquals("卡劵失效", muser("saveUmuserPhoneByCards.json", "userName", "C1002", "userPwsswd", "9999").path("msg").asText());
		assertTrue(muser("saveUmuserPhoneByCards.json", "userName", "C1001", "userPwsswd", "8888").path("success").asBoolean());
		String phone = newPhone();
		// With a phone and its code, the card account C1001 gets that phone, so a second phone is
		// then refused as already bound.
		assertTrue(muser("saveUmuserPhoneByCards.json", "userName", "C1001", "userPwsswd", "8888", "userPhone", phone, "code", sendPhone("localhost", phone)).path("success").asBoolean());
		assertEquals("C1001", row("user", "userPhone", phone).get("userName"));
		String other = newPhone();
		assertEquals("该账号已绑定手机号", muser("saveUmuserPhoneByCards.json", "userName", "C1001", "userPwsswd", "8888", "userPhone", other, "code", sendPhone("localhost", other)).path("msg").asText());
	}

	@Test
	public void saveUmUserPhoneByInvitationRegistersUnderTheSettlementUserAndLogsIn() throws Exception {
		String phone = newPhone();
		String code = sendPhone("localhost", phone);
		// The same code serves the wrong invitation, the good one and the repeat, so a bad
		// invitation does not use it up. INV001 ties the new userinfo to SH001 through
		// userinfoDiscode.
		assertEquals("邀请码错误", muser("saveUmUserPhoneByInvitation.json", "userPhone", phone, "code", code, "userinfoInvite", "NOPE").path("msg").asText());
		assertEquals(phone, muser("saveUmUserPhoneByInvitation.json", "userPhone", phone, "code", code, "userinfoInvite", "INV001").path("dataObj").path("userPhone").asText());
		assertEquals("SH001", row("userinfo", "userinfoPhone", phone).get("userinfoDiscode"));
		assertEquals("手机号已存在", muser("saveUmUserPhoneByInvitation.json", "userPhone", phone, "code", code, "userinfoInvite", "INV001").path("msg").asText());
	}

	@Test
	public void saveUserForAGRegistersAMerchantWithShopAndSites() throws Exception {
		String phone = newPhone();
		String code = sendPhone("localhost", phone);
		// Indexed names such as tmProappEnvList[0].proappCode describe one site entry of the form.
		String[] form = {"code", code, "userPhone", phone, "userName", "ag" + phone, "userRelname", "竞价公司" + phone, "userinfoCompname", "竞价公司" + phone, "userPwsswd", "pw",
				"userinfoType", "2", "userinfoQuality", "merchant", "tmProappEnvList[0].proappCode", "seller-site", "tmProappEnvList[0].proappEnvDomain", "shop.example",
				"tmProappEnvList[0].tginfoExchangeurl", "ag" + phone};
		assertTrue(muser("saveUserForAG.json", form).path("success").asBoolean());
		String userinfoCode = String.valueOf(row("userinfo", "userinfoPhone", phone).get("userinfoCode"));
		// One save leaves a bigData row, a shopdeau named after the company, and a tginfo whose
		// company URL joins tginfoExchangeurl and proappEnvDomain with a dot, giving ag plus the
		// phone plus .shop.example.
		assertNotNull(row("bigData", "userName", "ag" + phone));
		assertEquals("竞价公司" + phone, row("shopdeau", "memberCode", userinfoCode).get("shopdeName"));
		Map<String, Object> tginfo = row("tginfo", "memberCode", userinfoCode);
		assertEquals("env-seller|ag" + phone + ".shop.example", tginfo.get("oauthEnvCode") + "|" + tginfo.get("tginfoCompanyurl"));
		// Posting the same form twice answers phone taken; a bad code on a new phone answers code
		// error.
		assertEquals("手机号已存在", muser("saveUserForAG.json", form).path("msg").asText());
		assertEquals("验证码错误", muser("saveUserForAG.json", "code", "bad", "userPhone", newPhone(), "userName", "ag2" + phone, "userRelname", "竞价公司" + phone).path("msg").asText());
	}

	@Test
	public void saveUmuserPhoneVCodeRegistersThenLogsInAndKeepsTheSession() throws Exception {
		String phone = newPhone();
		// Without code the reply is param is null.
		assertEquals("param is null", muser("saveUmuserPhoneVCode.json", "userPhone", phone).path("msg").asText());
		assertEquals("验证码错误", muser("saveUmuserPhoneVCode.json", "userPhone", phone, "code", "bad").path("msg").asText());
		JsonNode member = login(phone);
		assertEquals(member.path("userPcode").asText(), row("user", "userPhone", phone).get("userPcode"));
		// A fresh session and a second login reach the same userCode, so the phone is not
		// registered twice, and the login leaves userSession in the session.
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals(member.path("userCode").asText(), login(phone).path("userCode").asText());
		assertNotNull(session.getAttribute("userSession"));
	}

	@Test
	public void saveUmuserPhoneVCodeForTenantSanyChecksTheCodeAndTakesTheCrmCustomerNumber() throws Exception {
		// 1111 is refused for this tenant; the picture code must be fetched and given to sendPhone
		// before a phone code exists.
		assertEquals("验证码错误", call(SANY, "/web/ml/muser/saveUmuserPhoneVCode.json", "userPhone", "13800138000", "code", "1111").path("msg").asText());
		mvc.perform(MockMvcRequestBuilders.get("/web/ml/muser/getVerCode.img").header("Host", SANY));
		call(SANY, "/web/ml/muser/sendPhone.json", "userPhone", "13800138000", "code", code("2", "127.0.0.1"));
		JsonNode member = call(SANY, "/web/ml/muser/saveUmuserPhoneVCode.json", "userPhone", "13800138000", "code", code("0", "13800138000")).path("dataObj");
		// The member joins the SANY host's tenant and gets userOcode CRM0001; 1111 is refused on
		// localhost too.
		assertEquals("591197526966321228", member.path("tenantCode").asText());
		assertEquals("CRM0001", call(SANY, "/web/ml/muser/checkUserPhoneGetUser.json", "userPhone", "13800138000").path("dataObj").path("userOcode").asText());
		assertEquals("验证码错误", muser("saveUmuserPhoneVCode.json", "userPhone", newPhone(), "code", "1111").path("msg").asText());
	}

	@Test
	public void saveUmuserPhoneByWXSavesTheOpenidAndLogsFailedCodes() throws Exception {
		String phone = newPhone();
		// userOpenid is required; a wrong code is refused and leaves a logininfo row named by the
		// phone.
		assertEquals("param is null", muser("saveUmuserPhoneByWX.json", "userPhone", phone, "code", "1").path("msg").asText());
		assertEquals("验证码错误", muser("saveUmuserPhoneByWX.json", "userPhone", phone, "code", "bad", "userOpenid", "o1").path("msg").asText());
		assertNotNull(row("logininfo", "userName", phone));
		assertEquals(phone, muser("saveUmuserPhoneByWX.json", "userPhone", phone, "code", sendPhone("localhost", phone), "userOpenid", "o1", "userUnionid", "u1").path("dataObj").path("userPhone").asText());
		assertEquals("o1u1", "" + row("user", "userPhone", phone).get("userOpenid") + row("user", "userPhone", phone).get("userUnionid"));
		// A second save with a new code replaces openid and unionid on the same user row.
		assertTrue(muser("saveUmuserPhoneByWX.json", "userPhone", phone, "code", sendPhone("localhost", phone), "userOpenid", "o2", "userUnionid", "u2").path("success").asBoolean());
		assertEquals("o2u2", "" + row("user", "userPhone", phone).get("userOpenid") + row("user", "userPhone", phone).get("userUnionid"));
	}

	@Test
	public void saveBindingUmuserPhoneRegistersADealerOrBindsAndLogsIn() throws Exception {
		String phone = newPhone();
		assertEquals("param is null", muser("saveBindingUmuserPhone.json", "userPhone", phone, "code", "1").path("msg").asText());
		// An unknown phone is registered as a dealer and bound; a later call only moves the
		// openid, here from b1 to b2.
		assertEquals(phone, muser("saveBindingUmuserPhone.json", "userPhone", phone, "code", sendPhone("localhost", phone), "userOpenid", "b1").path("dataObj").path("userPhone").asText());
		assertEquals("dealer", row("userinfo", "userinfoPhone", phone).get("userinfoQuality"));
		assertTrue(muser("saveBindingUmuserPhone.json", "userPhone", phone, "code", sendPhone("localhost", phone), "userOpenid", "b2").path("success").asBoolean());
		assertEquals("b2", row("user", "userPhone", phone).get("userOpenid"));
	}

	@Test
	public void bindingUserOpenidByPhoneBindsRegisteredMembersOnly() throws Exception {
		String phone = newPhone();
		assertEquals("param is null", muser("bindingUserOpenidByPhone.json", "userPhone", phone, "code", "1").path("msg").asText());
		// For an unregistered phone the call succeeds but binds nothing and answers a null
		// dataObj.
		JsonNode unknown = muser("bindingUserOpenidByPhone.json", "userPhone", phone, "code", sendPhone("localhost", phone), "userOpenid", "k1");
		assertTrue(unknown.path("success").asBoolean() && unknown.path("dataObj").isNull());
		login(phone);
		assertEquals(phone, muser("bindingUserOpenidByPhone.json", "userPhone", phone, "code", sendPhone("localhost", phone), "userOpenid", "k2").path("dataObj").path("userPhone").asText());
		assertEquals("k2", row("user", "userPhone", phone).get("userOpenid"));
		// A wrong code answers success false.
		assertFalse(muser("bindingUserOpenidByPhone.json", "userPhone", phone, "code", "bad", "userOpenid", "k3").path("success").asBoolean());
	}
}
