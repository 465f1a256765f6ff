/*
 * Shows the activity2 layout and records itself in the static mcontx and m_instance fields; its
 * dialog click handler does nothing.
 */
package com.nortezo.all;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class activity2 extends Activity implements DialogInterface.OnClickListener {

	public static Context mcontx = null;
	static activity2 m_instance = null;
	String txtSearch = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity2);
		mcontx = this;
		m_instance = this;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if this is still the recorded instance, so a newer activity2 created before
		// this one is destroyed keeps its references.
		if (m_instance == this) {
			mcontx = null;
			m_instance = null;
		}
	}
	public static String ifupdate = null;
      
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
