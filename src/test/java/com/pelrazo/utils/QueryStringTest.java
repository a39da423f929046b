/*
 * Checks that query strings use UTF-8 form encoding (a space as +, reserved signs as %XX) and are
 * joined with &, added after an existing query when one is given.
 */
package com.pelrazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import com.pelrazo.BackendTestBase;

import org.junit.Test;

public class QueryStringTest extends BackendTestBase {

	@Test
	public void buildQueryEncodesKeysAndValuesAsUtf8AndJoinsPairsWithAmpersands() {
		assertEquals("a+b=x%26y%3Dz%2B%25", AppUtils.buildQuery(null, "a b", "x&y=z+%"));
		assertEquals("k=1&%E5%9F%8E%E5%B8%82=%E5%8C%97%E4%BA%AC", AppUtils.buildQuery("k=1", "城市", "北京"));

		HashMap<String, String> params = new HashMap<String, String>();
		// An empty map gives null, not an empty string.
		assertNull(AppUtils.buildQueryString(params));
		params.put("phone", "13800000000");
		params.put("name", "小 王");
		String query = AppUtils.buildQueryString(params);
		// HashMap order is not fixed, so either order of the pairs is accepted.
		assertEquals(query.startsWith("phone") ? "phone=13800000000&name=%E5%B0%8F+%E7%8E%8B"
				: "name=%E5%B0%8F+%E7%8E%8B&phone=13800000000", query);
	}
}
