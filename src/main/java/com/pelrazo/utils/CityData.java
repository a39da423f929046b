package com.pelrazo.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The cities of each letter of the city screen's index (string-array city_letters), keyed
 * "city_" + the letter's position.
 */
public class CityData {

	/**
	 * Order must match city_letters; the letters I, O, U and V have no group.
	 */
	private static final String[] GROUPS = {
			"鞍山,安庆,安阳,安顺", // city_0: A
			"北京,保定,包头,蚌埠,宝鸡", // city_1: B
			"成都,重庆,长沙,长春,常州", // city_2: C
			"大连,东莞,大庆,德阳", // city_3: D
			"鄂尔多斯,恩施,鄂州", // city_4: E
			"福州,佛山,抚顺,阜阳", // city_5: F
			"广州,贵阳,桂林,赣州", // city_6: G
			"杭州,合肥,哈尔滨,海口,呼和浩特", // city_7: H
			"济南,金华,嘉兴,吉林", // city_8: J
			"昆明,开封,克拉玛依", // city_9: K
			"兰州,洛阳,柳州,拉萨", // city_10: L
			"绵阳,马鞍山,梅州,牡丹江", // city_11: M
			"南京,宁波,南昌,南宁", // city_12: N
			"莆田,平顶山,攀枝花,盘锦", // city_13: P
			"青岛,泉州,秦皇岛,齐齐哈尔", // city_14: Q
			"日照,日喀则,瑞安", // city_15: R
			"上海,深圳,沈阳,苏州,石家庄", // city_16: S
			"天津,太原,唐山,台州", // city_17: T
			"武汉,无锡,温州,乌鲁木齐", // city_18: W
			"西安,厦门,徐州,西宁", // city_19: X
			"扬州,烟台,宜昌,银川", // city_20: Y
			"郑州,珠海,中山,遵义", // city_21: Z
	};

	public static ArrayList getCitiesByGroup(String key) {
		// "city_7" gives index 7, the H group; a key without a number throws, and a number past 21
		// is out of bounds.
		int position = Integer.parseInt(key.substring("city_".length()));
		// A new list each call, so callers may change it without touching GROUPS.
		return new ArrayList(Arrays.asList(GROUPS[position].split(",")));
	}
}
