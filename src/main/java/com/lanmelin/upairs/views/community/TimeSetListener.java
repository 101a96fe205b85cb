/*
 * Stores the picked time as hour:minute, padding only the minute (9 and 5 give "9:05"), then
 * recomputes the shown end time from the stored date and this time.
 */
package com.lanmelin.upairs.views.community;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    final PostPublishActivity activity;
	TimeSetListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
        activity.endTime = hourOfDay + ":" + activity.formatTwoDigits(minute);
        activity.updateEndTime();
	}
}
