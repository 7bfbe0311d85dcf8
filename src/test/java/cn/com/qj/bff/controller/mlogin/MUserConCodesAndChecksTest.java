/*
 * Drives the muser endpoints that send and check codes, and the ones that answer whether a phone,
 * company name or member exists. Each test asserts on the JSON reply and on BusStandIn rows. Codes
 * are read back with code by type and key rather than guessed. The member with phone 13900000001,
 * its userinfo UI0001 and its applications are rows the tests expect BusStandIn to hold already.
 */
package cn.com.qj.bff.controller.mlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.qj.bff.BffTestBase;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class MUserConCodesAndChecksTest extends BffTestBase {

	@Test
	public void sendEmailKeepsACodeThatCheckUserEmailChecks() throws Exception {
		String email = "c" + newPhone() + "@mail.example";
		// With no userEmail the reply's msg reads as null; the sent code is later read under type
		// 4, keyed by the address.
		assertEquals("null", muser("sendEmail.json").path("msg").asText());
		assertTrue(muser("sendEmail.json", "userEmail", email).path("success").asBoolean());
		assertEquals("验证码输入错误", muser("checkUserEmail.json", "userEmail", email, "code", "wrong").path("msg").asText());
		assertTrue(muser("checkUserEmail.json", "userEmail", email, "code", code("4", email)).path("success").asBoolean());
	}

	@Test
	public void getVerCodeDrawsThePictureCodeThatSendPhoneNeedsForTenantSany() throws Exception {
		MockHttpServletResponse picture = mvc.perform(MockMvcRequestBuilders.get("/web/ml/muser/getVerCode.img").header("Host", SANY)).andReturn().getResponse();
		assertEquals("image/jpeg", picture.getContentType());
		assertNotNull(ImageIO.read(new ByteArrayInputStream(picture.getContentAsByteArray())));
		String phone = newPhone();
		// For the SANY host, sendPhone demands the picture code first: missing, then wrong, then
		// right. Only the last call stores a type 0 code for the phone under tenant code
		// 591197526966321228.
		assertEquals("请输入图形验证码", call(SANY, "/web/ml/muser/sendPhone.json", "userPhone", phone).path("msg").asText());
		assertEquals("验证码输入错误", call(SANY, "/web/ml/muser/sendPhone.json", "userPhone", phone, "code", "wrong").path("msg").asText());
		assertTrue(call(SANY, "/web/ml/muser/sendPhone.json", "userPhone", phone, "code", code("2", "127.0.0.1")).path("success").asBoolean());
		assertNotNull(row("random", "key", phone, "type", "0", "tenantCode", "591197526966321228"));
	}

	@Test
	public void updateUmuserPwChecksTheCodeThenSetsThePassword() throws Exception {
		String phone = newPhone();
		// Shows the order of checks: a missing password answers msg null, an unknown phone fails
		// even with a right code, and only after login is a wrong code reported.
		assertEquals("null", muser("updateUmuserPw.json", "userPhone", phone, "code", "1").path("msg").asText());
		assertEquals("用户不存在", muser("updateUmuserPw.json", "userPhone", phone, "userPwsswd", "new", "code", sendPhone("localhost", phone)).path("msg").asText());
		login(phone);
		assertEquals("验证码错误", muser("updateUmuserPw.json", "userPhone", phone, "userPwsswd", "new", "code", "bad").path("msg").asText());
		// sendEmail with the phone as userEmail stores a type 4 code for that phone, which
		// updateUmuserPw accepts when type is 4.
		muser("sendEmail.json", "userEmail", phone);
		assertTrue(muser("updateUmuserPw.json", "userPhone", phone, "userPwsswd", "new", "code", code("4", phone), "type", "4").path("success").asBoolean());
		assertEquals("new", row("user", "userPhone", phone).get("userPwsswd"));
	}

	@Test
	public void updateUmUserPwOrCheckChecksOrSetsByIsCheck() throws Exception {
		String phone = newPhone();
		login(phone);
		// With no isCheck the msg reads null; each isCheck value then names its own missing field.
		assertEquals("null", muser("updateUmUserPwOrCheck.json", "userPhone", phone).path("msg").asText());
		assertEquals("验证码或手机号不能为空", muser("updateUmUserPwOrCheck.json", "userPhone", phone, "isCheck", "true").path("msg").asText());
		assertEquals("修改密码不能为空", muser("updateUmUserPwOrCheck.json", "userPhone", phone, "isCheck", "false").path("msg").asText());
		assertEquals("验证码错误", muser("updateUmUserPwOrCheck.json", "userPhone", phone, "code", "bad", "isCheck", "true").path("msg").asText());
		String code = sendPhone("localhost", phone);
		// The same code passes this isCheck true check and is accepted again by the isCheck false
		// call below, which stores pw2; pw1 was refused because no code was sent.
		assertTrue(muser("updateUmUserPwOrCheck.json", "userPhone", phone, "code", code, "isCheck", "true").path("success").asBoolean());
		assertEquals("验证码错误", muser("updateUmUserPwOrCheck.json", "userPhone", phone, "userPwsswd", "pw1", "isCheck", "false").path("msg").asText());
		assertTrue(muser("updateUmUserPwOrCheck.json", "userPhone", phone, "userPwsswd", "pw2", "code", code, "isCheck", "false").path("success").asBoolean());
		assertEquals("pw2", row("user", "userPhone", phone).get("userPwsswd"));
		// An unregistered phone with a valid code still fails, on the member lookup.
		String stranger = newPhone();
		assertEquals("用户不存在", muser("updateUmUserPwOrCheck.json", "userPhone", stranger, "userPwsswd", "pw2", "code", sendPhone("localhost", stranger), "isCheck", "false").path("msg").asText());
	}

	@Test
	public void registrationChecksAnswerSuccessWhenFreeAndTheErrorWhenTaken() throws Exception {
		String free = newPhone();
		assertTrue(muser("checkUserPhone.json", "userPhone", free).path("success").asBoolean());
		assertEquals("手机号已存在", muser("checkUserPhone.json", "userPhone", "13900000001").path("msg").asText());
		// 13900000001 is taken for tenant 00000001 but free under 591197526966321228, so
		// checkUserPhoneByTenant looks only inside the given tenant.
		assertEquals("手机号已存在", muser("checkUserPhoneByTenant.json", "tenantCode", "00000001", "userPhone", "13900000001").path("msg").asText());
		assertTrue(muser("checkUserPhoneByTenant.json", "tenantCode", "591197526966321228", "userPhone", "13900000001").path("success").asBoolean());
		assertTrue(muser("checkUserinfoCompnameReg.json", "userinfoCompname", "无此公司").path("success").asBoolean());
		assertEquals("公司名已存在", muser("checkUserinfoCompnameReg.json", "userinfoCompname", "样例经销商有限公司").path("msg").asText());
		// getPhoneForPlaRegSc answers success for a free phone, a refusal for a taken one, and a
		// msg reading null when userPhone is absent.
		assertTrue(muser("getPhoneForPlaRegSc.json", "userPhone", free).path("success").asBoolean());
		assertEquals("该手机号码已经被注册,请更换其他手机号码", muser("getPhoneForPlaRegSc.json", "userPhone", "13900000001").path("msg").asText());
		assertEquals("null", muser("getPhoneForPlaRegSc.json").path("msg").asText());
	}

	@Test
	public void checkUserPhoneGetUserAndGetUserInfoAnswerTheRegisteredMember() throws Exception {
		// A free phone answers success; the taken phone answers its member's userName in dataObj.
		assertTrue(muser("checkUserPhoneGetUser.json", "userPhone", newPhone()).path("success").asBoolean());
		assertEquals("dealer01", muser("checkUserPhoneGetUser.json", "userPhone", "13900000001").path("dataObj").path("userName").asText());
		// checkUserPhoneGetUserInfo reverses the sense: a free phone is an error, and a taken one
		// answers 手机已存在 with the userinfo in dataObj.
		assertEquals("用户不存在", muser("checkUserPhoneGetUserInfo.json", "userPhone", newPhone()).path("msg").asText());
		JsonNode userinfo = muser("checkUserPhoneGetUserInfo.json", "userPhone", "13900000001");
		assertEquals("手机已存在|UI0001", userinfo.path("msg").asText() + "|" + userinfo.path("dataObj").path("userinfoCode").asText());
	}

	@Test
	public void queryUserInfoByCodeAnswersTheUserinfoWithItsApplicationsAndUser() throws Exception {
		// Without userinfoCode the reply parses as null.
		assertTrue(muser("queryUserInfoByCode.json").isNull());
		// UI0001 answers application UA0002 with register audit 0, modify audit 2 and that
		// application's memo, plus its user dealer01.
		JsonNode userinfo = muser("queryUserInfoByCode.json", "userinfoCode", "UI0001");
		assertEquals("UA0002|0|2|营业执照已过期|dealer01", userinfo.path("umUserinfoapplyDomain").path("userinfoapplyCode").asText() + "|" + userinfo.path("checkRegisterAudit").asText()
				+ "|" + userinfo.path("checkModifyAudit").asText() + "|" + userinfo.path("memo").asText() + "|" + userinfo.path("umUserReDomainBean").path("userName").asText());
		String phone = newPhone();
		login(phone);
		// A member made by login has no applications, so the modify audit and the application stay
		// null; its userinfo code is the user row's userPcode.
		JsonNode plain = muser("queryUserInfoByCode.json", "userinfoCode", String.valueOf(row("user", "userPhone", phone).get("userPcode")));
		assertTrue(plain.path("checkModifyAudit").isNull() && plain.path("umUserinfoapplyDomain").isNull());
	}

	@Test
	public void queryUserInfoApplyByPhoneAndQueryUserinfoapplyPageAnswerTheApplications() throws Exception {
		assertTrue(muser("queryUserInfoApplyByPhone.json", "userPhone", newPhone()).isNull());
		// By default the phone answers UA0002; a qualityCode of Q-MED picks UA0001 instead.
		assertEquals("UA0002", muser("queryUserInfoApplyByPhone.json", "userPhone", "13900000001").path("umUserinfoapplyDomain").path("userinfoapplyCode").asText());
		assertEquals("UA0001", muser("queryUserInfoApplyByPhone.json", "userPhone", "13900000001", "qualityCode", "Q-MED").path("umUserinfoapplyDomain").path("userinfoapplyCode").asText());
		assertEquals(2, muser("queryUserinfoapplyPage.json", "userinfoCode", "UI0001").path("total").asInt());
		assertEquals(1, muser("queryUserinfoapplyPage.json", "userinfoCode", "UI0001", "dataState", "1").path("total").asInt());
	}
}
