/*
 * Switches main page tabs inside one container: showFragment looks a fragment up by tag, creates
 * and adds it on first use, hides the one shown before, shows the requested one, and remembers it
 * in currentFragment for the next switch.
 */
package com.lanmelin.upairs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * <p>Title: FragmentSwitcher</p>
 * <p>Description: 主页面tab切换：每个fragment按tag只添加一次，之后只显示/隐藏</p>
 */
public class FragmentSwitcher {

	private FragmentManager fragmentManager;
	// 容器id
	private int containerId;
	// 当前显示的fragment
	private Fragment currentFragment = null;

	public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
	}

	/**
	 * 显示tag对应的fragment，没有时按类创建并添加
	 */
	public void showFragment(Class<? extends Fragment> fragmentClass, String tag, Bundle args) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// args only apply on first creation; a fragment found by tag keeps its original arguments.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			try {
				// Needs a public no-argument constructor; any failure is rethrown as
				// RuntimeException.
				fragment = fragmentClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Unable to create fragment " + fragmentClass.getName(), e);
			}
			fragment.setArguments(args);
			transaction.add(containerId, fragment, tag);
		}
		// 隐藏之前的tab，显示当前tab
		if (currentFragment != null && currentFragment != fragment) {
			transaction.hide(currentFragment);
		}
		transaction.show(fragment);
		transaction.commit();
		// 立即执行，之后按tag即可找到
		fragmentManager.executePendingTransactions();
		currentFragment = fragment;
	}
}
