/*
 * Stores the date picked in the dialog into WishPublishActivity.endDate as a yyyy-MM-dd string,
 * with month and day zero-padded by formatTwoDigits; confirmEndTime reads it and joins it with
 * endClock.
 */
package com.lanmelin.upairs.views.wishtree;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日期选择监听器，获得选择的日期
 */
class PublishDateSetListener implements DatePickerDialog.OnDateSetListener {
    final WishPublishActivity activity;
    
    PublishDateSetListener(WishPublishActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence monthOfYear + 1. For example, 0 and 5 give "-01-05".
        activity.endDate = year + "-" + activity.formatTwoDigits(monthOfYear + 1) + "-" + activity.formatTwoDigits(dayOfMonth);
    }
}
