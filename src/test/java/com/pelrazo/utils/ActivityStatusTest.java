/*
 * Checks the label getActivityStatus gives by comparing today with an activity's dates and its
 * sign-up dates, including dates written with 年月日 or dots and dates that cannot be read.
 */
package com.pelrazo.utils;

import static org.junit.Assert.assertEquals;

import com.pelrazo.BackendTestBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ActivityStatusTest extends BackendTestBase {

	/** The label for activity dates start..end and sign-up dates from..to. */
	private static String status(String start, String end, String from, String to) {
		return AppUtils.getActivityStatus(start, end, from, to, true);
	}

	@Test
	public void labelsFollowTodayAgainstTheDatesAndLaterRulesWin() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("活动异常", status("2099-02-01", "2099-01-01", "2000-01-01", "2099-01-01"));
		assertEquals("活动异常", status("2000-01-01", "2099-01-01", "2099-01-01", "2000-01-01"));
		assertEquals("活动筹备", status("2099-02-01", "2099-03-01", "2098-01-01", "2099-01-01"));
		// A sign-up period that starts today already counts as open.
		assertEquals("报名中", status("2099-02-01", "2099-03-01", today, "2099-01-01"));
		assertEquals("报名中", status("2099-02-01", "2099-03-01", "2000年01月01日", "2099.01.01"));
		// The activity has already started, but the open sign-up decides the label.
		assertEquals("报名中", status("1999-12-01", "2099-03-01", "1999-11-01", "2099-01-01"));
		// A sign-up that ends today is already labelled ended. An activity that ends today, in the
		// next check, is still not 活动结束.
		assertEquals("报名结束", status("2099-02-01", "2099-03-01", "2000-01-01", today));
		assertEquals("报名结束", status("2000-02-01", today, "2000-01-01", "2000-01-31"));
		assertEquals("活动结束", status("2000-02-01", "2000-03-01", "2000-01-01", "2000-01-31"));
		// month and day alone, or nothing readable, fall before any full date of today
		assertEquals("活动结束", status("02-01", "12-31", "01-01", "12-31"));
		assertEquals("活动结束", status("", "", "", ""));
	}
}
