/*
 * Volley success callback for submitting an order. When the status is success and data is present,
 * it opens ConfirmPayActivity with the commodity, quantity and formatted total from the activity,
 * plus the order and payment numbers from the response.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.content.Intent;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;

class OrderSubmitSuccessListener implements com.android.volley.Response.Listener<BaseData> {
  
  final ShoppingOrderActivity activity;

  OrderSubmitSuccessListener(ShoppingOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(BaseData baseData) {
    activity.loadingHelper.dismiss();
    // Both a success status and a data payload are required, because orderSn and paymentSn are
    // read from data. Any other response only closes the loading helper.
    if (baseData.status.equals("success") && baseData.data != null) {
      Intent intent = new Intent(activity, ConfirmPayActivity.class);
      intent.putExtra("commodity", activity.commodity);
      // Extra keys, including commidityCount as spelled, must match the keys the receiving
      // activity reads, or the values arrive missing.
      intent.putExtra("commidityCount", activity.quantity);
      intent.putExtra("formatTotal", activity.totalPrice);
      intent.putExtra("orderSn", baseData.data.orderSn);
      intent.putExtra("paymentSn", baseData.data.paymentSn);
      activity.startActivity(intent);
      // The transition override comes directly after startActivity so it applies to this switch.
      activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
      Toast.makeText(activity, "\u8ba2\u5355\u63d0\u4ea4\u6210\u529f\uff01", 300).show();
    }
  }

}
