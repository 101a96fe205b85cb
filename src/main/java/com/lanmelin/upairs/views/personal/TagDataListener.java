/*
 * Handles a successful tag response for TagActivity: the loading dialog always closes, and only a
 * non-empty list is appended to tagList before tagAdapter refreshes.
 */
package com.lanmelin.upairs.views.personal;

import com.lanmelin.upairs.bean.BaseData;

class TagDataListener implements com.android.volley.Response.Listener<BaseData> {

	final TagActivity activity;
	
	TagDataListener(TagActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseData response) {
		activity.loadingDialog.dismiss();
		if(response.data != null){
			if(response.data.list != null && response.data.list.size() > 0){
				activity.tagList.addAll(response.data.list);
				activity.tagAdapter.notifyDataSetChanged();
			}
		}
	}

}
