/*
 * Stores the picked end date as year-month-day text; it does not refresh the shown end time, which
 * is recomputed only once a time is set.
 */
package com.lanmelin.upairs.views.community;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener
{
    final PostPublishActivity activity;

	DateSetListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
        // The picker's month is zero-based, so 0 becomes "01".
        activity.endDate = year + "-" + activity.formatTwoDigits(monthOfYear + 1) + "-" + activity.formatTwoDigits(dayOfMonth);
	}
}
