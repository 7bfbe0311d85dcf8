/* Stand-in for the maker's com.yqbsoft.laser StringUtils (not served by any registry): the members the BFF calls, handing on to commons-lang3. */
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	public static boolean isBlank(Object value) {
		return null == value || org.apache.commons.lang3.StringUtils.isBlank(value.toString());
	}

	public static boolean isNotBlank(Object value) {
		return !isBlank(value);
	}

	public static boolean isEmpty(String value) {
		return org.apache.commons.lang3.StringUtils.isEmpty(value);
	}
}
