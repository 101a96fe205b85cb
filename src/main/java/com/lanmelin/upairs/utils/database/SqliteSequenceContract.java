/*
 * Exposes the content URI for the provider's sqlite_sequence route, which only update handles.
 */
package com.lanmelin.upairs.utils.database;

import android.net.Uri;

public class SqliteSequenceContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" 
			+ "com.lanmelin.upairs.utils.database.provider" + "/" + "sqlite_sequence");
}
