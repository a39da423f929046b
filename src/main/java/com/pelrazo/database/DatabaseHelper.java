/*
 * Opens the PelraZo.db SQLite file at schema version 1 and creates the person_info table when the
 * file is first made.
 */
package com.pelrazo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建一个数据库保存数据
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		//CursorFactory设置为null,使用默认值
		super(context, "PelraZo.db", null,1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table does not make uid unique; PersonDao.insertPerson calls hasUid before inserting
		// instead.
		db.execSQL("create table person_info(id integer PRIMARY KEY AUTOINCREMENT, uid char, photoname char, name char, sex integer, city char, introduce char, pushstatus integer, password char, remember integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
