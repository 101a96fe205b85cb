/*
 * Serves the address table, and updates to SQLite's sqlite_sequence table, through a
 * ContentProvider. A static UriMatcher maps each path to a code, and every operation switches on
 * that code to pick a table. The database helper is created in onCreate, which the framework runs
 * before any query, insert, update or delete reaches this provider.
 */
package com.lanmelin.upairs.utils.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class UpairsProvider extends ContentProvider {

	private DatabaseHelper mDatabaseHelper;

	/**
	 * Codes: 1 is the whole address table, 2 is one address row by numeric id, 3 is
	 * sqlite_sequence; any other URI matches as NO_MATCH (-1).
	 */
	private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		sUriMatcher.addURI("com.lanmelin.upairs.utils.database.provider", "address", 1);
		sUriMatcher.addURI("com.lanmelin.upairs.utils.database.provider", "address/#", 2);
		sUriMatcher.addURI("com.lanmelin.upairs.utils.database.provider", "sqlite_sequence", 3);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		
		// Only the whole-table code sets a table name here; the rows removed are chosen by the
		// caller's selection.
		switch (sUriMatcher.match(uri)) {
		case 1:
			builder.setTables("address");
			break;

		default:
			break;
		}
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		return db.delete(builder.getTables(), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		long rowID;
		switch (sUriMatcher.match(uri)) {
		case 1:
			rowID = db.insert("address", null, values);
			break;

		default:
			throw new IllegalArgumentException("UnknownUri" + uri);
		}
		// The new row id is appended to the request URI, e.g. .../address with row 7 returns
		// .../address/7.
		uri = Uri.parse(uri + "/" + rowID);
		return uri;
	}

	@Override
	public boolean onCreate() {
		mDatabaseHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		
		switch (sUriMatcher.match(uri)) {
		case 1:
			builder.setTables("address");
			break;

		default:
			throw new IllegalArgumentException("UnknownUri" + uri);
		}
		
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		Cursor cursor = builder.query(db, projection, selection, selectionArgs
				, null, null, sortOrder);
		// Registering the notification URI lets observers of this cursor re-query when a change is
		// notified for that URI.
		if (cursor != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		
		if (sUriMatcher.match(uri) == 1) {
			return db.update("address", values, selection, selectionArgs);
		}
		
		else if (sUriMatcher.match(uri) == 2) {
			// For address/# the path segments are [address, id], so get(1) is the id. The caller's
			// selection is replaced by an id match, e.g. address/5 updates only where _id = 5.
			return db.update("address", values
				, "_id = " + uri.getPathSegments().get(1), selectionArgs);
		}
		
		else if (sUriMatcher.match(uri) == 3) {
			return db.update("sqlite_sequence", values, selection, selectionArgs);
		}
		
		else {
			// Unmatched URIs report zero rows changed instead of throwing, unlike query and
			// insert.
			return 0;
		}
		
	}

}
