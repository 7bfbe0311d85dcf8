/* Stand-in for the maker's distributed cache behind com.yqbsoft.laser SupDisUtil: an in-memory cache, seeded from the "cache" part of stubs/bus-data.json. */
package com.yqbsoft.laser.service.suppercore.cache.dis;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SupDisUtil {

	private static Map<String, Map<String, String>> cache = new HashMap<String, Map<String, String>>();

	static {
		try {
			Map<?, ?> data = new ObjectMapper().readValue(new File("stubs/bus-data.json"), Map.class);
			cache.putAll((Map<String, Map<String, String>>) data.get("cache"));
		} catch (Exception e) {
			throw new IllegalStateException("stubs/bus-data.json", e);
		}
	}

	public static Map<String, String> getMapAll(String key) {
		Map<String, String> map = cache.get(key);
		return null == map ? new HashMap<String, String>() : map;
	}
}
