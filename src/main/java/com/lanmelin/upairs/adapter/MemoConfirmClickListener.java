/*
 * Confirm handler of the memo dialog. When the trimmed input is non-empty, it replaces the row's
 * memo text, hides the placeholder icon and is saved as the memo of the order at the captured
 * position. Every click ends by dismissing the dialog, so empty input closes it and keeps the old
 * memo.
 */
package com.lanmelin.upairs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.widget.CustomDialog;

class MemoConfirmClickListener implements OnClickListener {
    private final EditText input;
    private final ImageView icon;
    private final TextView text;
    private final int position;
    private final CustomDialog dialog;
    final ShoppingMultiOrderAdapter adapter;

    MemoConfirmClickListener(ShoppingMultiOrderAdapter adapter, EditText input, ImageView icon, TextView text, int position, CustomDialog dialog) {
        this.adapter = adapter;
        this.input = input;
        this.icon = icon;
        this.text = text;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String memo = input.getText().toString().trim();
        if (!TextUtils.isEmpty(memo)) {
            if (memo.equals("")) {
                icon.setVisibility(View.VISIBLE);
                text.setText("");
            } else {
                icon.setVisibility(View.GONE);
                text.setText(memo);
            }
            // Saving to the category keeps the memo when the list rebinds the row, and lets
            // callers of getCategories read it.
            adapter.categories.get(position).memo = memo;
        }
        dialog.dismiss();
    }
}
