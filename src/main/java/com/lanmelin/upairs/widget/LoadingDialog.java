package com.lanmelin.upairs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class LoadingDialog extends Dialog
{

	private static LoadingDialog instance = null;
	private Context context = null;

	public LoadingDialog(Context context, int theme)
	{
		super(context, theme);
	
	}


	/**
	 * Each call builds a new dialog and replaces the static instance. setMessage and
	 * onWindowFocusChanged work on their own dialog. The dialog is returned without show() being
	 * called.
	 */
	public static LoadingDialog show(Context context)
	{
		instance = new LoadingDialog(context, R.style.dialog_error);
		instance.setContentView(R.layout.dialog_loading);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setMessage("正在加载中...");
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	public LoadingDialog setMessage(String message)
	{
		// If the layout has no loadingTxt view, the message is skipped.
		TextView textview = (TextView) findViewById(R.id.loadingTxt);
		if (textview != null)
		{
			textview.setText(message);
		}
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{

		if (instance == null)
		{
			return;
		}

		// The progress bar is only made visible once the window focus changes.
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.loadingPb);

		progressBar.setVisibility(View.VISIBLE);
		

	}
}
