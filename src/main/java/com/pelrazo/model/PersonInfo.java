/*
 * Holds one user's profile with the same fields as a person_info row: uid, photo file name, name,
 * sex, city, introduction, push status, password and remember flag. Strings start empty and ints
 * at 0, so the no-argument constructor gives a blank profile.
 */
package com.pelrazo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

public class PersonInfo {

    private String uid = "";
    private String photoName = "";
    private String name = "";
    private String city = "";
    private int sex = 0;
    private String introduce = "";
    private int pushStatus = 0;
    private String password = "";
    private int remember = 0;
    private String extra = "";

    public PersonInfo() {
    }

    /**
     * Sets the seven shared fields through the other constructor, then adds the password;
     * PersonDao.findPerson builds its results this way.
     */
    public PersonInfo(String uid, String photoName, String name, int sex, String city,
            String introduce, int pushStatus, String password) {
        this(uid, photoName, name, sex, city, introduce, pushStatus);
        this.password = password;

    }

    /**
     * Arguments are stored as given, so a null passed in replaces the empty-string default.
     */
    public PersonInfo(String uid, String photoName, String name, int sex, String city,
            String introduce, int pushStatus) {
        this.uid = uid;
        this.name = name;
        this.city = city;
        this.introduce = introduce;
        this.sex = sex;
        this.pushStatus = pushStatus;
        this.photoName = photoName;

    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The path is plain concatenation, so the directory string must end with a separator;
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    public Bitmap loadPhoto() {
        LogUtils.log("PersonInfo", "photoName=" + this.photoName);
        return BitmapFactory.decodeFile(AppUtils.getPicDirByType(2) + this.photoName);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRemember() {
        return remember;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getPhotoName() {
        return photoName;
    }
}
