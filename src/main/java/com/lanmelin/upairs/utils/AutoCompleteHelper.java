/*
 * Wires an AutoCompleteTextView to a StringFilterAdapter whose suggestions SearchTextWatcher
 * rebuilds on each text change, using the "user_info" preferences.
 */
package com.lanmelin.upairs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.AutoCompleteTextView;

import com.lanmelin.upairs.adapter.StringFilterAdapter;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

public class AutoCompleteHelper { 
    
    static final String TAG = AutoCompleteHelper.class.getSimpleName();
    private Context context = null;
    
    public AutoCompleteHelper(Context context) {
        this.context = context;
    }

	private void setDropDownOffset(Activity activity, AutoCompleteTextView view) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		float density = displayMetrics.density;

		// On screens of density 1.0 or 1.5 the drop-down is pushed down one pixel; other densities
		// keep the default offset.
		if (density == 1.0f || density == 1.5) {
			view.setDropDownVerticalOffset(1);
		}

	}
    
	public static boolean isSdCardMounted() {
		// True only for a read-write mount; read-only storage returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
    public void bindAutoComplete(AutoCompleteTextView textView) {
        StringFilterAdapter adapter = new StringFilterAdapter(context);
        textView.setAdapter(adapter);
        
        UserPrefs cache = UserPrefs.getInstance(context, "user_info");
        textView.addTextChangedListener(new SearchTextWatcher(this, adapter, cache));
        // Suggestions appear from the first typed character.
        textView.setThreshold(1);
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        setDropDownOffset((Activity) context, textView);
    }
    
}
