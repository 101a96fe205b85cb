/*
 * Takes a finished local image query, has the activity parse the cursor, refreshes the activity's
 * adapter and only then dismisses the loading dialog.
 */
package com.lanmelin.upairs.views;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * 本地图片查询完成：解析结果，刷新列表，关闭加载动画
 */
class LocalImageQueryHandler extends AsyncQueryHandler {

	final LocalImageListActivity activity;

	LocalImageQueryHandler(LocalImageListActivity activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		activity.parseCursor(cursor);
		activity.adapter.notifyDataSetChanged();
		activity.loadingDialog.dismiss();
	}
}
