/*
 * Records a picture-spec choice, stored as its URL value, under the spec's title, replacing any
 * earlier choice for that title. The activity then re-checks which product matches.
 */
package com.lanmelin.upairs.views.commodity.order;

import com.lanmelin.upairs.widget.TwoStringListener;

/** 选中某一规格后，回调方法 */
class SpecPicClickHandler implements TwoStringListener {

	final OrderActivity activity;

	SpecPicClickHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPairSelected(String url, String title) {
		activity.selectedSpecs.put(title, url);
		activity.refreshSubmitState();
	}

}
