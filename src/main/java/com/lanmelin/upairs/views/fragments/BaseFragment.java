/*
 * Empty base for the main page tabs, keeping the public no-argument constructor fragments need.
 */
package com.lanmelin.upairs.views.fragments;

import android.support.v4.app.Fragment;

/**
 * <p>Title: BaseFragment</p>
 * <p>Description: 主页面各tab的基类</p>
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {
	}
}
