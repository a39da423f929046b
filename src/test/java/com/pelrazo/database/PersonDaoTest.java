/*
 * Checks PersonDao against the Robolectric app's database. A phone starts absent, and the first
 * insert for a phone outlasts a later insert with the same phone. Each update changes only its own
 * field in that phone's row and leaves other phones alone.
 */
package com.pelrazo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.PersonInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonDaoTest extends BackendTestBase {

	/**
	 * Joins the seven checked fields with | so a whole row compares in one assertion; the phone is
	 * left out, being the lookup key.
	 */
	private static String row(PersonInfo p) {
		return p.getPhotoName() + "|" + p.getName() + "|" + p.getSex() + "|" + p.getCity() + "|" + p.getIntroduce()
				+ "|" + p.getPushStatus() + "|" + p.getPassword();
	}

	@Test
	public void oneRowPerPhoneKeptByInsertAndChangedByEachUpdate() {
		PersonDao people = new PersonDao(RuntimeEnvironment.getApplication());
		assertNull(people.findPerson("13800000001"));
		assertFalse(people.hasUid("13800000001"));

		people.insertPerson(new PersonInfo("13800000001", "a.jpg", "小王", 0, "北京", "你好", 1, "abc123"));
		// Same phone again: the assertion below shows this second insert leaves the first row as
		// it was.
		people.insertPerson(new PersonInfo("13800000001", "b.jpg", "小李", 1, "上海", "再见", 0, "xyz789"));
		people.insertPerson(new PersonInfo("13900000002", "c.jpg", "小赵", 0, "广州", "嗨", 1, "pass01"));
		assertTrue(people.hasUid("13800000001"));
		assertEquals("a.jpg|小王|0|北京|你好|1|abc123", row(people.findPerson("13800000001")));

		people.updatePhotoName("13800000001", "d.jpg");
		people.updateName("13800000001", "老王");
		people.updateSex("13800000001", 1);
		people.updateCity("13800000001", "深圳");
		people.updateIntroduce("13800000001", "换书");
		people.updatePassword("13800000001", "new456");
		// Push status keeps its inserted 1, since no update touches it.
		assertEquals("d.jpg|老王|1|深圳|换书|1|new456", row(people.findPerson("13800000001")));
		// The other phone's row is unchanged by all six updates.
		assertEquals("c.jpg|小赵|0|广州|嗨|1|pass01", row(people.findPerson("13900000002")));
	}
}
