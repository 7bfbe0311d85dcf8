/*
 * Exercises the cart-to-order endpoints with a sequence of calls per test. Each shop call names an
 * endpoint followed by its parameters as key/value pairs. The tests log in fresh buyers and
 * compare the JSON answers with expected strings or with stored rows. Tests that switch buyers
 * replace the shared MockHttpSession before logging in again, so later calls run as the new
 * member. sellersAndGoods flattens a list of carts into one string, so a single assertion checks
 * grouping, group order, payment mode and quantities.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.qj.bff.BffTestBase;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class ShoppingConCheckoutTest extends BffTestBase {

	/**
	 * Writes memberCode:contractPmode for each cart, then " skuIdxgoodsCamount" for each goods
	 * row, then ";". For example, seller M1001 with mode 1 and one unit of SKU 101 gives "M1001:1
	 * 101x1;". A missing mode leaves nothing after the colon, and a null or missing answer has no
	 * elements to iterate, so it gives "".
	 */
	private static String sellersAndGoods(JsonNode shoppingList) {
		StringBuilder text = new StringBuilder();
		for (JsonNode shopping : shoppingList) {
			text.append(shopping.path("memberCode").asText()).append(':').append(shopping.path("contractPmode").asText(""));
			for (JsonNode goods : shopping.path("shoppingGoodsList")) {
				text.append(' ').append(goods.path("skuId").asText()).append('x').append(goods.path("goodsCamount").asText());
			}
			text.append(';');
		}
		return text.toString();
	}

	@Test
	public void queryShoppingToContractAndTomemberCodeGroupTheChosenRowsBySeller() throws Exception {
		// Without a logged-in session the query answers a JSON null.
		assertTrue(shop("queryShoppingToContract.json", "shoppingGoodsIdStr", "1").isNull());
		// The buyer's userPcode is kept so that this member's rows can be queried later from
		// another session.
		String buyer = login(newPhone()).path("userPcode").asText();
		String first = shop("addShoppingGoods.json", "skuId", "101").path("dataObj").asText();
		shop("addShoppingGoods.json", "skuId", "102");
		// Three rows go into the cart, but only the first and third are picked below, so SKU 102
		// must be absent from the answer.
		String third = shop("addShoppingGoods.json", "skuId", "201", "goodsNum", "2").path("dataObj").asText();
		// The picked rows come back as one group per seller, M2002 first, with the requested
		// contractPmode on each group.
		assertEquals("M2002:1 201x2;M1001:1 101x1;", sellersAndGoods(shop("queryShoppingToContract.json", "shoppingGoodsIdStr", first + "," + third, "contractPmode", "1")));
		// A fresh session drops the first buyer's login, so the ids taken above now belong to
		// another member.
		session = new MockHttpSession();
		login(newPhone());
		shop("addShoppingGoods.json", "skuId", "102");
		// Ids of another member's rows yield no groups.
		assertEquals("", sellersAndGoods(shop("queryShoppingToContract.json", "shoppingGoodsIdStr", first)));
		assertTrue(shop("queryShoppingTomemberCode.json", "shoppingGoodsIdStr", first).isNull());
		// With the first buyer's code as memberBcode, that buyer's row is found from this session.
		// No contractPmode was passed, so nothing follows the colon.
		assertEquals("M2002: 201x2;", sellersAndGoods(shop("queryShoppingTomemberCode.json", "shoppingGoodsIdStr", third, "memberBcode", buyer)));
	}

	@Test
	public void queryToContractPagesBuyAtOnceWithoutTheCart() throws Exception {
		// Before login this query answers an empty array, not null.
		assertEquals("[]", shop("queryToContract.json", "skuId", "101").toString());
		login(newPhone());
		// Logged in but without a skuId, the answer is null.
		assertTrue(shop("queryToContract.json").isNull());
		// goodsNum 3 becomes the quantity and contractPmode 2 the group's mode.
		assertEquals("M1001:2 101x3;", sellersAndGoods(shop("queryToContract.json", "skuId", "101", "goodsNum", "3", "contractPmode", "2")));
		JsonNode byCode = shop("queryToContractCode.json", "skuCode", "SKU-201", "shoppingType", "st", "contractNbillcode", "nb", "pricesetType", "pt");
		// The three free-text fields must be copied onto the first group.
		assertEquals("M2002: 201x1;st|nb|pt", sellersAndGoods(byCode) + byCode.path(0).path("shoppingType").asText() + "|" + byCode.path(0).path("contractNbillcode").asText() + "|" + byCode.path(0).path("pricesetType").asText());
		// Goods may be named by skuCode or by skuId. Where goodsNum is absent the quantity is 1.
		String goodsBeanStr = "[{\"skuCode\":\"SKU-101\",\"goodsNum\":2},{\"skuId\":201},{\"skuCode\":\"SKU-102\"}]";
		// SKU-101 and SKU-102 share seller M1001, so they form one group.
		assertEquals("M1001: 101x2 102x1;M2002: 201x1;", sellersAndGoods(shop("queryToContractCodeList.json", "goodsBeanStr", goodsBeanStr)));
		assertEquals("M2002:3 201x1;", sellersAndGoods(shop("queryToContractCodeListForNew.json", "goodsBeanStr", "[{\"skuId\":201}]", "contractPmode", "3")));
		// None of the buy-at-once queries above left a cart behind.
		assertEquals(0, shop("queryShoppingPage.json").path("total").asInt());
	}

	@Test
	public void saveContractByOcShoppingOrdersTheCartsCheckedRowsAndRemovesThem() throws Exception {
		// Without a login the save answers the not-logged-in message.
		assertEquals("未登录", shop("saveContractByOcShopping.json", "shoppingCode", "1").path("msg").asText());
		String buyer = login(newPhone()).path("userPcode").asText();
		String ordered = shop("addShoppingGoods.json", "skuId", "101", "goodsNum", "2").path("dataObj").asText();
		String kept = shop("addShoppingGoods.json", "skuId", "102").path("dataObj").asText();
		// Unchecking the second row keeps it out of the contract.
		shop("updateShoppingGoodsCheckState.json", "shoppingGoodsIdStr", kept, "checkState", "0");
		// The cart code both rows share is read from the stored row of the ordered goods.
		String shoppingCode = String.valueOf(row("shoppingGoods", "shoppingGoodsId", ordered).get("shoppingCode"));
		String contractCode = shop("saveContractByOcShopping.json", "shoppingCode", shoppingCode, "contractTypepro", "00").path("dataObj").asText();
		Map<String, Object> contract = row("contract", "contractBillcode", contractCode);
		// Buyer, seller and contract type come from the session, the cart and the request. The
		// single goods line shows that only the checked row was ordered.
		assertEquals(buyer + "|M1001|00|241.0|1", contract.get("memberBcode") + "|" + contract.get("memberCode") + "|" + contract.get("contractTypepro") + "|"
				+ contract.get("contractMoney") + "|" + ((List<?>) contract.get("goodsList")).size());
		// Ordering removes the ordered row from the cart but keeps the unchecked one.
		assertTrue(null == row("shoppingGoods", "shoppingGoodsId", ordered) && null != row("shoppingGoods", "shoppingGoodsId", kept));
		// A second save on the same cart fails because no checked rows remain.
		assertEquals("购物车没有选中的商品", shop("saveContractByOcShopping.json", "shoppingCode", shoppingCode).path("msg").asText());
	}

	@Test
	public void checkGoodsAddressRangeAnswersWhetherTheTemplateDeliversThere() throws Exception {
		// Template FT001 delivers to 110100 but not to 440000. The false case is compared as text,
		// because a missing dataObj would read "" there rather than "false".
		assertTrue(shop("checkGoodsAddressRange.json", "freightTemCode", "FT001", "areaCode", "110100").path("dataObj").asBoolean());
		assertEquals("false", shop("checkGoodsAddressRange.json", "freightTemCode", "FT001", "areaCode", "440000").path("dataObj").asText());
		// Without areaCode the answer is the missing-parameter message.
		assertEquals("参数缺失", shop("checkGoodsAddressRange.json", "freightTemCode", "FT001").path("msg").asText());
	}

	@Test
	public void checkGoodsQualityNamesTheGoodsTheMemberLacksAnApprovedQualificationFor() throws Exception {
		// By the expected messages below, this seeded member has the Q-MED qualification but not
		// Q-CHEM. SKU 101 needs neither.
		login("13900000001");
		String goodsBeanStr = "[{\"skuId\":301},{\"skuCode\":\"SKU-302\"},{\"skuId\":101}]";
		assertEquals("工业溶剂需要资质Q-CHEM", shop("checkGoodsQuality.json", "goodsBeanStr", goodsBeanStr).path("dataObj").asText());
		// SKU 301 alone passes for this member, so 301 is the goods that needs Q-MED.
		assertTrue(shop("checkGoodsQuality.json", "goodsBeanStr", "[{\"skuId\":301}]").path("dataObj").isNull());
		// With no goodsBeanStr the msg is the text "null".
		assertEquals("null", shop("checkGoodsQuality.json").path("msg").asText());
		String other = newPhone();
		session = new MockHttpSession();
		String otherCode = login(other).path("userPcode").asText();
		// A fresh member lacks both qualifications, and the goods names are joined with a
		// full-width comma.
		assertEquals("医用防护服需要资质Q-MED，工业溶剂需要资质Q-CHEM", shop("checkGoodsQuality.json", "goodsBeanStr", goodsBeanStr).path("dataObj").asText());
		// The ByBcode variant checks the member passed as memberBcode instead of the session's.
		// UI0001 must hold Q-MED.
		assertTrue(shop("checkGoodsQualityByBcode.json", "goodsBeanStr", "[{\"skuId\":301}]", "memberBcode", "UI0001").path("dataObj").isNull());
		assertEquals("医用防护服需要资质Q-MED", shop("checkGoodsQualityByBcode.json", "goodsBeanStr", "[{\"skuId\":301}]", "memberBcode", otherCode).path("dataObj").asText());
		assertEquals("null", shop("checkGoodsQualityByBcode.json", "goodsBeanStr", "[{\"skuId\":301}]").path("msg").asText());
	}

	@Test
	public void queryToNvrGoodsAnswersTheSellersSkusOfThatSpec() throws Exception {
		// goodsSpec is a JSON array of spec names. M2002's SKUs of that spec are expected in the
		// order 302, 301, 201.
		JsonNode skus = shop("queryToNvrGoods.json", "goodsSpec", "[\"标准\"]", "memberCode", "M2002");
		assertEquals("302 301 201", skus.path(0).path("skuId").asText() + " " + skus.path(1).path("skuId").asText() + " " + skus.path(2).path("skuId").asText());
		assertEquals(1, shop("queryToNvrGoods.json", "goodsSpec", "[\"加强\"]", "memberCode", "M1001").size());
		// Without memberCode the answer is null.
		assertTrue(shop("queryToNvrGoods.json", "goodsSpec", "[\"标准\"]").isNull());
	}
}
