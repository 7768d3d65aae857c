/*
 * Small org.json helpers that parse a JSON object string and pull values out of it. All but
 * getMapFromJson return null instead of throwing.
 */
package com.telnonia.android.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {
	public static String getValueFromJson(String json, String key){
		String value = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString gives an empty string for a missing key, so null comes back only when the
			// text does not parse.
			value = jsonObject.optString(key);
		} catch (JSONException e) {
		}
		return value;
	}
	
	public static JSONArray getJsonArrayFromJson(String json, String key){
		JSONArray jsonArray = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Returns null when the key is missing, the text does not parse, or the value is not
			// an array.
			if( jsonObject.has(key))
				jsonArray = jsonObject.getJSONArray(key);
		} catch (JSONException e) {
			jsonArray = null;
		}
		return jsonArray;
	}
	
	public static String getValueFromJson(String json){
		String value = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Re-serializes the parsed object, so valid input comes back in org.json's compact
			// form and invalid input gives null.
			value = jsonObject.toString();
		} catch (JSONException e) {
		}
		return value;
	}

	/**
	 * JSON对象的各项,值都取字符串
	 */
	public static Map<String, String> getMapFromJson(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Every value becomes text: {"a":1,"b":{"c":2}} gives a as "1" and b as {"c":2} in
			// text form. Invalid JSON throws to the caller.
			map.put(key, jsonObject.optString(key));
		}
		return map;
	}
}
