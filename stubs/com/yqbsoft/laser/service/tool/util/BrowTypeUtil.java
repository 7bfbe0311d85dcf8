/* Stand-in for the maker's com.yqbsoft.laser BrowTypeUtil (not served by any registry): the browser type from a User-Agent. */
package com.yqbsoft.laser.service.tool.util;

public class BrowTypeUtil {

	public static String getBrowType(String userAgent) {
		String agent = null == userAgent ? "" : userAgent.toLowerCase();
		if (agent.contains("micromessenger")) {
			return "wx";
		}
		return agent.contains("mobile") ? "h5" : "pc";
	}
}
