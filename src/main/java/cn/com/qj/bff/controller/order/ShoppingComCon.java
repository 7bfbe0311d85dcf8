/*
 * Gives subclass controllers helpers for a buyer's cart, direct checkout and contract placement.
 * Each helper builds parameters and calls an API code through the inherited htmlIBaseService:
 * writes go through send, searches through query. Where a method takes a memberBcode argument, a
 * non-blank one is the buyer; otherwise the buyer is getMerchantCode of the request, and the
 * methods that require a buyer answer 未登录 before any remote call. SKUs are resolved by getRsSku
 * from rs.sku.querySkuPage. Cart checkout and direct checkout both end in groupBySeller, which
 * returns one OcShoppingReDomain per seller.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoapplyReDomain;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 购物车服务：经订单中心(oc)及资源中心(rs)完成购物车、商品及结算。
 * 末位参数memberBcode为所代购的会员，为空时取登录会员。
 */
public abstract class ShoppingComCon extends SpringmvcController {

	/**
	 * Error text shared by the buyer checks below.
	 */
	private static final String NOT_LOGIN = "未登录";
	/**
	 * Used only by checkOcContractGoodsDomainQuality to look up the buyer's approved qualification
	 * applications.
	 */
	@Autowired
	private UserService userService;

	/**
	 * 购买人查询参数：请求参数、登录会员及租户
	 */
	protected Map<String, Object> assemMapBuyParam(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		// The session values are put after the request parameters, so a memberBcode or tenantCode
		// sent by the client is replaced by the logged-in merchant and tenant.
		param.put("memberBcode", getMerchantCode(request));
		param.put("tenantCode", getTenantCode(request));
		return param;
	}

	protected HtmlJsonReBean saveShoppingCom(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
		// The buyer always comes from the login and overwrites any memberBcode already in the
		// domain; a blank result stops before any call.
		ocShoppingDomain.setMemberBcode(getMerchantCode(request));
		if (StringUtils.isBlank(ocShoppingDomain.getMemberBcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		ocShoppingDomain.setTenantCode(getTenantCode(request));
		// The domain goes as JSON because send passes only strings, numbers and nulls as plain
		// values.
		return send(HtmlJsonReBean.class, "oc.shopping.saveShopping", "ocShoppingDomain", ocShoppingDomain);
	}

	protected OcShoppingReDomain getShoppingCom(String shoppingId) {
		return send(OcShoppingReDomain.class, "oc.shopping.getShopping", "shoppingId", shoppingId);
	}

	protected HtmlJsonReBean updateShoppingCom(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
		// Same buyer override and blank check as saveShoppingCom.
		ocShoppingDomain.setMemberBcode(getMerchantCode(request));
		if (StringUtils.isBlank(ocShoppingDomain.getMemberBcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		return send(HtmlJsonReBean.class, "oc.shopping.updateShopping", "ocShoppingDomain", ocShoppingDomain);
	}

	protected HtmlJsonReBean deleteShoppingCom(String shoppingId) {
		return send(HtmlJsonReBean.class, "oc.shopping.deleteShopping", "shoppingId", shoppingId);
	}

	protected HtmlJsonReBean updateShoppingStateCom(String shoppingId, Integer dataState, Integer oldDataState) {
		return send(HtmlJsonReBean.class, "oc.shopping.updateShoppingState", "shoppingId", shoppingId, "dataState", dataState, "oldDataState", oldDataState);
	}

	/**
	 * 站点渠道内的购物车商品：list为商品行id，total为行数
	 */
	protected SupQueryResult<Integer> wishListsCom(HttpServletRequest request, Map<String, Object> param) {
		// Narrows the search to the current channel and then reuses shoppingListCom; param is
		// changed in place.
		param.put("channelCode", getNowChannel(request));
		return shoppingListCom(request, param);
	}

	/**
	 * 购物车商品：list为商品行id，total为行数
	 */
	protected SupQueryResult<Integer> shoppingListCom(HttpServletRequest request, Map<String, Object> param) {
		SupQueryResult<OcShoppingGoodsReDomain> goodsPage = queryShoppingGoodsPageCom(request, param);
		List<Integer> idList = new ArrayList<Integer>();
		// listOf turns a null result or null list into an empty list, so a failed query gives list
		// [] and total 0.
		for (OcShoppingGoodsReDomain goods : listOf(goodsPage)) {
			idList.add(goods.getShoppingGoodsId());
		}
		SupQueryResult<Integer> result = new SupQueryResult<Integer>();
		result.setList(idList);
		// total is the number of ids in this page, not the total field of the query; a page of 3
		// rows gives total 3.
		result.setTotal(idList.size());
		return result;
	}

	protected SupQueryResult<OcShoppingReDomain> queryShoppingPageCom(HttpServletRequest request, Map<String, Object> param, String memberBcode) {
		// A non-blank memberBcode replaces the one in param. If param still has none, an empty
		// result is returned and the service is not called.
		if (StringUtils.isNotBlank(memberBcode)) {
			param.put("memberBcode", memberBcode);
		}
		if (StringUtils.isBlank(param.get("memberBcode"))) {
			return new SupQueryResult<OcShoppingReDomain>();
		}
		param.put("tenantCode", getTenantCode(request));
		return query(OcShoppingReDomain.class, "oc.shopping.queryShoppingPage", param);
	}

	protected SupQueryResult<OcShoppingReDomain> queryShoppingPageComNew(HttpServletRequest request, Map<String, Object> param, String memberBcode) {
		return queryShoppingPageCom(request, param, memberBcode);
	}

	protected SupQueryResult<OcShoppingGoodsReDomain> queryShoppingGoodsPageCom(HttpServletRequest request, Map<String, Object> param) {
		// Unlike queryShoppingPageCom, no buyer is required here; the search is limited only by
		// param plus the tenant.
		param.put("tenantCode", getTenantCode(request));
		return query(OcShoppingGoodsReDomain.class, "oc.shopping.queryShoppingGoodsPage", param);
	}

	protected OcShoppingGoodsReDomain getShoppingGoodsCom(String shoppingGoodsId) {
		return send(OcShoppingGoodsReDomain.class, "oc.shopping.getShoppingGoods", "shoppingGoodsId", shoppingGoodsId);
	}

	protected HtmlJsonReBean insertShoppingGoodsCom(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		// The buyer is forced from the login and the tenant from the request before the row is
		// saved.
		ocShoppingGoodsDomain.setMemberBcode(getMerchantCode(request));
		if (StringUtils.isBlank(ocShoppingGoodsDomain.getMemberBcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		ocShoppingGoodsDomain.setTenantCode(getTenantCode(request));
		return send(HtmlJsonReBean.class, "oc.shopping.saveShoppingGoods", "ocShoppingGoodsDomain", ocShoppingGoodsDomain);
	}

	protected HtmlJsonReBean updateShoppingGoodsCom(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		ocShoppingGoodsDomain.setMemberBcode(getMerchantCode(request));
		if (StringUtils.isBlank(ocShoppingGoodsDomain.getMemberBcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		return send(HtmlJsonReBean.class, "oc.shopping.updateShoppingGoods", "ocShoppingGoodsDomain", ocShoppingGoodsDomain);
	}

	protected HtmlJsonReBean deleteShoppingGoodsCom(HttpServletRequest request, String shoppingGoodsId) {
		// The single id is sent as the batch id string, scoped to the logged-in buyer.
		return deleteShoppingGoodsBatchCom(shoppingGoodsId, getQueryMapParam("memberBcode", getMerchantCode(request)));
	}

	/**
	 * 批量删除购买人自己的购物车商品
	 */
	protected HtmlJsonReBean deleteShoppingGoodsBatchCom(String shoppingGoodsIdStr, Map<String, Object> param) {
		// Only the memberBcode entry of param is read and sent with the id string, and the other
		// entries are ignored; saveContractByOcShoppingCom passes its whole contract map here for
		// this reason.
		if (StringUtils.isBlank(param.get("memberBcode"))) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		return send(HtmlJsonReBean.class, "oc.shopping.deleteShoppingGoodsBatch", "shoppingGoodsIds", shoppingGoodsIdStr, "memberBcode", param.get("memberBcode"));
	}

	protected HtmlJsonReBean updateShoppingGoodsStateCom(String shoppingGoodsId, Integer dataState, Integer oldDataState) {
		return send(HtmlJsonReBean.class, "oc.shopping.updateShoppingGoodsState", "shoppingGoodsId", shoppingGoodsId, "dataState", dataState, "oldDataState", oldDataState);
	}

	protected HtmlJsonReBean updateShoppingGoodsNumCom(HttpServletRequest request, Integer shoppingGoodsId, BigDecimal amount, BigDecimal goodWeight) {
		// Builds a partial row that carries only the id, amount and weight, so the row goes
		// through the buyer check in updateShoppingGoodsCom.
		OcShoppingGoodsDomain ocShoppingGoodsDomain = new OcShoppingGoodsDomain();
		ocShoppingGoodsDomain.setShoppingGoodsId(shoppingGoodsId);
		ocShoppingGoodsDomain.setGoodsCamount(amount);
		ocShoppingGoodsDomain.setGoodsWeight(goodWeight);
		return updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
	}

	/**
	 * 批量修改购买人自己的商品数量：[{"shoppingGoodsId":1,"goodsCamount":2}]
	 */
	protected HtmlJsonReBean updateShoppingGoodsNumBatchCom(String goodsListStr) {
		// The request comes from Spring's thread-bound holder, so this must run on a request
		// thread; otherwise currentRequestAttributes throws IllegalStateException.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
		List<OcShoppingGoodsDomain> goodsList = JsonUtil.buildNormalBinder().getJsonToList(goodsListStr, OcShoppingGoodsDomain.class);
		// An empty list answers ERRORCODE with the text null.
		if (ListUtil.isEmpty(goodsList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		// Rows are updated one call at a time. The first failure is returned, and rows updated
		// before it stay changed. If all succeed, the last row's response is returned.
		for (OcShoppingGoodsDomain ocShoppingGoodsDomain : goodsList) {
			htmlJsonReBean = updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
			if (!htmlJsonReBean.isSuccess()) {
				return htmlJsonReBean;
			}
		}
		return htmlJsonReBean;
	}

	/**
	 * 选中状态：给定的商品行，未给定时购物车shoppingCode的全部商品行
	 */
	protected HtmlJsonReBean updateShoppingGoodsCheckStateCom(HttpServletRequest request, String shoppingGoodsIdStr, String shoppingCode, Integer checkState) {
		String memberBcode = getMerchantCode(request);
		if (StringUtils.isBlank(memberBcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		return send(HtmlJsonReBean.class, "oc.shopping.updateShoppingGoodsCheckState", "shoppingGoodsIds", shoppingGoodsIdStr, "shoppingCode", shoppingCode, "checkState", checkState, "memberBcode", memberBcode);
	}

	protected HtmlJsonReBean updateShoppingGoodsPmInfoCom(HttpServletRequest request, String shoppingGoodsId, String promotionCode) {
		OcShoppingGoodsDomain ocShoppingGoodsDomain = new OcShoppingGoodsDomain();
		// Integer.valueOf throws NumberFormatException when shoppingGoodsId is null or not a whole
		// number.
		ocShoppingGoodsDomain.setShoppingGoodsId(Integer.valueOf(shoppingGoodsId));
		ocShoppingGoodsDomain.setPromotionCode(promotionCode);
		return updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
	}

	protected HtmlJsonReBean addShoppingGoodsCom(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String memberBcode) {
		// A null skuId makes getRsSku return null, and addShoppingGoods then answers 商品不存在.
		RsSkuReDomain rsSkuReDomain = getRsSku(getTenantCode(request), "skuId", skuId);
		return addShoppingGoods(request, rsSkuReDomain, shoppingGoodsPm, goodsNum, goodsWeght, memberBcode);
	}

	protected HtmlJsonReBean addShoppingGoodsCustCom(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String memberBcode) {
		return addShoppingGoodsCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght, memberBcode);
	}

	/**
	 * 按商品编号及规格(JSON数组，如["红色"])加入购物车，成功时dataObj为该SKU
	 */
	protected HtmlJsonReBean addShoppingGoodsBySpecCom(HttpServletRequest request, String goodsCode, String specStr, String memberBcode) {
		RsSkuReDomain rsSkuReDomain = getRsSku(getTenantCode(request), "goodsCode,goodsSpec", goodsCode, specStr);
		// Quantity, weight and promotion are null, so makeShoppingGoods adds one unit with no
		// promotion.
		HtmlJsonReBean htmlJsonReBean = addShoppingGoods(request, rsSkuReDomain, null, null, null, memberBcode);
		htmlJsonReBean.setDataObj(htmlJsonReBean.isSuccess() ? rsSkuReDomain : null);
		return htmlJsonReBean;
	}

	protected HtmlJsonReBean addShoppingGoodsComBean(HttpServletRequest request, List<GoodsBean> goodsBeanList, String memberBcode) {
		if (ListUtil.isEmpty(goodsBeanList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		// Each bean is looked up and added in turn. The first failure is returned, and goods added
		// before it stay in the cart.
		for (GoodsBean goodsBean : goodsBeanList) {
			htmlJsonReBean = addShoppingGoods(request, getRsByGoodsBean(request, goodsBean), goodsBean.getShoppingGoodsPm(), goodsBean.getGoodsNum(), goodsBean.getGoodsWeight(), memberBcode);
			if (!htmlJsonReBean.isSuccess()) {
				return htmlJsonReBean;
			}
		}
		return htmlJsonReBean;
	}

	protected HtmlJsonReBean addShoppingGoodsCodeCom(HttpServletRequest request, String goodsBeanStr, String memberBcode) {
		// goodsBeanStr is a JSON array of GoodsBean; each entry needs a skuId or a skuCode,
		// because getRsByGoodsBean looks up by one of them.
		return addShoppingGoodsComBean(request, JsonUtil.buildNormalBinder().getJsonToList(goodsBeanStr, GoodsBean.class), memberBcode);
	}

	protected RsSkuReDomain getRsByCode(String skuCode, String tenantCode) {
		return getRsSku(tenantCode, "skuCode", skuCode);
	}

	protected RsSkuReDomain getRsByNo(String skuNo, String memberCode, String channelCode, String tenantCode, String goodsType) {
		// Values follow the order of the comma-separated keys; a blank skuNo returns null without
		// a query.
		return getRsSku(tenantCode, "skuNo,memberCode,channelCode,goodsType", skuNo, memberCode, channelCode, goodsType);
	}

	/**
	 * 运费模板是否配送到该地区
	 */
	protected boolean checkGoodsAddressRange(String freightTemCode, String areaCode, String tenantCode) {
		Map<?, ?> freightTem = send(Map.class, "wl.freightTem.getFreightTem", "freightTemCode", freightTemCode, "tenantCode", tenantCode);
		// A missing template gives false. A template without areaCodes also gives false, because
		// String.valueOf turns the missing value into the text null. Codes match exactly:
		// areaCodes A1,B2 with areaCode B2 gives true, and with B gives false.
		return null != freightTem && Arrays.asList(String.valueOf(freightTem.get("areaCodes")).split(",")).contains(areaCode);
	}

	protected List<OcShoppingReDomain> queryShoppingToContractCom(HttpServletRequest request, String shoppingGoodsIdStr, String memberBcode, String contractPmode) {
		// A non-blank memberBcode wins over the login; with neither, no query is made and the
		// result is an empty list.
		String buyer = StringUtils.isNotBlank(memberBcode) ? memberBcode : getMerchantCode(request);
		// Only the given cart rows of this buyer in this tenant are loaded, and they are then
		// grouped per seller.
		SupQueryResult<OcShoppingGoodsReDomain> goodsPage = StringUtils.isBlank(buyer) ? null : query(OcShoppingGoodsReDomain.class, "oc.shopping.queryShoppingGoodsPage",
				getQueryMapParam("shoppingGoodsIds,memberBcode,tenantCode", shoppingGoodsIdStr, buyer, getTenantCode(request)));
		return groupBySeller(listOf(goodsPage), contractPmode);
	}

	protected List<OcShoppingReDomain> queryToContractCom(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String memberBcode, String contractPmode) {
		GoodsBean goodsBean = new GoodsBean();
		goodsBean.setSkuId(skuId);
		goodsBean.setShoppingGoodsPm(shoppingGoodsPm);
		goodsBean.setGoodsNum(goodsNum);
		goodsBean.setGoodsWeight(goodsWeght);
		// The single bean takes the same path as a JSON list of goods.
		return toContract(request, Arrays.asList(goodsBean), memberBcode, contractPmode);
	}

	protected List<OcShoppingReDomain> queryToContractCodeCom(HttpServletRequest request, String skuCode, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String shoppingType, String contractNbillcode, String pricesetType, String memberBcode, String contractPmode) {
		GoodsBean goodsBean = new GoodsBean();
		goodsBean.setSkuCode(skuCode);
		goodsBean.setShoppingGoodsPm(shoppingGoodsPm);
		goodsBean.setGoodsNum(goodsNum);
		goodsBean.setGoodsWeight(goodsWeght);
		List<OcShoppingReDomain> shoppingList = toContract(request, Arrays.asList(goodsBean), memberBcode, contractPmode);
		// The extra order fields are set on every seller group, not on the goods lines.
		for (OcShoppingReDomain ocShoppingReDomain : shoppingList) {
			ocShoppingReDomain.setShoppingType(shoppingType);
			ocShoppingReDomain.setContractNbillcode(contractNbillcode);
			ocShoppingReDomain.setPricesetType(pricesetType);
		}
		return shoppingList;
	}

	protected List<OcShoppingReDomain> queryToContractCodeListCom(HttpServletRequest request, String goodsBeanStr, String memberBcode, String contractPmode) {
		return toContract(request, JsonUtil.buildNormalBinder().getJsonToList(goodsBeanStr, GoodsBean.class), memberBcode, contractPmode);
	}

	/**
	 * 购物车shoppingCode中选中的商品下单为一个合同，下单后移出购物车，应答合同编号
	 */
	protected HtmlJsonReBean saveContractByOcShoppingCom(HttpServletRequest request, OcShoppingDomain ocShoppingDomain, String contractTypepro) {
		String memberBcode = getMerchantCode(request);
		// Both the buyer and the cart code must be present before any query.
		if (StringUtils.isBlank(memberBcode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		if (StringUtils.isBlank(ocShoppingDomain.getShoppingCode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "shoppingCode为空");
		}
		// Only rows of this cart and buyer with checkState 1, which makeShoppingGoods sets on new
		// rows, are turned into the contract.
		List<OcShoppingGoodsReDomain> goodsList = listOf(query(OcShoppingGoodsReDomain.class, "oc.shopping.queryShoppingGoodsPage",
				getQueryMapParam("shoppingCode,memberBcode,checkState,tenantCode", ocShoppingDomain.getShoppingCode(), memberBcode, 1, getTenantCode(request))));
		if (goodsList.isEmpty()) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "购物车没有选中的商品");
		}
		BigDecimal contractMoney = BigDecimal.ZERO;
		StringBuilder shoppingGoodsIdStr = new StringBuilder();
		// The contract money is the sum of price times quantity: rows at 10.00 x 2 and 5.50 x 3
		// give 36.50. The ids collect as 12,15, and the trailing comma stays in the string sent
		// for deletion.
		for (OcShoppingGoodsReDomain goods : goodsList) {
			contractMoney = contractMoney.add(goods.getPricesetNprice().multiply(goods.getGoodsCamount()));
			shoppingGoodsIdStr.append(goods.getShoppingGoodsId()).append(',');
		}
		// The seller code and name come from the first row.
		Map<String, Object> contract = getQueryMapParam("memberBcode,memberCode,memberName,contractTypepro,contractMoney,goodsList,tenantCode",
				memberBcode, goodsList.get(0).getMemberCode(), goodsList.get(0).getMemberName(), contractTypepro, contractMoney, goodsList, getTenantCode(request));
		HtmlJsonReBean htmlJsonReBean = send(HtmlJsonReBean.class, "oc.contract.saveContract", "ocContractDomain", contract);
		// Rows leave the cart only after the contract call reports success. The caller gets the
		// contract response, not the delete response.
		if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
			deleteShoppingGoodsBatchCom(shoppingGoodsIdStr.toString(), contract);
		}
		return htmlJsonReBean;
	}

	/**
	 * 卖家memberCode的该规格SKU
	 */
	protected List<RsSkuReDomain> queryToNvrGo(HttpServletRequest request, String goodsSpec, String memberCode) {
		return listOf(query(RsSkuReDomain.class, "rs.sku.querySkuPage", getQueryMapParam("goodsSpec,memberCode,tenantCode", goodsSpec, memberCode, getTenantCode(request))));
	}

	/**
	 * 需资质的商品，会员须有该资质(qualityCode)审核通过的申请；应答缺少资质的商品，都具备时为null
	 */
	protected String checkOcContractGoodsDomainQuality(String goodsBeanStr, HttpServletRequest request, String memberBcode) {
		// A blank buyer is not an error: every SKU that needs a qualification is then reported as
		// lacking.
		String buyer = StringUtils.isNotBlank(memberBcode) ? memberBcode : getMerchantCode(request);
		List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanStr, GoodsBean.class);
		StringBuilder lacking = new StringBuilder();
		// A null parse result counts as no goods, which gives null, meaning nothing is lacking.
		for (GoodsBean goodsBean : null == goodsBeanList ? new ArrayList<GoodsBean>() : goodsBeanList) {
			RsSkuReDomain rsSkuReDomain = getRsByGoodsBean(request, goodsBean);
			// Goods whose SKU is not found, or whose SKU has no qualityCode, need nothing and are
			// skipped.
			if (null == rsSkuReDomain || StringUtils.isBlank(rsSkuReDomain.getQualityCode())) {
				continue;
			}
			// A qualification counts as held only if the buyer has an application for this
			// qualityCode with dataState 1.
			List<UmUserinfoapplyReDomain> applyList = StringUtils.isBlank(buyer) ? null : listOf(userService.queryUserinfoapplyPage(getQueryMapParam(
					"userinfoCode,qualityCode,dataState,tenantCode", buyer, rsSkuReDomain.getQualityCode(), 1, getTenantCode(request))));
			if (ListUtil.isEmpty(applyList)) {
				// Entries are joined with a full-width comma, for example
				// GoodsA需要资质Q1，GoodsB需要资质Q2.
				lacking.append(lacking.length() > 0 ? "，" : "").append(rsSkuReDomain.getGoodsName()).append("需要资质").append(rsSkuReDomain.getQualityCode());
			}
		}
		return lacking.length() > 0 ? lacking.toString() : null;
	}

	private HtmlJsonReBean addShoppingGoods(HttpServletRequest request, RsSkuReDomain rsSkuReDomain, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String memberBcode) {
		// A missing SKU is reported before the buyer is checked.
		if (null == rsSkuReDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不存在");
		}
		OcShoppingGoodsReDomain goods = makeShoppingGoods(rsSkuReDomain, shoppingGoodsPm, goodsNum, goodsWeght);
		goods.setMemberBcode(StringUtils.isNotBlank(memberBcode) ? memberBcode : getMerchantCode(request));
		if (StringUtils.isBlank(goods.getMemberBcode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, NOT_LOGIN);
		}
		return send(HtmlJsonReBean.class, "oc.shopping.addShoppingGoods", "ocShoppingGoodsDomain", goods);
	}

	private OcShoppingGoodsReDomain makeShoppingGoods(RsSkuReDomain rsSkuReDomain, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
		OcShoppingGoodsReDomain goods = new OcShoppingGoodsReDomain();
		// Spring copies every property with a matching name from the SKU. groupBySeller later
		// reads memberCode, memberName and tenantCode from these rows, and only this copy sets
		// them.
		BeanUtils.copyProperties(rsSkuReDomain, goods);
		// Quantity defaults to 1 when none is given. Weight and promotion are set even when null,
		// which replaces any copied values. checkState 1 marks the new row as selected, so
		// saveContractByOcShoppingCom picks it up.
		goods.setGoodsCamount(null == goodsNum ? BigDecimal.ONE : goodsNum);
		goods.setGoodsWeight(goodsWeght);
		goods.setPromotionCode(shoppingGoodsPm);
		goods.setCheckState(1);
		return goods;
	}

	/**
	 * 直接结算：不入购物车，按卖家分组
	 */
	private List<OcShoppingReDomain> toContract(HttpServletRequest request, List<GoodsBean> goodsBeanList, String memberBcode, String contractPmode) {
		String buyer = StringUtils.isNotBlank(memberBcode) ? memberBcode : getMerchantCode(request);
		List<OcShoppingGoodsReDomain> goodsList = new ArrayList<OcShoppingGoodsReDomain>();
		// A blank buyer or a null list gives no goods, so the result is an empty list; beans whose
		// SKU is not found are dropped without an error.
		for (GoodsBean goodsBean : StringUtils.isBlank(buyer) || null == goodsBeanList ? new ArrayList<GoodsBean>() : goodsBeanList) {
			RsSkuReDomain rsSkuReDomain = getRsByGoodsBean(request, goodsBean);
			if (null != rsSkuReDomain) {
				OcShoppingGoodsReDomain goods = makeShoppingGoods(rsSkuReDomain, goodsBean.getShoppingGoodsPm(), goodsBean.getGoodsNum(), goodsBean.getGoodsWeight());
				// These rows are not sent to the cart; the buyer is set so that groupBySeller
				// copies it onto each group.
				goods.setMemberBcode(buyer);
				goodsList.add(goods);
			}
		}
		return groupBySeller(goodsList, contractPmode);
	}

	private List<OcShoppingReDomain> groupBySeller(List<OcShoppingGoodsReDomain> goodsList, String contractPmode) {
		// LinkedHashMap keeps the sellers in the order first seen: goods from sellers A, B, A give
		// two groups, first A with the 1st and 3rd lines, then B.
		Map<String, OcShoppingReDomain> shoppingMap = new LinkedHashMap<String, OcShoppingReDomain>();
		for (OcShoppingGoodsReDomain goods : goodsList) {
			OcShoppingReDomain ocShoppingReDomain = shoppingMap.get(goods.getMemberCode());
			if (null == ocShoppingReDomain) {
				ocShoppingReDomain = new OcShoppingReDomain();
				ocShoppingReDomain.setMemberCode(goods.getMemberCode());
				ocShoppingReDomain.setMemberName(goods.getMemberName());
				// A group's buyer, tenant and seller name come from its first line.
				ocShoppingReDomain.setMemberBcode(goods.getMemberBcode());
				ocShoppingReDomain.setTenantCode(goods.getTenantCode());
				ocShoppingReDomain.setContractPmode(contractPmode);
				ocShoppingReDomain.setShoppingGoodsList(new ArrayList<OcShoppingGoodsReDomain>());
				shoppingMap.put(goods.getMemberCode(), ocShoppingReDomain);
			}
			ocShoppingReDomain.getShoppingGoodsList().add(goods);
		}
		return new ArrayList<OcShoppingReDomain>(shoppingMap.values());
	}

	private RsSkuReDomain getRsByGoodsBean(HttpServletRequest request, GoodsBean goodsBean) {
		// skuId wins when present. Otherwise skuCode is used, and if that is also blank, getRsSku
		// returns null.
		if (null != goodsBean.getSkuId()) {
			return getRsSku(getTenantCode(request), "skuId,goodsType", goodsBean.getSkuId(), goodsBean.getGoodsType());
		}
		return getRsSku(getTenantCode(request), "skuCode,goodsType", goodsBean.getSkuCode(), goodsBean.getGoodsType());
	}

	/**
	 * 按条件取SKU，首个条件为空时无
	 */
	private RsSkuReDomain getRsSku(String tenantCode, String keys, Object... values) {
		// Only the first value is checked for blank; later blank values are still sent as
		// conditions.
		if (StringUtils.isBlank(values[0])) {
			return null;
		}
		Map<String, Object> map = getQueryMapParam(keys, values);
		map.put("tenantCode", tenantCode);
		List<RsSkuReDomain> skuList = listOf(query(RsSkuReDomain.class, "rs.sku.querySkuPage", map));
		// When several rows match, only the first is used.
		return skuList.isEmpty() ? null : skuList.get(0);
	}

	private <T> List<T> listOf(SupQueryResult<T> supQueryResult) {
		// Never returns null, so callers can loop over the result or call isEmpty and get(0)
		// without a null check.
		return null == supQueryResult || null == supQueryResult.getList() ? new ArrayList<T>() : supQueryResult.getList();
	}

	private <T> SupQueryResult<T> query(Class<T> clazz, String apiCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		// The whole condition map travels as one JSON parameter named map.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReQueryResult(pmap, clazz);
	}

	private <T> T send(Class<T> clazz, String apiCode, Object... params) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		// params alternate name and value, and each name must be a String. A String, a Number or
		// null goes as a plain value, and anything else is JSON-encoded; for example shoppingId
		// stays text while ocShoppingDomain becomes JSON.
		for (int i = 0; i < params.length; i += 2) {
			if (null == params[i + 1] || params[i + 1] instanceof String || params[i + 1] instanceof Number) {
				pmap.putParam((String) params[i], params[i + 1]);
			} else {
				pmap.putParamToJson((String) params[i], params[i + 1]);
			}
		}
		return htmlIBaseService.senReObject(pmap, clazz);
	}
}
