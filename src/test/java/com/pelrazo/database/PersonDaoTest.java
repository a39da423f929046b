package com.pelrazo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.PersonInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonDaoTest extends BackendTestBase {

	@Test
	public void rowsAreKeptOncePerPhoneAndEachUpdateChangesOnlyItsRow() {
		PersonDao dao = new PersonDao(RuntimeEnvironment.getApplication());
		dao.insertPerson(new PersonInfo("13800000001", "a.jpg", "甲", 0, "北京", "你好", 1, "pw1"));
		dao.insertPerson(new PersonInfo("13800000001", "x.jpg", "重复", 1, "上海", "", 0, "pw9"));
		dao.insertPerson(new PersonInfo("13800000002", "b.jpg", "乙", 1, "广州", "在吗", 1, "pw2"));
		assertEquals("甲", dao.findPerson("13800000001").getName());
		assertNull(dao.findPerson("13800000003"));

		dao.updateName("13800000001", "甲二");
		dao.updateSex("13800000001", 1);
		dao.updateCity("13800000001", "杭州");
		dao.updateIntroduce("13800000001", "新签名");
		dao.updatePhotoName("13800000001", "c.jpg");
		dao.updatePassword("13800000001", "pw3");
		PersonInfo changed = dao.findPerson("13800000001");
		PersonInfo other = dao.findPerson("13800000002");
		assertEquals("甲二|1|杭州|新签名|c.jpg|pw3|1", row(changed));
		assertEquals("乙|1|广州|在吗|b.jpg|pw2|1", row(other));
	}

	private static String row(PersonInfo p) {
		return p.getName() + "|" + p.getSex() + "|" + p.getCity() + "|" + p.getIntroduce() + "|" + p.getPhotoName() + "|"
				+ p.getPassword() + "|" + p.getPushStatus();
	}
}
