/*
 * Exposes the content URI that routes address requests to this app's content provider authority.
 */
package com.lanmelin.upairs.utils.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class AddressContract implements BaseColumns {
	
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.lanmelin.upairs.utils.database.provider" + "/" + "address");
}
