/*
 * Listener that receives a pair of strings through onPairSelected.
 */
package com.lanmelin.upairs.widget;

public interface TwoStringListener {

	public void onPairSelected(String centerChr, String rightChr);

}
