/*
 * Callback that receives a pair of strings through onPairChanged.
 */
package com.lanmelin.upairs.widget;

public interface TwoStringCallback {

	public void onPairChanged(String  centerChr , String rightChr);

}
