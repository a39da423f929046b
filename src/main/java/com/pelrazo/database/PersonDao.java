/*
 * Reads and writes rows of the person_info table through one DatabaseHelper, looking each row up
 * by uid. Every public method gets the database, runs one statement with bound arguments, and
 * closes the helper in its finally block, so no connection stays open between calls. Failures are
 * logged and swallowed: lookups return null or false and writes do nothing, so callers cannot tell
 * a missing row from an error. insertPerson first calls hasUid, which closes the helper itself
 * before the insert reopens it.
 */
package com.pelrazo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.LogUtils;

public class PersonDao {

    /**
     * Shared by every method; each call closes it at the end, and the next getReadableDatabase or
     * getWritableDatabase call opens it again.
     */
    private DatabaseHelper helper;

    public PersonDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Returns the matching row as a PersonInfo, or null when no row matches or the query throws.
     * Columns are read by their position in the select list: 0 photoname, 1 name, 2 sex as int, 3
     * city, 4 introduce, 5 pushstatus as int, 6 password. remember is not selected, so the result
     * keeps its default of 0.
     */
    public PersonInfo findPerson(String uid) {
        Cursor cursor = null;
        try {
            LogUtils.log("Dao", "Dao.getPerson=" + uid);
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery("select photoname, name, sex,city,introduce,pushstatus,password  from person_info where uid = ?",
                    new String[]{uid});
            // Only the first matching row is used; further rows with the same uid are ignored.
            if (cursor.moveToFirst()) {
                LogUtils.log("Dao", "get(0)=" + cursor.getString(0) + "_get(1)" + cursor.getString(1) + "get(2)" + cursor.getString(2) + "get(3)=" + cursor.getString(3)
                        + "get4=" + cursor.getString(4) + "get5=" + cursor.getString(5));
                return new PersonInfo(uid, cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3) , cursor.getString(4),cursor.getInt(5), cursor.getString(6));
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.123");
            e.printStackTrace();
            return null;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs after the return value has been built from the cursor, so closing here does not
            // affect the PersonInfo returned.
            helper.close();
        }
    }


    /**
     * 插入用户信息，数据库中已有该uid时不插入
     *
     * @param pi 要保存的用户信息
     *
     */
    public void insertPerson(PersonInfo pi) {
        try {
            LogUtils.log("Dao.insert prepare", "phone=" + pi.getUid());
            if (pi == null) {
                return;
            }
            // hasUid closes the helper in its own finally block, so getWritableDatabase below has
            // to open the database again.
            if (!hasUid(pi.getUid())) {
                LogUtils.log("Dao", pi.getUid() + "__" + pi.getPhotoName() + "__" + pi.getName() + "__" + pi.getSex() + "__" + pi.getCity() + "__" + pi.getIntroduce() + "__" + pi.getPushStatus() + "__" + pi.getRemember());

                // Values are bound in the same order as the column list, and remember is written
                // here as well.
                helper.getWritableDatabase().execSQL("insert into person_info(uid,photoname, name, sex,city,introduce,pushstatus,password,remember) values (?,?,?,?,?,?,?,?,?)",
                        new Object[]{pi.getUid(), pi.getPhotoName(), pi.getName(), pi.getSex(), pi.getCity(), pi.getIntroduce(), pi.getPushStatus(), pi.getPassword(), pi.getRemember()});
            }else{
                LogUtils.log("Dao.insert is fail.has record", "uid=" + pi.getUid());
            }
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.169");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 更新性别
     *
     * @param uid
     * @param sex
     */
    public void updateSex(String uid, int sex) {
        try {
            // An UPDATE whose uid matches no row changes nothing and raises no error, so this does
            // not create a missing profile.
            helper.getReadableDatabase().execSQL("update person_info set sex=? where uid=?", new Object[]{sex, uid});
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.183");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 更新密码
     *
     * @param uid
     * @param password
     */
    public void updatePassword(String uid, String password) {
        try {
            helper.getReadableDatabase().execSQL("update person_info set password=? where uid=?", new Object[]{password, uid});
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.183");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 更新昵称
     *
     * @param uid
     * @param name
     */
    public void updateName(String uid, String name) {
        try {
            helper.getReadableDatabase().execSQL("update person_info set name=? where uid=?", new Object[]{name, uid});
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.183");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 判断数据库中是否有该uid
     *
     * @param uid
     * @return
     */
    public boolean hasUid(String uid) {
        Cursor cursor = null;
        try {
            // Only the number of matching rows matters here; any count above zero gives true, so
            // duplicate uid rows also return true.
            cursor = helper.getReadableDatabase().rawQuery("select pushstatus  from person_info where uid = ?", new String[]{uid});
            LogUtils.log("Dao.hasUid.count", "count=" + cursor.getCount());
            return cursor.getCount() > 0 ? true : false;

        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.147");
            e.printStackTrace();
            return false;
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.close();
        }
    }

    /**
     * 更新头像photoName
     *
     * @param uid
     * @param photoName
     */
    public void updatePhotoName(String uid, String photoName) {
        try {
            LogUtils.log("Dao", "uid=" + uid + "__photoname=" + photoName);
            helper.getReadableDatabase().execSQL("update person_info set photoname=? where uid=?", new Object[]{photoName, uid});
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.183");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 更新城市
     *
     * @param uid
     * @param city
     */
    public void updateCity(String uid, String city) {
        try {
            helper.getReadableDatabase().execSQL("update person_info set city=? where uid=?", new Object[]{city, uid});
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.183");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * 更新简介
     *
     * @param uid
     * @param introduce
     */
    public void updateIntroduce(String uid, String introduce) {
        try {
            helper.getReadableDatabase().execSQL("update person_info set introduce=? where uid=?", new Object[]{introduce, uid});
        } catch (Exception e) {
            LogUtils.log("Dao", "Dao.183");
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }
}
