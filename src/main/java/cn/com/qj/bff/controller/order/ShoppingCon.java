/*
 * Exposes the customer-side shopping cart as JSON endpoints under /web/oc/shopping; most handlers
 * check their arguments and then hand off to a matching ...Com method inherited from
 * ShoppingComCon, which does the real work. Input reaches those delegates as bound arguments, as
 * JSON strings parsed here, or as parameter maps built by assemMapParam or assemMapBuyParam and
 * extended with codes taken from the request or session. Some handlers call other handlers in this
 * class first: updateShoppingGoodsNum and queryShoppingToContract run queryShoppingPage as a
 * precondition, and updateShoppingGoodsPmInfo loads the cart line through getShoppingGoods to
 * check ownership. Bad input mostly yields an ERRORCODE bean or a null body, depending on the
 * return type.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingReDomain;
import cn.com.qj.bff.domain.oc.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/shopping", name = "用户端购物车服务")
public class ShoppingCon extends ShoppingComCon {

	/**
	 * Prefix for every log key in this class, joined with the method name, e.g.
	 * "oc.shopping.con.saveShopping".
	 */
	private static String CODE = "oc.shopping.con";


	@Override
	protected String getContext() {
		// Supplies the context value the base class asks for through this override.
		return "shopping";
	}

	/**
	 * 增加购物车服务
	 *
	 * @param ocShoppingDomain
	 * @return
	 */
	@RequestMapping(value = "saveShopping.json", name = "增加购物车服务")
	@ResponseBody
	public HtmlJsonReBean saveShopping(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
		// A null domain is rejected here so the delegate always receives a bound object.
		if (null == ocShoppingDomain) {
			logger.error(CODE + ".saveShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveShoppingCom(request, ocShoppingDomain);
	}

	/**
	 * 获取购物车服务信息
	 *
	 * @param shoppingId 购物车服务id
	 * @return
	 */
	@RequestMapping(value = "getShopping.json", name = "获取购物车服务信息")
	@ResponseBody
	public OcShoppingReDomain getShopping(String shoppingId) {
		// Blank ids produce a null response body rather than an error bean, because the return
		// type is the domain itself.
		if (StringUtils.isBlank(shoppingId)) {
			logger.error(CODE + ".getShopping", "param is null");
			return null;
		}
		return getShoppingCom(shoppingId);
	}

	/**
	 * 更新购物车服务
	 *
	 * @param ocShoppingDomain
	 * @return
	 */
	@RequestMapping(value = "updateShopping.json", name = "更新购物车服务")
	@ResponseBody
	public HtmlJsonReBean updateShopping(HttpServletRequest request, OcShoppingDomain ocShoppingDomain) {
		if (null == ocShoppingDomain) {
			logger.error(CODE + ".updateShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateShoppingCom(request, ocShoppingDomain);
	}

	/**
	 * 删除购物车服务
	 *
	 * @param shoppingId 购物车服务id
	 * @return
	 */
	@RequestMapping(value = "deleteShopping.json", name = "删除购物车服务")
	@ResponseBody
	public HtmlJsonReBean deleteShopping(String shoppingId) {
		// Covers null, empty and whitespace-only ids before anything is deleted.
		if (StringUtils.isBlank(shoppingId)) {
			logger.error(CODE + ".deleteShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return deleteShoppingCom(shoppingId);
	}

	@RequestMapping(value = "wishLists.json", name = "渠道购物车数量")
	@ResponseBody
	public SupQueryResult<Integer> wishLists(HttpServletRequest request) {
		// Builds the count query from request parameters; an absent map is replaced by an empty
		// one so the puts below cannot fail.
		Map<String, Object> param = assemMapParam(request);
		if (null == param) {
			param = new HashMap<>();
		}
		// The merchant code from the request is required; without it the handler returns null and
		// no count is queried.
		String memberCode = getMerchantCode(request);
		if (StringUtils.isBlank(memberCode)) {
			logger.error(CODE + ".queryShoppingPage", "memberCode");
			return null;
		}
		String tenantCode = getTenantCode(request);
		// Stored under the key memberBcode. Map.put replaces any value of that key taken from the
		// request, so the caller cannot count another member's list.
		param.put("memberBcode", memberCode);
		param.put("tenantCode", tenantCode);
		if (null != param) {
			param.put("order", true);
		}
		// The filled map, now holding memberBcode, tenantCode and order=true, goes to the
		// base-class counter.
		return wishListsCom(request, param);
	}

	@RequestMapping(value = "shoppingList.json", name = "购物车数量")
	@ResponseBody
	public SupQueryResult<Integer> shoppingList(HttpServletRequest request) {
		// Same parameter building as wishLists; the two handlers differ only in which base-class
		// count method they call.
		Map<String, Object> param = assemMapParam(request);
		if (null == param) {
			param = new HashMap<>();
		}
		String memberCode = getMerchantCode(request);
		if (StringUtils.isBlank(memberCode)) {
			logger.error(CODE + ".queryShoppingPage", "memberCode");
			return null;
		}
		String tenantCode = getTenantCode(request);
		param.put("memberBcode", memberCode);
		param.put("tenantCode", tenantCode);
		if (null != param) {
			param.put("order", true);
		}
		return shoppingListCom(request, param);
	}

	/**
	 * 查询购物车服务分页列表
	 *
	 * @return
	 */
	@RequestMapping(value = "queryShoppingPage.json", name = "查询购物车服务分页列表")
	@ResponseBody
	public SupQueryResult<OcShoppingReDomain> queryShoppingPage(HttpServletRequest request) {
		// Uses the buy-parameter builder rather than assemMapParam. Other handlers in this class
		// also call this method internally as an "is there a cart" check.
		Map<String, Object> param = assemMapBuyParam(request);
		logger.error("param is ------>", param.toString());
		return queryShoppingPageCom(request, param, null);
	}

	/**
	 * 查询购物车服务分页列表
	 *
	 * @return
	 */
	@RequestMapping(value = "queryShoppingPageNew.json", name = "查询购物车服务分页列表(新)")
	@ResponseBody
	public SupQueryResult<OcShoppingReDomain> queryShoppingPageNew(HttpServletRequest request) {
		// Same parameters as queryShoppingPage, sent to the newer paging delegate.
		Map<String, Object> param = assemMapBuyParam(request);
		logger.error("param is ------>", param.toString());
		return queryShoppingPageComNew(request, param, null);
	}

	/**
	 * 更新购物车单品营销信息
	 * @param request
	 * @param shoppingGoodsId
	 * @param promotionCode
	 */
	@RequestMapping(value = "updateShoppingGoodsPmInfo.json", name = "更新购物车商品的营销信息")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGoodsPmInfo(HttpServletRequest request, String shoppingGoodsId, String promotionCode) {
		// Both the cart line id and the promotion code must be non-blank before any lookup
		// happens.
		if(StringUtils.isBlank(shoppingGoodsId) || StringUtils.isBlank(promotionCode)) {
			logger.error(CODE + ".updateShoppingGoodsPmInfo", " param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数不能为空");
		}
		// The line is loaded before the session is checked, so an unknown id answers "无数据" even
		// for a caller who is not logged in.
		OcShoppingGoodsReDomain ocShoppingGoodsReDomain = getShoppingGoods(shoppingGoodsId);
		if(null == ocShoppingGoodsReDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "无数据");
		}
		// Without a session the update is refused with "未登录".
		UserSession userSession = this.getUserSession(request);
		if(null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未登录");
		}
		String userPcode = userSession.getUserPcode();
		// Ownership rule: the cart line's memberBcode must equal the session user's userPcode. A
		// mismatch is logged with the caller's code and refused as an overreach.
		if(!userPcode.equals(ocShoppingGoodsReDomain.getMemberBcode())) {
			logger.error(CODE + ".updateShoppingGoodsPmInfo", " userPcode：" + userPcode);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "越权操作");
		}
		return updateShoppingGoodsPmInfoCom(request, shoppingGoodsId, promotionCode);
	}

	/**
	 * 更新购物车商品的选中状态
	 *
	 * @param request
	 * @param shoppingGoodsIdStr 购物车商品服务id集合
	 * @param checkState      选中状态
	 * @return
	 */
	@RequestMapping(value = "updateShoppingGoodsCheckState.json", name = "更新购物车商品的选中状态")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGoodsCheckState(HttpServletRequest request, String shoppingGoodsIdStr, String shoppingCode, Integer checkState) {
		// No checks at this level; the id string, shopping code and check state go to the delegate
		// as received.
		return updateShoppingGoodsCheckStateCom(request, shoppingGoodsIdStr, shoppingCode, checkState);
	}

	/**
	 * 修改购物车数量
	 *
	 * @param request
	 * @param shoppingGoodsId 购物车商品服务ID
	 * @param amount          商品数量
	 * @param goodWeight
	 * @return
	 */
	@RequestMapping(value = "updateShoppingGoodsNum.json", name = "修改购物车数量")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGoodsNum(HttpServletRequest request, Integer shoppingGoodsId, BigDecimal amount, BigDecimal goodWeight) {
		// Needs a line id and at least one of amount or weight; either one alone is accepted.
		if (StringUtils.isBlank(shoppingGoodsId) || (amount == null && goodWeight == null)) {
			logger.error(CODE + ".updateShoppingGoodsNum", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The quantity is changed only when the caller's cart query returns at least one shopping
		// record. An empty result gives a null body, not an error bean.
		SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = queryShoppingPage(request);
		if (ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
			logger.error(CODE + ".updateShoppingGoodsNum", " ocShoppingReDomainSupQueryResult is null");
			return null;
		}
		return updateShoppingGoodsNumCom(request, shoppingGoodsId, amount, goodWeight);
	}

	/**
	 * 更新购物车服务状态
	 *
	 * @param shoppingId   购物车服务id
	 * @param dataState     目标状态
	 * @param oldDataState 旧的状态
	 * @return
	 */
	@RequestMapping(value = "updateShoppingState.json", name = "更新购物车服务状态")
	@ResponseBody
	public HtmlJsonReBean updateShoppingState(String shoppingId, Integer dataState, Integer oldDataState) {
		// Only the id is checked; null target or old states are passed on as they are.
		if (StringUtils.isBlank(shoppingId)) {
			logger.error(CODE + ".updateShoppingState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateShoppingStateCom(shoppingId, dataState, oldDataState);
	}

	/**
	 * 从购物车中下单
	 *
	 * @param request
	 * @param ocShoppingDomain
	 * @param contractTypepro
	 * @return
	 */
	@RequestMapping(value = "saveContractByOcShopping.json", name = "从购物车中下单")
	@ResponseBody
	public HtmlJsonReBean saveContractByOcShopping(HttpServletRequest request, OcShoppingDomain ocShoppingDomain, String contractTypepro) {
		// Placing an order needs a bound shopping domain; contractTypepro may be null and is
		// forwarded unchanged.
		if (null == ocShoppingDomain) {
			logger.error(CODE + ".saveContractByOcShopping", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveContractByOcShoppingCom(request, ocShoppingDomain, contractTypepro);
	}

	/**
	 * 增加购物车商品服务
	 *
	 * @param ocShoppingGoodsDomain
	 * @return
	 */
	@RequestMapping(value = "insertShoppingGoods.json", name = "增加购物车商品服务")
	@ResponseBody
	public HtmlJsonReBean insertShoppingGoods(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		// Rejects a missing goods domain before insertion.
		if (null == ocShoppingGoodsDomain) {
			logger.error(CODE + ".insertShoppingGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return insertShoppingGoodsCom(request, ocShoppingGoodsDomain);
	}

	/**
	 * 通过规格增加购物车SKU服务
	 *
	 * @param goodsCode 商品编号
	 * @param specStr   规格
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodsBySpec.json", name = "通过规格增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodsBySpec(HttpServletRequest request, String goodsCode, String specStr) {
		// Both inputs are required: specStr as a JSON array of strings and goodsCode as a
		// comma-separated list.
		if (StringUtils.isBlank(specStr) || StringUtils.isBlank(goodsCode)) {
			logger.error(CODE + ".addShoppingGoodsBySpec", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Specs are matched to goods codes by position, so spec i goes with the i-th code. specStr
		// ["红","蓝"] with goodsCode "A,B" adds ("A", ["红"]) and then ("B", ["蓝"]).
		List<String> spcList = JsonUtil.buildNormalBinder().getJsonToList(specStr, String.class);
		String[] goodsCodes = goodsCode.split(",");
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		ArrayList<RsSkuReDomain> rsSkuReDomains = new ArrayList<>();
		for (int i = 0; i < spcList.size(); i++) {
			// Each single spec is wrapped back into a one-element JSON array string, the form the
			// delegate takes as its spec argument.
			String spec = "[\"" + spcList.get(i) + "\"]";
			String code = goodsCodes[i];
			HtmlJsonReBean added = addShoppingGoodsBySpecCom(request, code, spec, null);
			// Every call's data object is collected as an SKU result, in input order, whether or
			// not that call succeeded.
			rsSkuReDomains.add((RsSkuReDomain) added.getDataObj());
			// The running result is replaced by each new one only while it still reports success.
			// With results ok, fail, ok, the returned bean is the second call's failure.
			htmlJsonReBean = htmlJsonReBean.isSuccess() ? added : htmlJsonReBean;
		}
		// The kept bean's own data is overwritten with the list of all collected SKU results, so
		// the caller sees every item even when reporting a failure.
		htmlJsonReBean.setDataObj(rsSkuReDomains);
		return htmlJsonReBean;
	}

	/**
	 * 通过规格批量增加购物车SKU服务
	 *
	 * @param rsSkuDomainListJson 商品列表：[{"goodsCode":"商品编号","goodsName":"规格"}]
	 * @return
	 */
	@RequestMapping(value = "addBatchShoppingGoodsBySpec.json", name = "通过规格批量增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addBatchShoppingGoodsBySpec(HttpServletRequest request, String rsSkuDomainListJson) {
		// A blank JSON list is rejected before parsing.
		if (StringUtils.isBlank(rsSkuDomainListJson)) {
			logger.error(CODE + ".addBatchShoppingGoodsBySpec", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Each element carries the goods code and, in goodsName, the spec text used to add it, as
		// the parameter doc's JSON shape shows.
		List<RsSkuDomain> rsSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(rsSkuDomainListJson, RsSkuDomain.class);
		boolean errorCode = true;
		Map<String, Object> map = new HashMap<>();
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		// Every item is tried even after failures. Each failure is stored under
		// "goodsCode-goodsName" with the delegate's message, so two failing items with the same
		// pair leave only the later message.
		for (RsSkuDomain rsSkuDomain : rsSkuDomainList) {
			htmlJsonReBean = addShoppingGoodsBySpecCom(request, rsSkuDomain.getGoodsCode(), rsSkuDomain.getGoodsName(), null);
			if (HtmlJsonReBean.ERRORCODE.equals(htmlJsonReBean.getErrorCode())) {
				errorCode =  false;
				map.put(rsSkuDomain.getGoodsCode() + "-" + rsSkuDomain.getGoodsName(), htmlJsonReBean.getMsg());
			}
		}
		// Any failure makes the whole call report an error, with the failure map as data, even
		// though the other items were added.
		if (!errorCode) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "部分商品加入购物车失败", map);
		}
		// A fresh default bean is the success reply when every item went through.
		return new HtmlJsonReBean();
	}

	/**
	 * 增加购物车SKU服务
	 *
	 * @param skuId            商品服务ID
	 * @param shoppingGoodsPm
	 * @param goodsNum        商品数量
	 * @param goodsWeght
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodss.json", name = "增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodss(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
		// Passes a single numeric SKU id straight to the customer add delegate; the trailing null
		// fills the delegate's last argument.
		return addShoppingGoodsCustCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght, null);
	}

	/**
	 * 增加购物车SKU服务
	 *
	 * @param skuId            商品服务ID，多个用,分开
	 * @param shoppingGoodsPm
	 * @param goodsNum        商品数量
	 * @param goodsWeght
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoods.json", name = "增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoods(HttpServletRequest request, String skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
		// A blank id list is rejected with "参数为空" before splitting.
		if(StringUtils.isBlank(skuId)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		// Ids are split on commas and added in order; "12,34" adds SKU 12, then 34.
		for (String id: skuId.split(",")) {
			// Integer.valueOf does not trim, so a piece such as " 34" throws NumberFormatException
			// and stops the loop; ids added before it stay in the cart.
			HtmlJsonReBean added = addShoppingGoodsCom(request, Integer.valueOf(id), shoppingGoodsPm, goodsNum, goodsWeght, null);
			// Keeps the first failing result, as in addShoppingGoodsBySpec; the bean returned is
			// the one from the last successful add if all succeed.
			htmlJsonReBean = htmlJsonReBean.isSuccess() ? added : htmlJsonReBean;
		}
		return htmlJsonReBean;
	}


	/**
	 * 校验商品收货地址
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "checkGoodsAddressRange.json", name = "校验商品收货地址")
	@ResponseBody
	public HtmlJsonReBean checkGoodsAddressRangeC(HttpServletRequest request) {
		// Both freightTemCode and areaCode must be present as request parameters; their toString
		// values are what get checked.
		Map<String, Object> params = assemMapParam(request);
		if (params.get("freightTemCode") == null || params.get("areaCode") == null) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数缺失");
		}
		// The tenant code comes from the request. The check's result is wrapped in a bean through
		// the one-argument constructor.
		return new HtmlJsonReBean(checkGoodsAddressRange(params.get("freightTemCode").toString(), params.get("areaCode").toString(), getTenantCode(request)));
	}

	/**
	 * 批量增加购物车SKU服务
	 *
	 * @param goodsBeanListJson 商品列表
	 * @return
	 */
	@RequestMapping(value = "addBatchShoppingGoods.json", name = "批量增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addBatchShoppingGoods(HttpServletRequest request, String goodsBeanListJson) {
		// A blank JSON list is rejected; the log key reuses the spec method's name.
		if (StringUtils.isBlank(goodsBeanListJson)) {
			logger.error(CODE + ".addBatchShoppingGoodsBySpec", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The parsed goods list is added in one call to the bean-list delegate, which does the
		// per-item work.
		List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanListJson, GoodsBean.class);
		return addShoppingGoodsComBean(request, goodsBeanList, null);
	}


	/**
	 * 增加购物车SKU服务code
	 *
	 * @param skuCode          SKU编码
	 * @param shoppingGoodsPm
	 * @param goodsNum        商品数量
	 * @param goodsWeght
	 * @param goodsType
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodsByCode.json", name = "增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodsByCode(HttpServletRequest request, String skuCode, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String goodsType) {
		// The SKU code is required because it is the only lookup key.
		if (StringUtils.isBlank(skuCode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "skuCode为空");
		}
		// 根据skuCode查询获取skuId
		RsSkuReDomain rsSkuReDomain = getRsByCode(skuCode, getTenantCode(request));
		// An unknown code gives an error bean with an empty message.
		if (null == rsSkuReDomain) {

			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
		}
		// The looked-up skuId goes to the general add delegate, not the customer variant used by
		// addShoppingGoodsForNo. The goodsType argument is not used on this path.
		return addShoppingGoodsCom(request, rsSkuReDomain.getSkuId(), shoppingGoodsPm, goodsNum, goodsWeght, null);
	}

	/**
	 * 增加购物车SKU服务code
	 *
	 * @param skuNo            货号
	 * @param shoppingGoodsPm
	 * @param goodsNum        商品数量
	 * @param goodsWeght
	 * @param goodsType
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodsByNo.json", name = "增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodsByNo(HttpServletRequest request, String skuNo, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String goodsType) {
		// The item number is required before any lookup.
		if (StringUtils.isBlank(skuNo)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货号为空");
		}
		// 根据货号查询获取skuId
		RsSkuReDomain rsSkuReDomain = getRsByNo(skuNo, getMemberCcode(request), getNowChannel(request), getTenantCode(request), goodsType);
		// Logs the item number with the member, channel and tenant codes on every call, found or
		// not.
		logger.error(CODE + ".addShoppingGoodsByNo", skuNo + ":" + getMemberCcode(request)+ ":"  + getNowChannel(request)+ ":"  +getTenantCode(request));
		// When no SKU matches the item number for this member, channel, tenant and goods type, an
		// error bean with an empty message is returned.
		if (null == rsSkuReDomain) {

			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
		}
		// The matched skuId is added through addShoppingGoodsCom.
		return addShoppingGoodsCom(request, rsSkuReDomain.getSkuId(), shoppingGoodsPm, goodsNum, goodsWeght, null);
	}

	/**
	 * 通过货号增加购物车SKU服务
	 *
	 * @param request
	 * @param skuNo
	 * @param shoppingGoodsPm
	 * @param goodsNum
	 * @param goodsWeght
	 * @param goodsType
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodsForNo.json", name = "增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodsForNo(HttpServletRequest request, String skuNo, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String goodsType) {
		// Same checks as addShoppingGoodsByNo; this variant logs only when the lookup fails.
		if (StringUtils.isBlank(skuNo)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货号为空");
		}
		// 根据货号查询获取skuId
		RsSkuReDomain rsSkuReDomain = getRsByNo(skuNo, getMemberCcode(request), getNowChannel(request), getTenantCode(request), goodsType);
		// No match for the item number in the caller's member, channel and tenant scope ends here
		// with an empty error message.
		if (null == rsSkuReDomain) {
			logger.error(CODE + ".addShoppingGoodsForNo", skuNo + ":" + getMemberCcode(request)+ ":"  + getNowChannel(request)+ ":"  +getTenantCode(request));
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
		}
		// Unlike addShoppingGoodsByNo, the matched SKU is added through the customer delegate
		// addShoppingGoodsCustCom.
		return addShoppingGoodsCustCom(request, rsSkuReDomain.getSkuId(), shoppingGoodsPm, goodsNum, goodsWeght, null);
	}

	/**
	 * 增加购物车SKU服务
	 *
	 * @param skuId            商品服务ID
	 * @param shoppingGoodsPm
	 * @param goodsNum        商品数量
	 * @param goodsWeght
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodsForCh.json", name = "增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodsForCh(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght) {
		// Same delegate and arguments as addShoppingGoodss; only the mapped URL differs.
		return addShoppingGoodsCustCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght, null);
	}


	/**
	 * 通过skuCode增加购物车SKU服务
	 *
	 * @param goodsBeanStr 商品列表
	 * @return
	 */
	@RequestMapping(value = "addShoppingGoodsCode.json", name = "通过SKUcode增加购物车SKU服务,可传类型")
	@ResponseBody
	public HtmlJsonReBean addShoppingGoodsCode(HttpServletRequest request, String goodsBeanStr) {
		// The raw goods string is passed unparsed; the delegate is left to parse and check it.
		return addShoppingGoodsCodeCom(request, goodsBeanStr, null);
	}

	/**
	 * 获取购物车商品服务信息
	 *
	 * @param shoppingGoodsId 购物车商品服务id
	 * @return
	 */
	@RequestMapping(value = "getShoppingGoods.json", name = "获取购物车商品服务信息")
	@ResponseBody
	public OcShoppingGoodsReDomain getShoppingGoods(String shoppingGoodsId) {
		// Also called by updateShoppingGoodsPmInfo, where a null return from this method means "no
		// such line".
		if (StringUtils.isBlank(shoppingGoodsId)) {
			logger.error(CODE + ".getShoppingGoods", "param is null");
			return null;
		}
		return getShoppingGoodsCom(shoppingGoodsId);
	}

	/**
	 * 更新购物车商品服务
	 *
	 * @param ocShoppingGoodsDomain
	 * @return
	 */
	@RequestMapping(value = "updateShoppingGoods.json", name = "更新购物车商品服务")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGoods(HttpServletRequest request, OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		// Rejects a missing bound domain before updating.
		if (null == ocShoppingGoodsDomain) {
			logger.error(CODE + ".updateShoppingGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
	}

	/**
	 * 更新购物车商品服务
	 *
	 * @param goodsStr
	 * @return
	 */
	@RequestMapping(value = "updateShoppingGood.json", name = "更新购物车商品服务")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGood(HttpServletRequest request, String goodsStr) {
		// Blank JSON is rejected; the log key names the batch method.
		if (StringUtils.isBlank(goodsStr)) {
			logger.error(CODE + ".updateShoppingGoodsNumBatchCom", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The JSON object is bound to a goods domain and then goes through the same update path as
		// updateShoppingGoods.
		OcShoppingGoodsDomain ocShoppingGoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(goodsStr, OcShoppingGoodsDomain.class);
		return updateShoppingGoodsCom(request, ocShoppingGoodsDomain);
	}

	/**
	 * 删除购物车商品服务
	 *
	 * @param shoppingGoodsId 购物车商品服务id
	 * @return
	 */
	@RequestMapping(value = "deleteShoppingGoods.json", name = "删除购物车商品服务")
	@ResponseBody
	public HtmlJsonReBean deleteShoppingGoods(HttpServletRequest request, String shoppingGoodsId) {
		// A blank id is rejected before the delegate runs.
		if (StringUtils.isBlank(shoppingGoodsId)) {
			logger.error(CODE + ".deleteShoppingGoods", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return deleteShoppingGoodsCom(request, shoppingGoodsId);
	}


	/**
	 * 批量删除购物车商品服务
	 *
	 * @param shoppingGoodsIdStr 购物车商品服务ids
	 * @return
	 */
	@RequestMapping(value = "deleteShoppingGoodsBatch.json", name = "批量删除购物车商品服务")
	@ResponseBody
	public HtmlJsonReBean deleteShoppingGoodsBatch(HttpServletRequest request, String shoppingGoodsIdStr) {
		// The id list must be non-blank; the delegate receives it with the buy-parameter map built
		// from the same request.
		if (StringUtils.isBlank(shoppingGoodsIdStr)) {
			logger.error(CODE + ".deleteShoppingGoodsBatch", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		Map<String, Object> paramStr = assemMapBuyParam(request);
		return deleteShoppingGoodsBatchCom(shoppingGoodsIdStr, paramStr);
	}

	/**
	 * 批量修改
	 *
	 * @return
	 */
	@RequestMapping(value = "updateShoppingGoodsNumBatch.json", name = "批量修改")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGoodsNumBatch(String goodsListStr) {
		// The whole JSON goods list goes to the delegate; only blankness is checked here.
		if (StringUtils.isBlank(goodsListStr)) {
			logger.error(CODE + ".updateShoppingGoodsNumBatch", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateShoppingGoodsNumBatchCom(goodsListStr);
	}

	/**
	 * 查询购物车商品服务分页列表
	 *
	 * @return
	 */
	@RequestMapping(value = "queryShoppingGoodsPage.json", name = "查询购物车商品服务分页列表")
	@ResponseBody
	public SupQueryResult<OcShoppingGoodsReDomain> queryShoppingGoodsPage(HttpServletRequest request) {
		// Lists cart lines with fuzzy matching on and no member filter added here; a null
		// parameter map is passed through without the flags.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return queryShoppingGoodsPageCom(request, param);
	}

	/**
	 * 查询购物车商品服务分页列表
	 *
	 * @return
	 */
	@RequestMapping(value = "queryShoppingGoodsByUser.json", name = "查询购物车商品服务分页列表")
	@ResponseBody
	public SupQueryResult<OcShoppingGoodsReDomain> queryShoppingGoodsByUser(HttpServletRequest request) {
		// Lists only the session user's lines. Without a session an empty result is returned
		// instead of querying.
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return new SupQueryResult<>();
		}
		if (null != param) {
			param.put("order", true);
			// Exact matching is forced, and memberBcode from the session replaces any value of
			// that key the request supplied.
			param.put("fuzzy", false);
			param.put("memberBcode", userSession.getUserPcode());
		}
		return queryShoppingGoodsPageCom(request, param);
	}

	/**
	 * 查询购物车商品服务分页列表
	 *
	 * @return
	 */
	@RequestMapping(value = "queryShoppingGoodsByUserToMap.json", name = "查询购物车商品服务分页列表")
	@ResponseBody
	public Map<String, BigDecimal> queryShoppingGoodsByUserToMap(HttpServletRequest request) {
		// Same query as queryShoppingGoodsByUser, folded into total quantity per goods code. No
		// session gives an empty map.
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		Map<String, BigDecimal> resultMap = new HashMap<>();
		if (null == userSession) {
			return resultMap;
		}
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", false);
			param.put("memberBcode", userSession.getUserPcode());
		}
		SupQueryResult<OcShoppingGoodsReDomain> shoppingGoodsPage = queryShoppingGoodsPageCom(request, param);
		// A missing page or empty list leaves the map empty.
		if (null != shoppingGoodsPage && ListUtil.isNotEmpty(shoppingGoodsPage.getList())) {
			for (OcShoppingGoodsReDomain shoppingGoods : shoppingGoodsPage.getList()) {
				// Quantities of lines sharing a goods code are summed: lines G1=2, G1=3, G2=1 give
				// {G1:5, G2:1}.
				if (null == resultMap.get(shoppingGoods.getGoodsCode())) {
					resultMap.put(shoppingGoods.getGoodsCode(), shoppingGoods.getGoodsCamount());
				} else {
					BigDecimal value = resultMap.get(shoppingGoods.getGoodsCode()).add(shoppingGoods.getGoodsCamount());
					resultMap.put(shoppingGoods.getGoodsCode(), value);
				}
			}
		}
		return resultMap;
	}

	/**
	 * 更新购物车商品服务状态
	 *
	 * @param shoppingGoodsId 购物车商品服务id
	 * @param dataState        目标状态
	 * @param oldDataState    旧的状态
	 * @return
	 */
	@RequestMapping(value = "updateShoppingGoodsState.json", name = "更新购物车商品服务状态")
	@ResponseBody
	public HtmlJsonReBean updateShoppingGoodsState(String shoppingGoodsId, Integer dataState, Integer oldDataState) {
		// Only the id is checked; the target and old states may be null.
		if (StringUtils.isBlank(shoppingGoodsId)) {
			logger.error(CODE + ".updateShoppingGoodsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateShoppingGoodsStateCom(shoppingGoodsId, dataState, oldDataState);
	}


	/**
	 * 购物车结算页面
	 *
	 * @param shoppingGoodsIdStr
	 * @param contractPmode
	 * @return
	 */
	@RequestMapping(value = "queryShoppingToContract.json", name = "购物车结算页面")
	@ResponseBody
	public List<OcShoppingReDomain> queryShoppingToContract(HttpServletRequest request, String shoppingGoodsIdStr, String contractPmode) {
		// The selected line ids are required for the checkout page.
		if (StringUtils.isBlank(shoppingGoodsIdStr)) {
			logger.error(CODE + ".queryShoppingToContract", "param is null");
			return null;
		}
		// Checkout goes ahead only if the caller's cart query returns at least one shopping
		// record; otherwise the body is null.
		SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = queryShoppingPage(request);
		if (null == ocShoppingReDomainSupQueryResult || ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
			logger.error(CODE + ".queryShoppingToContract", "ocShoppingReDomainSupQueryResult is null");
			return null;
		}
		// The null member code makes the delegate work for the calling user; the salesman variant
		// below passes a member code here.
		return queryShoppingToContractCom(request, shoppingGoodsIdStr, null, contractPmode);
	}


	/**
	 * 直接结算页面通过skuCode,传类型
	 *
	 * @param skuCode
	 * @param shoppingGoodsPm
	 * @param goodsNum
	 * @return
	 */
	@RequestMapping(value = "queryToContractCode.json", name = "直接结算页面通过skuCode,传类型")
	@ResponseBody
	public List<OcShoppingReDomain> queryToContractCode(HttpServletRequest request, String skuCode, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String shoppingType, String contractNbillcode, String pricesetType, String contractPmode) throws Exception {
		// Only the SKU code is required; quantity, weight, types and bill code are forwarded, with
		// null for the member argument.
		if (StringUtils.isBlank(skuCode)) {
			logger.error(CODE + ".queryToContractCode", "param is null");
			return null;
		}
		return queryToContractCodeCom(request, skuCode, shoppingGoodsPm, goodsNum, goodsWeght, shoppingType, contractNbillcode, pricesetType, null, contractPmode);
	}


	/**
	 * 直接结算页面通过skuCodeList,传类型
	 *
	 * @param goodsBeanStr
	 * @param contractPmode
	 * @return
	 */
	@RequestMapping(value = "queryToContractCodeList.json", name = "直接结算页面通过skuCodeList,传类型")
	@ResponseBody
	public List<OcShoppingReDomain> queryToContractCodeList(HttpServletRequest request, String goodsBeanStr, String contractPmode) throws Exception {
		// Needs the goods list string; no member code is passed.
		if (StringUtils.isBlank(goodsBeanStr)) {
			logger.error(CODE + ".queryToContractCodeList", "param is null");
			return null;
		}
		return queryToContractCodeListCom(request, goodsBeanStr, null, contractPmode);
	}

	/**
	 * 直接结算页面通过skuCodeList,传类型
	 *
	 * @param goodsBeanStr
	 * @param contractPmode
	 * @return
	 */
	@RequestMapping(value = "queryToContractCodeListForNew.json", name = "直接结算页面通过skuCodeList,传类型")
	@ResponseBody
	public List<OcShoppingReDomain> queryToContractCodeListForNew(HttpServletRequest request, String goodsBeanStr, String contractPmode) throws Exception {
		// Runs the same delegate with the same arguments as queryToContractCodeList.
		if (StringUtils.isBlank(goodsBeanStr)) {
			logger.error(CODE + ".queryToContractCodeList", "param is null");
			return null;
		}
		return queryToContractCodeListCom(request, goodsBeanStr, null, contractPmode);
	}


	/**
	 * 直接结算页面
	 *
	 * @param skuId
	 * @param shoppingGoodsPm
	 * @param goodsNum
	 * @return
	 */
	@RequestMapping(value = "queryToContract.json", name = "直接结算页面")
	@ResponseBody
	public List<OcShoppingReDomain> queryToContract(HttpServletRequest request, Integer skuId, String shoppingGoodsPm, BigDecimal goodsNum, BigDecimal goodsWeght, String contractPmode) throws Exception {
		// Direct checkout by numeric SKU id; a null id returns a null body.
		if (null == skuId) {
			logger.error(CODE + ".queryToContract", "skuId is null");
			return null;
		}
		return queryToContractCom(request, skuId, shoppingGoodsPm, goodsNum, goodsWeght, null, contractPmode);
	}

	/**
	 * 批量增加购物车SKU服务
	 *
	 * @param goodsBeanListJson 商品列表
	 * @return
	 */
	@RequestMapping(value = "addBatchShoppingsGoods.json", name = "批量增加购物车SKU服务")
	@ResponseBody
	public HtmlJsonReBean addBatchShoppingsGoods(HttpServletRequest request, String goodsBeanListJson) {
		// Same flow as addBatchShoppingGoods under another URL, including the reused log key.
		if (StringUtils.isBlank(goodsBeanListJson)) {
			logger.error(CODE + ".addBatchShoppingGoodsBySpec", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		List<GoodsBean> goodsBeanList = JsonUtil.buildNormalBinder().getJsonToList(goodsBeanListJson, GoodsBean.class);
		return addShoppingGoodsComBean(request, goodsBeanList, null);
	}




	/**
	 * 查询购物车中商品对应的原型机bom商品
	 *
	 * @return
	 */
	@RequestMapping(value = "queryToNvrGoods.json", name = "查询购物车中商品对应的原型机bom商品")
	@ResponseBody
	public List<RsSkuReDomain> queryToNvrGoods(HttpServletRequest request, String goodsSpec, String memberCode) {
		// Both the spec and the member code are required; either being blank returns null.
		if (StringUtils.isBlank(goodsSpec) || StringUtils.isBlank(memberCode)) {
			logger.error(CODE + ".queryToNvrGoods", "goodsSpec is null");
			return null;
		}
		return queryToNvrGo(request, goodsSpec, memberCode);
	}


	/**
	 * 查询用户商品资质
	 *
	 * @param request
	 * @param goodsBeanStr
	 * @return
	 */
	@RequestMapping(value = "checkGoodsQuality.json", name = "查询用户商品资质")
	@ResponseBody
	public HtmlJsonReBean checkGoodsQuality(HttpServletRequest request, String goodsBeanStr) {
		// Qualification check for the calling user; the null third argument means no other member
		// is named.
		if (StringUtils.isBlank(goodsBeanStr)) {
			logger.error(CODE + ".addBatchShoppingGoodsBySpec", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// A non-blank message from the check is wrapped in a bean through the one-argument
		// constructor; a blank one yields the default bean.
		String mns = checkOcContractGoodsDomainQuality(goodsBeanStr, request, null);
		if (StringUtils.isNotBlank(mns)) {
			return new HtmlJsonReBean(mns);
		} else {
			return new HtmlJsonReBean();
		}
	}



	/**
	 * 查询用户商品资质(业务员端)
	 * @param request
	 * @param goodsBeanStr
	 * @param memberBcode
	 * @return
	 */
	@RequestMapping(value = "checkGoodsQualityByBcode.json", name = "查询用户商品资质(业务员端)")
	@ResponseBody
	public HtmlJsonReBean checkGoodsQualityByBcode(HttpServletRequest request, String goodsBeanStr, String memberBcode) {
		// Salesman version: the member code of the customer is required as well as the goods list.
		if (StringUtils.isBlank(goodsBeanStr) || StringUtils.isBlank(memberBcode)) {
			logger.error(CODE + ".addBatchShoppingGoodsBySpec", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The given member code replaces the null used by checkGoodsQuality, so the check runs for
		// that customer.
		String mns = checkOcContractGoodsDomainQuality(goodsBeanStr, request, memberBcode);
		if (StringUtils.isNotBlank(mns)) {
			return new HtmlJsonReBean(mns);
		} else {
			return new HtmlJsonReBean();
		}
	}


	/**
	 * 业务员购物车结算页面
	 *
	 * @param shoppingGoodsIdStr
	 * @param memberBcode
	 * @return
	 */
	@RequestMapping(value = "queryShoppingTomemberCode.json", name = "购物车结算页面")
	@ResponseBody
	public List<OcShoppingReDomain> queryShoppingTomemberCode(HttpServletRequest request, String shoppingGoodsIdStr, String memberBcode) {
		// Both the line ids and the customer's member code must be present.
		if (StringUtils.isBlank(shoppingGoodsIdStr) || StringUtils.isBlank(memberBcode)) {
			logger.error(CODE + ".queryShoppingTomemberCode", "param is null");
			return null;
		}
		// 业务员查下单客户
		Map<String, Object> param = assemMapParam(request);
		// Puts the customer's member code into the request parameters, replacing any value under
		// that key, so the cart check below looks at that customer's records.
		param.put("memberBcode", memberBcode);
		// Calls the paging delegate directly, not queryShoppingPage, so the map here is not the
		// buy-parameter map.
		SupQueryResult<OcShoppingReDomain> ocShoppingReDomainSupQueryResult = queryShoppingPageCom(request, param, null);
		// An empty cart for that customer returns null before the checkout data is built.
		if (null == ocShoppingReDomainSupQueryResult || ListUtil.isEmpty(ocShoppingReDomainSupQueryResult.getList())) {
			logger.error(CODE + ".queryShoppingToContract", "ocShoppingReDomainSupQueryResult is null");
			return null;
		}
		// The customer code goes to the checkout delegate, and the payment mode is passed as null.
		return queryShoppingToContractCom(request, shoppingGoodsIdStr, memberBcode, null);
	}

}
