/*
 * Stores the picked time in endClock as hour, a colon and the formatted minute, then calls
 * confirmEndTime.
 */
package com.lanmelin.upairs.views.wishtree;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class WishPublishTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final WishPublishActivity activity;
	
	WishPublishTimeSetListener(WishPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The hour is written unpadded, and only the minute goes through formatTwoDigits.
		activity.endClock = hourOfDay + ":" + activity.formatTwoDigits(minute);
		activity.confirmEndTime();
	}

}
