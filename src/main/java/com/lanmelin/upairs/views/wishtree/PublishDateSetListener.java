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
    public void onDateSet(DatePicker view, int y, int m, int d) {
        // DatePicker months start at 0, hence m + 1. For example, m=0 and d=5 give "-01-05".
        activity.endDate = y + "-" + activity.formatTwoDigits((m + 1)) + "-" + activity.formatTwoDigits(d);
    }
}
