/*
 * Keeps one shared manager whose static stack records the Activities pushed into it, and shuts the
 * app down on request. exitApp stops ShareSDK and JPush, runs the onExit hook, finishes every
 * recorded Activity through finishAllActivities, and then ends the process. finishActivity removes
 * a single Activity from the stack and finishes it.
 */
package com.lanmelin.upairs;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.lanmelin.upairs.utils.UIHelper;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * 
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;
	private static final String TAG = AppManager.class.getSimpleName();
	
	private Intent intent = null;
	private ActivityManager activityManager = null;
	
	private AppManager() {}
	
	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static AppManager getInstance() {
		if (instance == null)
			instance = new AppManager();

		return instance;
	}
	
	public void pushActivity(Activity activity) {
		if (activityStack == null)
			activityStack = new Stack<Activity>();

		activityStack.add(activity);
	}
	
	public void exitApp(Context context) {
		
		try {
			ShareSDK.stopSDK(context.getApplicationContext());
			
			if(!JPushInterface.isPushStopped(context)){
				JPushInterface.stopPush(context);
			}
			
			onExit(context);
			
			finishAllActivities();

			// On API level 8 (Froyo) and below, the package is restarted through ActivityManager.
			// Newer levels kill this process by its pid, and System.exit then ends the VM.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				((ActivityManager) context.getSystemService("activity")).restartPackage(context.getPackageName());
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			UIHelper.LOGGER.error(TAG, e);
		}
	}
	
	public void finishAllActivities() {
		int totalActivities = activityStack.size();
		
		for (int i = 0; i < totalActivities; i++) {
			if (activityStack.get(i) != null)
				activityStack.get(i).finish();
		}

		// Clearing after the loop empties the stack, so later pushes start from nothing.
		activityStack.clear();
	}
	
	public void onExit(Context context) {

	}
	
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

}
