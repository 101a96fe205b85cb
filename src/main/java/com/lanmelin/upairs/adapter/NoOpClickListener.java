/*
 * Click listener tied to a MessageAdapter whose onClick does nothing.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final MessageAdapter adapter;
  
  NoOpClickListener(MessageAdapter adapter)
  {
	this.adapter = adapter;
  }
  
  public void onClick(View view) {}
}
