/*
 * Stand-in for the platform's service bus (ESB) and the back-end centres the BFF calls through it: the user centre (um),
 * verification codes (rd), OAuth log-in (os), cards (cd), settlement users (sh), shops (sc), sites (cms), bidding data (ag),
 * the order centre (oc), resources (rs), freight templates (wl) and the CRM. Those servers can't be had: this is a small
 * HTTP server on the address bff.properties names, with in-memory tables seeded from stubs/bus-data.json. It answers each
 * API code from the form fields posted (apiCode and its params), computing from its tables. A code the real rd centre
 * would send by SMS or mail is printed on the console and kept in the table "random".
 * Start: mvn compile exec:exec@bus (the README's start command does it), or BusStandIn.start() in a test's JVM.
 */
package stub.bus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class BusStandIn {

	/** The centres' tables, by name; the tests read the kept codes in "random". */
	public static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<String, List<Map<String, Object>>>();
	private static final Map<String, Function<Map<String, String>, Object>> APIS = new HashMap<String, Function<Map<String, String>, Object>>();
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final AtomicLong SEQ = new AtomicLong(1000);
	private static final Random RANDOM = new Random();
	private static final long CODE_LIFE = 5 * 60 * 1000L;
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start();
	}

	public static synchronized void start() throws Exception {
		if (null != server) {
			return;
		}
		Properties properties = new Properties();
		try (InputStream in = BusStandIn.class.getResourceAsStream("/bff.properties")) {
			properties.load(in);
		}
		URL url = new URL(properties.getProperty("bus.url"));
		Map<String, Object> data = MAPPER.readValue(new File("stubs/bus-data.json"), Map.class);
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			if (entry.getValue() instanceof List) {
				TABLES.put(entry.getKey(), (List<Map<String, Object>>) entry.getValue());
			}
		}
		registerApis();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath(), BusStandIn::handle);
		server.start();
		System.out.println("[bus] stand-in answering on " + url);
	}

	private static void handle(HttpExchange exchange) {
		Object answer;
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			Map<String, String> params = new HashMap<String, String>();
			for (String pair : body.toString("UTF-8").split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
			Function<Map<String, String>, Object> api = APIS.get(params.get("apiCode"));
			synchronized (TABLES) {
				answer = null == api ? error("unknown api " + params.get("apiCode")) : api.apply(params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = error(String.valueOf(e));
		}
		try (OutputStream out = exchange.getResponseBody()) {
			byte[] bytes = MAPPER.writeValueAsBytes(answer);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			out.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void registerApis() {
		// um: users and member infos
		APIS.put("um.user.saveUmuser", p -> register(json(p, "umUserRegBean")));
		APIS.put("um.user.saveUmuserForSc", p -> register(json(p, "umUserRegBean")));
		APIS.put("um.user.sendOpenUserinfo", p -> register(json(p, "umUserDomainBean")));
		APIS.put("um.user.getUserByUserPhone", p -> get("user", "userPhone", p.get("userPhone"), "tenantCode", p.get("tenantCode")));
		APIS.put("m.userbase.getUserByUserCode", p -> get("user", "userCode", json(p, "map").get("userCode"), "tenantCode", json(p, "map").get("tenantCode")));
		APIS.put("um.user.getUserinfoByCode", p -> get("userinfo", "userinfoCode", p.get("userinfoCode"), "tenantCode", p.get("tenantCode")));
		APIS.put("um.user.queryUserPage", p -> page("user", json(p, "map")));
		APIS.put("um.user.queryUserinfoPage", p -> page("userinfo", json(p, "map")));
		APIS.put("um.userinfoapply.queryUserinfoapplyPage", p -> page("userinfoapply", json(p, "map")));
		APIS.put("um.user.checkUserPhone", p -> taken("user", "userPhone", p.get("userPhone"), p.get("tenantCode"), "手机号已存在"));
		APIS.put("um.user.checkUserinfoCompname", p -> taken("userinfo", "userinfoCompname", p.get("userinfoCompname"), p.get("tenantCode"), "公司名已存在"));
		APIS.put("um.user.updateUser", p -> updateUser(json(p, "umUserDomainBean")));
		APIS.put("um.user.updateUserPwsswd", p -> update("user", of("userId", p.get("userId"), "userPwsswd", p.get("userPwsswd")), "userId"));
		APIS.put("um.user.saveUserUnionidAndOpenid", p -> {
			Map<String, Object> user = json(p, "umUserDomainBean");
			Map<String, Object> values = of("userOpenid", user.get("userOpenid"), "userUnionid", user.get("userUnionid"));
			return null != user.get("userId") ? update("user", with(values, "userId", user.get("userId")), "userId")
					: update("user", with(values, "userPcode", user.get("userinfoCode")), "userPcode");
		});
		APIS.put("um.userlogininfo.saveUserlogininfo", p -> ok(insert("logininfo", json(p, "umUserlogininfoDomainBean"), null, null)));
		APIS.put("cms.tginfo.saveTginfoBatch", p -> {
			for (Object tginfo : readJson(p.get("cmsTginfoDomainList"), List.class)) {
				insert("tginfo", (Map<String, Object>) tginfo, null, "tginfoCode");
			}
			return ok(null);
		});
		APIS.put("ag.user.sendUserBigData", p -> ok(insert("bigData", json(p, "umUserDomainBean"), null, null).get("userName")));
		APIS.put("sc.shopde.saveShopdeau", p -> ok(insert("shopdeau", json(p, "scShopdeauDomain"), null, "shopdeCode").get("shopdeCode")));
		APIS.put("cd.cardplist.queryCardplistPage", p -> page("card", json(p, "map")));
		APIS.put("sh.shsettlUser.queryShsettlUserPage", p -> page("shsettlUser", json(p, "map")));
		// rd: verification codes; os: log-in; CRM
		APIS.put("rd.random.createRandom", BusStandIn::createRandom);
		APIS.put("rd.random.executeRandomValidity", BusStandIn::executeRandomValidity);
		APIS.put("os.oauth.validateLogin", BusStandIn::validateLogin);
		APIS.put("os.oauth.validateLoginMap", BusStandIn::validateLogin);
		APIS.put("sany.crm.getCustomerInfo", p -> {
			Map<String, Object> customer = get("crmCustomer", "TEL_NUMBER", p.get("phone"));
			return null == customer ? of("code", 404, "msg", "客户不存在")
					: of("code", 200, "data", of("ES_RETURN", of("TYPE", "S", "MESSAGE", "成功"), "ET_CUST_INFO", Arrays.asList(customer)));
		});
		// oc: carts, their goods and contracts; rs: SKUs; wl: freight templates
		APIS.put("oc.shopping.saveShopping", p -> {
			Map<String, Object> shopping = with(json(p, "ocShoppingDomain"), "dataState", 0);
			if (null != get("shopping", "memberBcode", shopping.get("memberBcode"), "memberCode", shopping.get("memberCode"), "tenantCode", shopping.get("tenantCode"))) {
				return error("该卖家的购物车已存在");
			}
			return ok(insert("shopping", shopping, "shoppingId", "shoppingCode").get("shoppingCode"));
		});
		APIS.put("oc.shopping.getShopping", p -> withGoods(get("shopping", "shoppingId", p.get("shoppingId"))));
		APIS.put("oc.shopping.updateShopping", p -> update("shopping", json(p, "ocShoppingDomain"), "shoppingId"));
		APIS.put("oc.shopping.deleteShopping", p -> {
			Map<String, Object> shopping = get("shopping", "shoppingId", p.get("shoppingId"));
			if (null == shopping) {
				return error("购物车不存在");
			}
			TABLES.get("shopping").remove(shopping);
			table("shoppingGoods").removeAll(find("shoppingGoods", of("shoppingCode", shopping.get("shoppingCode"))));
			return ok(null);
		});
		APIS.put("oc.shopping.updateShoppingState", p -> updateState("shopping", "shoppingId", p));
		APIS.put("oc.shopping.queryShoppingPage", p -> {
			Map<String, Object> page = page("shopping", json(p, "map"));
			List<Object> list = new ArrayList<Object>();
			for (Object shopping : (List<?>) page.get("list")) {
				list.add(withGoods((Map<String, Object>) shopping));
			}
			return with(page, "list", list);
		});
		APIS.put("oc.shopping.queryShoppingGoodsPage", p -> page("shoppingGoods", json(p, "map")));
		APIS.put("oc.shopping.getShoppingGoods", p -> get("shoppingGoods", "shoppingGoodsId", p.get("shoppingGoodsId")));
		APIS.put("oc.shopping.saveShoppingGoods", p -> ok(insert("shoppingGoods", json(p, "ocShoppingGoodsDomain"), "shoppingGoodsId", null).get("shoppingGoodsId")));
		APIS.put("oc.shopping.addShoppingGoods", p -> addShoppingGoods(json(p, "ocShoppingGoodsDomain")));
		APIS.put("oc.shopping.updateShoppingGoods", p -> update("shoppingGoods", json(p, "ocShoppingGoodsDomain"), "shoppingGoodsId"));
		APIS.put("oc.shopping.updateShoppingGoodsState", p -> updateState("shoppingGoods", "shoppingGoodsId", p));
		APIS.put("oc.shopping.deleteShoppingGoodsBatch", p -> {
			List<Map<String, Object>> goodsList = blank(p.get("shoppingGoodsIds")) || blank(p.get("memberBcode")) ? new ArrayList<Map<String, Object>>()
					: find("shoppingGoods", of("shoppingGoodsIds", p.get("shoppingGoodsIds"), "memberBcode", p.get("memberBcode")));
			table("shoppingGoods").removeAll(goodsList);
			return goodsList.isEmpty() ? error("购物车商品不存在") : ok(goodsList.size());
		});
		APIS.put("oc.shopping.updateShoppingGoodsCheckState", p -> {
			if (blank(p.get("shoppingGoodsIds")) && blank(p.get("shoppingCode")) || blank(p.get("memberBcode"))) {
				return error("商品或购物车为空");
			}
			List<Map<String, Object>> goodsList = find("shoppingGoods", of("shoppingGoodsIds", p.get("shoppingGoodsIds"), "shoppingCode", p.get("shoppingCode"), "memberBcode", p.get("memberBcode")));
			for (Map<String, Object> goods : goodsList) {
				goods.put("checkState", Integer.valueOf(p.get("checkState")));
			}
			return goodsList.isEmpty() ? error("购物车商品不存在") : ok(goodsList.size());
		});
		APIS.put("oc.contract.saveContract", p -> ok(insert("contract", json(p, "ocContractDomain"), "contractId", "contractBillcode").get("contractBillcode")));
		APIS.put("rs.sku.querySkuPage", p -> page("sku", json(p, "map")));
		APIS.put("wl.freightTem.getFreightTem", p -> get("freightTem", "freightTemCode", p.get("freightTemCode"), "tenantCode", p.get("tenantCode")));
	}

	/** A member: its userinfo with a new userinfoCode, and its user, whose userPcode is that userinfoCode. */
	private static Object register(Map<String, Object> reg) {
		Object tenantCode = reg.get("tenantCode");
		String phone = str(reg.get("userPhone"));
		String email = str(reg.get("userEmial"));
		String userName = blank(reg.get("userName")) ? (blank(phone) ? email : phone) : str(reg.get("userName"));
		if (blank(userName)) {
			return error("用户名为空");
		}
		if (!blank(phone) && null != get("user", "userPhone", phone, "tenantCode", tenantCode)) {
			return error("手机号已存在");
		}
		if (!blank(email) && null != get("user", "userEmial", email, "tenantCode", tenantCode)) {
			return error("邮箱已存在");
		}
		if (null != get("user", "userName", userName, "tenantCode", tenantCode)) {
			return error("用户名已存在");
		}
		Map<String, Object> userinfo = new LinkedHashMap<String, Object>(reg);
		userinfo.remove("userPwsswd");
		userinfo.put("userinfoPhone", reg.get("userPhone"));
		userinfo.put("userinfoCompname", blank(reg.get("userinfoCompname")) ? reg.get("userRelname") : reg.get("userinfoCompname"));
		userinfo.put("userinfoOcode", reg.get("userOcode"));
		String userinfoCode = str(insert("userinfo", userinfo, null, "userinfoCode").get("userinfoCode"));
		Map<String, Object> user = with(new LinkedHashMap<String, Object>(reg), "userName", userName);
		user.put("userPcode", userinfoCode);
		user.put("userinfoCode", userinfoCode);
		insert("user", user, "userId", "userCode");
		return ok(userinfoCode);
	}

	private static Object updateUser(Map<String, Object> values) {
		Object answer = update("user", values, "userId");
		Map<String, Object> user = get("user", "userId", values.get("userId"));
		if (null != user && !blank(values.get("userPhone"))) {
			update("userinfo", of("userinfoCode", user.get("userPcode"), "userinfoPhone", values.get("userPhone")), "userinfoCode");
		}
		return answer;
	}

	private static Object taken(String table, String key, String value, String tenantCode, String message) {
		if (blank(value)) {
			return error(key + "为空");
		}
		return null == get(table, key, value, "tenantCode", tenantCode) ? ok(null) : error(message);
	}

	private static Object createRandom(Map<String, String> p) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		insert("random", of("type", p.get("type"), "key", p.get("key"), "tenantCode", p.get("tenantCode"), "code", code,
				"expires", System.currentTimeMillis() + CODE_LIFE), null, null);
		if (!"2".equals(p.get("type"))) {
			System.out.println("[bus] rd: code " + code + " (type " + p.get("type") + ") sent to " + p.get("key"));
		}
		return of("flag", true, "message", code);
	}

	/** The newest code of that type and key checks true until it expires; a check does not use it up. */
	private static Object executeRandomValidity(Map<String, String> p) {
		Map<String, Object> random = get("random", "type", p.get("type"), "key", p.get("key"), "tenantCode", p.get("tenantCode"));
		if (null == random || !str(random.get("code")).equals(p.get("code"))) {
			return of("flag", false, "message", "验证码错误");
		}
		if (((Number) random.get("expires")).longValue() < System.currentTimeMillis()) {
			return of("flag", false, "message", "验证码已过期");
		}
		return of("flag", true, "message", "验证码正确");
	}

	/** Logs in the tenant's member of that phone (or e-mail); a password, where given, must match. */
	private static Object validateLogin(Map<String, String> p) {
		Map<String, Object> user = get("user", "userPhone", p.get("loginName"), "tenantCode", p.get("tenantCode"));
		if (null == user) {
			user = get("user", "userEmial", p.get("loginName"), "tenantCode", p.get("tenantCode"));
		}
		if (null == user) {
			return of("flag", false, "msg", "用户不存在");
		}
		if (!blank(p.get("passwd")) && !p.get("passwd").equals(user.get("userPwsswd"))) {
			return of("flag", false, "msg", "密码错误");
		}
		Map<String, Object> session = with(new LinkedHashMap<String, Object>(user), "flag", true);
		session.remove("userPwsswd");
		return with(session, "msg", "登录成功");
	}

	/** One cart a buyer and seller; a SKU already there raises its row's quantity. */
	private static Object addShoppingGoods(Map<String, Object> goods) {
		Map<String, Object> shopping = get("shopping", "memberBcode", goods.get("memberBcode"), "memberCode", goods.get("memberCode"), "tenantCode", goods.get("tenantCode"));
		if (null == shopping) {
			shopping = insert("shopping", of("memberBcode", goods.get("memberBcode"), "memberCode", goods.get("memberCode"), "memberName", goods.get("memberName"),
					"dataState", 0, "tenantCode", goods.get("tenantCode")), "shoppingId", "shoppingCode");
		}
		Map<String, Object> row = get("shoppingGoods", "shoppingCode", shopping.get("shoppingCode"), "skuCode", goods.get("skuCode"));
		if (null != row) {
			row.put("goodsCamount", new BigDecimal(str(row.get("goodsCamount"))).add(new BigDecimal(str(goods.get("goodsCamount")))));
			return ok(row.get("shoppingGoodsId"));
		}
		goods.put("dataState", 0);
		return ok(insert("shoppingGoods", with(goods, "shoppingCode", shopping.get("shoppingCode")), "shoppingGoodsId", null).get("shoppingGoodsId"));
	}

	private static Object updateState(String table, String idKey, Map<String, String> p) {
		Map<String, Object> row = get(table, idKey, p.get(idKey));
		if (null == row) {
			return error("数据不存在");
		}
		if (!str(row.get("dataState")).equals(str(p.get("oldDataState")))) {
			return error("状态已变更");
		}
		row.put("dataState", Integer.valueOf(p.get("dataState")));
		return ok(null);
	}

	/** Sets the given fields on the row of that id (and of that buyer, where one is given). */
	private static Object update(String table, Map<String, Object> values, String idKey) {
		List<Map<String, Object>> rows = blank(values.get(idKey)) ? new ArrayList<Map<String, Object>>()
				: find(table, of(idKey, values.get(idKey), "memberBcode", values.get("memberBcode")));
		if (rows.isEmpty()) {
			return error("数据不存在");
		}
		for (Map.Entry<String, Object> value : values.entrySet()) {
			if (null != value.getValue() && !idKey.equals(value.getKey())) {
				rows.get(0).put(value.getKey(), value.getValue());
			}
		}
		return ok(null);
	}

	private static Map<String, Object> withGoods(Map<String, Object> shopping) {
		return null == shopping ? null : with(new LinkedHashMap<String, Object>(shopping), "shoppingGoodsList", find("shoppingGoods", of("shoppingCode", shopping.get("shoppingCode"))));
	}

	private static Map<String, Object> insert(String table, Map<String, Object> row, String idKey, String codeKey) {
		long seq = SEQ.incrementAndGet();
		if (null != idKey) {
			row.put(idKey, (int) seq);
		}
		if (null != codeKey) {
			row.put(codeKey, String.valueOf(seq));
		}
		table(table).add(row);
		return row;
	}

	/** Rows, newest first, matching each filter value that is given, on the columns the row has; "xIds" matches x among its comma list. */
	private static List<Map<String, Object>> find(String table, Map<String, ?> filter) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> rows = table(table);
		for (int i = rows.size() - 1; i >= 0; i--) {
			boolean matches = true;
			for (Map.Entry<String, ?> entry : filter.entrySet()) {
				String key = entry.getKey();
				String value = str(entry.getValue());
				if (rows.get(i).containsKey(key)) {
					matches &= blank(value) || value.equals(str(rows.get(i).get(key)));
				} else if (key.endsWith("s") && rows.get(i).containsKey(key.substring(0, key.length() - 1))) {
					matches &= blank(value) || Arrays.asList(value.split(",")).contains(str(rows.get(i).get(key.substring(0, key.length() - 1))));
				}
			}
			if (matches) {
				found.add(rows.get(i));
			}
		}
		return found;
	}

	/** The newest row whose columns equal all the given values, blank ones included. */
	private static Map<String, Object> get(String table, Object... keyValues) {
		for (Map<String, Object> row : find(table, new HashMap<String, Object>())) {
			boolean matches = true;
			for (int i = 0; i < keyValues.length; i += 2) {
				matches &= !blank(keyValues[i + 1]) && str(keyValues[i + 1]).equals(str(row.get(keyValues[i])));
			}
			if (matches) {
				return row;
			}
		}
		return null;
	}

	private static Map<String, Object> page(String table, Map<String, Object> filter) {
		List<Map<String, Object>> list = find(table, filter);
		return of("list", list, "total", list.size());
	}

	private static List<Map<String, Object>> table(String name) {
		if (!TABLES.containsKey(name)) {
			TABLES.put(name, new ArrayList<Map<String, Object>>());
		}
		return TABLES.get(name);
	}

	private static Map<String, Object> json(Map<String, String> p, String key) {
		return blank(p.get(key)) ? new HashMap<String, Object>() : readJson(p.get(key), Map.class);
	}

	private static <T> T readJson(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(json, e);
		}
	}

	private static Map<String, Object> ok(Object dataObj) {
		return of("sysRecode", "success", "dataObj", dataObj);
	}

	private static Map<String, Object> error(String msg) {
		return of("sysRecode", "error", "errorCode", "-1", "msg", msg);
	}

	private static Map<String, Object> of(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
		map.put(key, value);
		return map;
	}

	private static boolean blank(Object value) {
		return str(value).trim().isEmpty();
	}

	private static String str(Object value) {
		return null == value ? "" : String.valueOf(value);
	}
}
