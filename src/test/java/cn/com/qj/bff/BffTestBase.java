/*
 * Gives each controller test a MockMvc built over the spring-bff.xml web context, with BusStandIn
 * started before any test of the class runs. Requests go through call, which sends a GET with the
 * test's session and a Host header and parses the body as JSON; muser and shop only fix the URL
 * prefix. Tests check side effects by reading BusStandIn.TABLES through row and code. login chains
 * sendPhone, code and saveUmuserPhoneVCode so that a test can act as a fresh member.
 */
package cn.com.qj.bff;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import stub.bus.BusStandIn;

/**
 * MockMvc over the real Spring config; the bus stand-in runs in this JVM. Each test has its own HTTP session.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-bff.xml")
public abstract class BffTestBase {

	protected static final String SANY = "sany.localhost";
	/**
	 * Shared by every test class in the JVM, so each newPhone call gives a number no earlier call
	 * has produced.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger();
	private static final ObjectMapper MAPPER = new ObjectMapper();
	@Autowired
	private WebApplicationContext context;
	protected MockMvc mvc;
	/**
	 * A test may assign a new MockHttpSession here to drop its login or act as a second member;
	 * call reads the field again on each request.
	 */
	protected MockHttpSession session = new MockHttpSession();

	@BeforeClass
	public static void startBus() throws Exception {
		BusStandIn.start();
	}

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	protected JsonNode muser(String name, String... params) throws Exception {
		return call("localhost", "/web/ml/muser/" + name, params);
	}

	protected JsonNode shop(String name, String... params) throws Exception {
		return call("localhost", "/web/oc/shopping/" + name, params);
	}

	protected JsonNode call(String host, String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url).session(session).header("Host", host);
		// params are name-value pairs, so the array must have even length; a name given twice is
		// sent with both values.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// An empty body becomes a JSON null node, so tests can assert isNull on answers that wrote
		// nothing.
		return MAPPER.readTree(body.isEmpty() ? "null" : body);
	}

	/**
	 * The first call gives 13600000001, the next 13600000002.
	 */
	protected static String newPhone() {
		return String.valueOf(13600000000L + PHONES.incrementAndGet());
	}

	/** The code the rd stand-in kept for that type and key. */
	protected static String code(String type, String key) {
		return String.valueOf(row("random", "key", key, "type", type).get("code"));
	}

	protected String sendPhone(String host, String phone) throws Exception {
		call(host, "/web/ml/muser/sendPhone.json", "userPhone", phone);
		return code("0", phone);
	}

	/** Logs in (registering first where new) the member of that phone, in this test's session. */
	protected JsonNode login(String phone) throws Exception {
		return muser("saveUmuserPhoneVCode.json", "userPhone", phone, "code", sendPhone("localhost", phone)).path("dataObj");
	}

	/** The newest row of a stand-in table whose columns hold those values. */
	protected static Map<String, Object> row(String table, Object... keyValues) {
		List<Map<String, Object>> rows = BusStandIn.TABLES.get(table);
		// Scans from the end, so the most recently added matching row wins; after repeated sends
		// this yields the latest code.
		for (int i = rows.size() - 1; i >= 0; i--) {
			boolean matches = true;
			for (int k = 0; k < keyValues.length; k += 2) {
				// Both sides go through String.valueOf, so an Integer 101 matches the string
				// "101".
				matches &= Objects.equals(String.valueOf(keyValues[k + 1]), String.valueOf(rows.get(i).get(keyValues[k])));
			}
			if (matches) {
				return rows.get(i);
			}
		}
		return null;
	}
}
