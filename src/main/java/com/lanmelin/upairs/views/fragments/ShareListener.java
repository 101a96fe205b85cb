/*
 * Receives ShareSDK callbacks from the share dialog and sends shareHandler an empty message per
 * outcome: 0 on completion, 1 on cancel, 2 on error. The platform, action and result arguments are
 * ignored.
 */
package com.lanmelin.upairs.views.fragments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
	final MoreFragment fragment;

	ShareListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		fragment.shareHandler.sendEmptyMessage(1);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap) {
		fragment.shareHandler.sendEmptyMessage(0);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		fragment.shareHandler.sendEmptyMessage(2);
	}
}
