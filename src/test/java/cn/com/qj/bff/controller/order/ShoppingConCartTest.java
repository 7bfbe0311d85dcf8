/*
 * Exercises the shopping cart endpoints under /web/oc/shopping as a logged-in buyer. Goods are
 * added by sku id, sku code, sku number, spec or JSON batch, and carts and their goods lines are
 * then read, changed and deleted. buyer logs in a fresh member and gives its userPcode, which
 * carts record as memberBcode; amount reads a line's goodsCamount from BusStandIn. The skus 101
 * and 102 of goods G-1, and 201 of goods G-2, are expected to be held there already. Replacing
 * session is how a test drops the login or switches to a second buyer.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.qj.bff.BffTestBase;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class ShoppingConCartTest extends BffTestBase {

	private String buyer() throws Exception {
		return login(newPhone()).path("userPcode").asText();
	}

	private Object amount(String shoppingGoodsId) {
		return row("shoppingGoods", "shoppingGoodsId", shoppingGoodsId).get("goodsCamount");
	}

	@Test
	public void addShoppingGoodsAddsEachSkuIdToTheSellersCartAndRaisesTheQuantity() throws Exception {
		// The login check comes before the parameter check: no session answers 未登录, and a
		// logged-in call with no sku answers 参数为空.
		assertEquals("未登录", shop("addShoppingGoods.json", "skuId", "101").path("msg").asText());
		String buyer = buyer();
		assertEquals("参数为空", shop("addShoppingGoods.json").path("msg").asText());
		// skuId takes a comma list, and each sku goes to its seller's cart with goodsNum 2. Adding
		// 101 again without goodsNum raises its line from 2 to 3 and answers that line's id.
		assertTrue(shop("addShoppingGoods.json", "skuId", "101,201", "goodsNum", "2").path("success").asBoolean());
		String id = shop("addShoppingGoods.json", "skuId", "101").path("dataObj").asText();
		assertEquals("3", String.valueOf(amount(id)));
		assertEquals("商品不存在", shop("addShoppingGoods.json", "skuId", "999").path("msg").asText());
		JsonNode carts = shop("queryShoppingPage.json");
		// 101 and 201 sit in two carts; the unknown sku 999 added none.
		assertEquals(2, carts.path("total").asInt());
		assertEquals(buyer, carts.path("list").path(0).path("memberBcode").asText());
	}

	@Test
	public void addShoppingGoodssAndAddShoppingGoodsForChAddOneSkuId() throws Exception {
		buyer();
		shop("addShoppingGoodss.json", "skuId", "102");
		// addShoppingGoodss adds one of 102 and addShoppingGoodsForCh adds 4 to the same line, so
		// 1 + 4 = 5.
		String id = shop("addShoppingGoodsForCh.json", "skuId", "102", "goodsNum", "4").path("dataObj").asText();
		assertEquals("5", String.valueOf(amount(id)));
		assertFalse(shop("addShoppingGoodss.json").path("success").asBoolean());
	}

	@Test
	public void addShoppingGoodsByCodeAndAddShoppingGoodsCodeAddBySkuCode() throws Exception {
		buyer();
		assertEquals("SKU-101", row("shoppingGoods", "shoppingGoodsId", shop("addShoppingGoodsByCode.json", "skuCode", "SKU-101").path("dataObj").asText()).get("skuCode"));
		assertFalse(shop("addShoppingGoodsByCode.json", "skuCode", "SKU-NONE").path("success").asBoolean());
		// goodsBeanStr is a JSON array of skuCode and goodsNum; leaving it out gives a msg reading
		// null.
		String id = shop("addShoppingGoodsCode.json", "goodsBeanStr", "[{\"skuCode\":\"SKU-201\",\"goodsNum\":3}]").path("dataObj").asText();
		assertEquals("3", String.valueOf(amount(id)));
		assertEquals("null", shop("addShoppingGoodsCode.json").path("msg").asText());
	}

	@Test
	public void addShoppingGoodsByNoAndForNoAddWithinTheSitesChannelAndOwner() throws Exception {
		buyer();
		assertEquals("NO-101", row("shoppingGoods", "shoppingGoodsId", shop("addShoppingGoodsByNo.json", "skuNo", "NO-101").path("dataObj").asText()).get("skuNo"));
		// addShoppingGoodsForNo takes NO-102 but refuses NO-201; a missing skuNo answers 货号为空.
		assertTrue(shop("addShoppingGoodsForNo.json", "skuNo", "NO-102").path("success").asBoolean());
		assertFalse(shop("addShoppingGoodsForNo.json", "skuNo", "NO-201").path("success").asBoolean());
		assertEquals("货号为空", shop("addShoppingGoodsByNo.json").path("msg").asText());
	}

	@Test
	public void addShoppingGoodsBySpecAnswersTheSkusAddedAndTheBatchItsFailures() throws Exception {
		buyer();
		// goodsCode entries pair by position with specStr entries, so G-1 with 标准 gives sku 101
		// and G-1 with 加强 gives 102.
		JsonNode added = shop("addShoppingGoodsBySpec.json", "goodsCode", "G-1,G-1", "specStr", "[\"标准\",\"加强\"]");
		assertEquals("101,102", added.path("dataObj").path(0).path("skuId").asText() + "," + added.path("dataObj").path(1).path("skuId").asText());
		assertEquals("null", shop("addShoppingGoodsBySpec.json", "goodsCode", "G-1").path("msg").asText());
		// A batch with no failures answers a null dataObj; failed items are keyed by goodsCode, a
		// dash and goodsName, e.g. G-1-["无"].
		assertTrue(shop("addBatchShoppingGoodsBySpec.json", "rsSkuDomainListJson", "[{\"goodsCode\":\"G-2\",\"goodsName\":\"[\\\"标准\\\"]\"}]").path("dataObj").isNull());
		JsonNode failed = shop("addBatchShoppingGoodsBySpec.json", "rsSkuDomainListJson", "[{\"goodsCode\":\"G-1\",\"goodsName\":\"[\\\"无\\\"]\"}]");
		assertEquals("商品不存在", failed.path("dataObj").path("G-1-[\"无\"]").asText());
	}

	@Test
	public void addBatchShoppingGoodsAndAddBatchShoppingsGoodsAddEachItem() throws Exception {
		String buyer = buyer();
		// Items name a sku by skuId or skuCode; 101 gets 2 here and 1 from the second endpoint,
		// giving 3.
		assertTrue(shop("addBatchShoppingGoods.json", "goodsBeanListJson", "[{\"skuId\":101,\"goodsNum\":2},{\"skuCode\":\"SKU-201\"}]").path("success").asBoolean());
		assertTrue(shop("addBatchShoppingsGoods.json", "goodsBeanListJson", "[{\"skuId\":101}]").path("success").asBoolean());
		assertEquals("3", String.valueOf(row("shoppingGoods", "memberBcode", buyer, "skuId", 101).get("goodsCamount")));
		assertEquals("商品不存在", shop("addBatchShoppingsGoods.json", "goodsBeanListJson", "[{\"skuId\":999}]").path("msg").asText());
	}

	@Test
	public void insertShoppingGoodsSavesTheRowAsGivenForTheBuyer() throws Exception {
		assertEquals("未登录", shop("insertShoppingGoods.json", "goodsName", "手填").path("msg").asText());
		String buyer = buyer();
		// The row is kept with the given goodsName and goodsCamount, and with the session's buyer
		// as memberBcode.
		String id = shop("insertShoppingGoods.json", "shoppingCode", "S-X", "goodsName", "手填", "goodsCamount", "5").path("dataObj").asText();
		assertEquals(buyer + "手填5", "" + row("shoppingGoods", "shoppingGoodsId", id).get("memberBcode") + row("shoppingGoods", "shoppingGoodsId", id).get("goodsName") + amount(id));
	}

	@Test
	public void theCartIsSavedReadUpdatedStateChangedAndDeleted() throws Exception {
		assertEquals("未登录", shop("saveShopping.json", "memberCode", "M3003").path("msg").asText());
		buyer();
		String code = shop("saveShopping.json", "memberCode", "M3003").path("dataObj").asText();
		// A second cart for the same seller memberCode M3003 is refused.
		assertFalse(shop("saveShopping.json", "memberCode", "M3003").path("success").asBoolean());
		String id = shop("queryShoppingPage.json", "shoppingCode", code).path("list").path(0).path("shoppingId").asText();
		assertTrue(shop("updateShopping.json", "shoppingId", id, "memberName", "三号卖家").path("success").asBoolean());
		assertEquals("三号卖家", shop("getShopping.json", "shoppingId", id).path("memberName").asText());
		// updateShoppingState applies only when oldDataState matches the stored state: asking 1 to
		// 2 on a cart in state 0 answers 状态已变更, while 0 to 1 succeeds.
		assertEquals("状态已变更", shop("updateShoppingState.json", "shoppingId", id, "dataState", "2", "oldDataState", "1").path("msg").asText());
		assertTrue(shop("updateShoppingState.json", "shoppingId", id, "dataState", "1", "oldDataState", "0").path("success").asBoolean());
		assertEquals(1, shop("getShopping.json", "shoppingId", id).path("dataState").asInt());
		assertTrue(shop("deleteShopping.json", "shoppingId", id).path("success").asBoolean());
		// After deletion the get answers an empty body, and a delete without shoppingId answers a
		// msg reading null.
		assertTrue(shop("getShopping.json", "shoppingId", id).isNull());
		assertEquals("null", shop("deleteShopping.json").path("msg").asText());
	}

	@Test
	public void theCartsGoodsAreReadUpdatedAndDeleted() throws Exception {
		buyer();
		String id = shop("addShoppingGoods.json", "skuId", "101").path("dataObj").asText();
		assertEquals("SKU-101", shop("getShoppingGoods.json", "shoppingGoodsId", id).path("skuCode").asText());
		// updateShoppingGoods takes fields and updateShoppingGood takes a JSON goodsStr; each sets
		// goodsCamount outright, 4 then 6, rather than adding.
		shop("updateShoppingGoods.json", "shoppingGoodsId", id, "goodsCamount", "4");
		assertEquals("4", String.valueOf(amount(id)));
		shop("updateShoppingGood.json", "goodsStr", "{\"shoppingGoodsId\":" + id + ",\"goodsCamount\":6}");
		assertEquals("6", String.valueOf(amount(id)));
		assertEquals("null", shop("updateShoppingGood.json").path("msg").asText());
		assertTrue(shop("deleteShoppingGoods.json", "shoppingGoodsId", id).path("success").asBoolean());
		assertTrue(shop("getShoppingGoods.json", "shoppingGoodsId", id).isNull());
	}

	@Test
	public void deleteShoppingGoodsBatchRemovesTheBuyersOwnRowsOnly() throws Exception {
		buyer();
		String mine = shop("addShoppingGoods.json", "skuId", "101").path("dataObj").asText();
		// A new session and login make a second buyer.
		session = new MockHttpSession();
		buyer();
		String theirs = shop("addShoppingGoods.json", "skuId", "201").path("dataObj").asText();
		// The batch acts only on the caller's own lines: naming only the first buyer's line fails,
		// and a mixed list deletes the second buyer's line and leaves the other.
		assertFalse(shop("deleteShoppingGoodsBatch.json", "shoppingGoodsIdStr", mine).path("success").asBoolean());
		assertTrue(shop("deleteShoppingGoodsBatch.json", "shoppingGoodsIdStr", mine + "," + theirs).path("success").asBoolean());
		assertTrue(null != row("shoppingGoods", "shoppingGoodsId", mine) && null == row("shoppingGoods", "shoppingGoodsId", theirs));
	}

	@Test
	public void updateShoppingGoodsNumNumBatchAndStateChangeTheRow() throws Exception {
		buyer();
		// Before this buyer has any line, id 1 answers an empty body; a missing amount answers a
		// msg reading null.
		assertTrue(shop("updateShoppingGoodsNum.json", "shoppingGoodsId", "1", "amount", "2").isNull());
		String id = shop("addShoppingGoods.json", "skuId", "101").path("dataObj").asText();
		assertEquals("null", shop("updateShoppingGoodsNum.json", "shoppingGoodsId", id).path("msg").asText());
		// amount sets the count outright to 7, and the batch JSON then sets 9.
		shop("updateShoppingGoodsNum.json", "shoppingGoodsId", id, "amount", "7");
		assertEquals("7", String.valueOf(amount(id)));
		shop("updateShoppingGoodsNumBatch.json", "goodsListStr", "[{\"shoppingGoodsId\":" + id + ",\"goodsCamount\":9}]");
		assertEquals("9", String.valueOf(amount(id)));
		assertTrue(shop("updateShoppingGoodsState.json", "shoppingGoodsId", id, "dataState", "1", "oldDataState", "0").path("success").asBoolean());
		// With oldDataState 0 but the line already in state 1, the change is refused as 状态已变更.
		assertEquals("状态已变更", shop("updateShoppingGoodsState.json", "shoppingGoodsId", id, "dataState", "2", "oldDataState", "0").path("msg").asText());
		session = new MockHttpSession();
		// Without login the batch answers 未登录; another buyer's batch fails and the count stays 9.
		assertEquals("未登录", shop("updateShoppingGoodsNumBatch.json", "goodsListStr", "[{\"shoppingGoodsId\":" + id + ",\"goodsCamount\":1}]").path("msg").asText());
		buyer();
		assertFalse(shop("updateShoppingGoodsNumBatch.json", "goodsListStr", "[{\"shoppingGoodsId\":" + id + ",\"goodsCamount\":1}]").path("success").asBoolean());
		assertEquals("9", String.valueOf(amount(id)));
	}

	@Test
	public void updateShoppingGoodsCheckStateAndPmInfoActOnTheBuyersRows() throws Exception {
		buyer();
		String first = shop("addShoppingGoods.json", "skuId", "101").path("dataObj").asText();
		String second = shop("addShoppingGoods.json", "skuId", "102").path("dataObj").asText();
		// By shoppingGoodsIdStr only the named line changes, so first is 0 and second keeps 1; by
		// shoppingCode every line of that cart changes.
		shop("updateShoppingGoodsCheckState.json", "shoppingGoodsIdStr", first, "checkState", "0");
		assertEquals("01", "" + row("shoppingGoods", "shoppingGoodsId", first).get("checkState") + row("shoppingGoods", "shoppingGoodsId", second).get("checkState"));
		shop("updateShoppingGoodsCheckState.json", "shoppingCode", String.valueOf(row("shoppingGoods", "shoppingGoodsId", first).get("shoppingCode")), "checkState", "0");
		assertEquals("0", String.valueOf(row("shoppingGoods", "shoppingGoodsId", second).get("checkState")));
		assertTrue(shop("updateShoppingGoodsPmInfo.json", "shoppingGoodsId", first, "promotionCode", "PM1").path("success").asBoolean());
		assertEquals("PM1", row("shoppingGoods", "shoppingGoodsId", first).get("promotionCode"));
		session = new MockHttpSession();
		// Another buyer changing the first buyer's promotion answers 越权操作.
		assertEquals("未登录", shop("updateShoppingGoodsCheckState.json", "shoppingGoodsIdStr", first, "checkState", "1").path("msg").asText());
		buyer();
		assertEquals("越权操作", shop("updateShoppingGoodsPmInfo.json", "shoppingGoodsId", first, "promotionCode", "PM2").path("msg").asText());
	}

	@Test
	public void theBuyersCartsAndGoodsAreListedAndCounted() throws Exception {
		// With no login the page total is 0, the map is empty and shoppingList answers an empty
		// body.
		assertEquals(0, shop("queryShoppingPageNew.json").path("total").asInt());
		assertEquals("{}", shop("queryShoppingGoodsByUserToMap.json").toString());
		assertTrue(shop("shoppingList.json").isNull());
		String buyer = buyer();
		shop("addShoppingGoods.json", "skuId", "101,102,201", "goodsNum", "2");
		JsonNode carts = shop("queryShoppingPageNew.json");
		// The two 2-unit lines of G-1 share one cart and 201 sits alone in the other, listed first
		// here; the map sums per goods code, so G-1 gives 2 + 2 = 4.
		assertEquals("2|2|1", carts.path("total").asText() + "|" + carts.path("list").path(1).path("shoppingGoodsList").size() + "|" + carts.path("list").path(0).path("shoppingGoodsList").size());
		assertEquals(1, shop("queryShoppingGoodsPage.json", "memberBcode", buyer, "goodsCode", "G-2").path("total").asInt());
		assertEquals(3, shop("queryShoppingGoodsByUser.json").path("total").asInt());
		assertEquals("4", shop("queryShoppingGoodsByUserToMap.json").path("G-1").asText());
		assertEquals(3, shop("shoppingList.json").path("total").asInt());
		assertEquals(2, shop("wishLists.json").path("total").asInt());
	}
}
