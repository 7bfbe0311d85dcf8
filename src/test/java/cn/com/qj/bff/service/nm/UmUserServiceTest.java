/*
 * Calls UmUserService directly with query maps against seeded tenant data. A userCode lookup
 * answers that user, a userPcode lookup answers a user whose userCode is U0001, and an unknown
 * code answers null in both.
 */
package cn.com.qj.bff.service.nm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.qj.bff.BffTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UmUserServiceTest extends BffTestBase {

	@Autowired
	private UmUserService umUserService;

	@Test
	public void getUmUserByUserCodeAnswersThatUser() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userCode", "U0001");
		map.put("tenantCode", "00000001");
		assertEquals("dealer01", umUserService.getUmUserByUserCode(map).getUserName());
		// Only the code changes in the reused map and tenantCode stays, so the null comes from the
		// unknown code alone.
		map.put("userCode", "U9999");
		assertNull(umUserService.getUmUserByUserCode(map));
	}

	@Test
	public void getUmUserByMemberCodeAnswersThePagesFirstUser() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userPcode", "UI0001");
		map.put("tenantCode", "00000001");
		assertEquals("U0001", umUserService.getUmUserByMemberCode(map).getUserCode());
		map.put("userPcode", "UI9999");
		assertNull(umUserService.getUmUserByMemberCode(map));
	}
}
