/*
 * Records a text-spec choice under the spec's title, replacing any earlier choice for that title.
 * The activity then re-checks which product matches and updates the submit button.
 */
package com.lanmelin.upairs.views.commodity.order;

import com.lanmelin.upairs.widget.TwoStringCallback;

/** 选中某一规格后，回调方法 */
class SpecTextClickHandler implements TwoStringCallback {

	final OrderActivity activity;

	SpecTextClickHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPairChanged(String desc, String title) {
		activity.selectedSpecs.put(title, desc);
		activity.refreshSubmitState();
	}

}
