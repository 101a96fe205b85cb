/*
 * Creates and versions the local SQLite database that holds saved customer addresses. The
 * framework calls onCreate on first open and onUpgrade when the constructor's version rises, and
 * onUpgrade discards all rows before rebuilding the table.
 */
package com.lanmelin.upairs.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "upairs.db", null, 1);
	}

	private void createAddressTable(SQLiteDatabase sqLiteDatabase) {
		String sql = "CREATE TABLE " 
				+ "address" 
				+ "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "date" + " INTEGER,"
				+ "customer_name" + " TEXT,"
				+ "customer_tel" + " TEXT," 
				+ "customer_address" + " TEXT,"
				+ "is_default" + " INTEGER"
				+ ");";
		sqLiteDatabase.execSQL(sql);
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		createAddressTable(sqLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// Dropping first keeps the CREATE TABLE in onCreate from failing on an existing table.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "address");
		onCreate(sqLiteDatabase);
	}

}
