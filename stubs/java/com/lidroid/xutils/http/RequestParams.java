/*
 * Stand-in for xUtils 2's RequestParams (not served by any registry): the name/value pairs of one
 * request, in the order added; a name may repeat. HttpUtils.send puts the body parameters into the
 * query string for GET and into a UTF-8 form for POST; query-string parameters always go into the
 * URL.
 */
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();
	private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<Map.Entry<String, String>>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
	}

	public List<Map.Entry<String, String>> getBodyParams() {
		return Collections.unmodifiableList(bodyParams);
	}

	public List<Map.Entry<String, String>> getQueryStringParams() {
		return Collections.unmodifiableList(queryStringParams);
	}
}
