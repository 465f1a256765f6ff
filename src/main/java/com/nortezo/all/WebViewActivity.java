/*
 * Shows a screen with no title bar and a single WebView, which Glob loads with a fixed page, and
 * sets the static sign flag once created; pressing back ends the whole process.
 */
package com.nortezo.all;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import cn.com.util.Glob;

public class WebViewActivity extends Activity {
	private WebView mWebview;
	Context mcontx;
	public static boolean sign = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		mcontx = this;
		sign = true;
		mWebview = (WebView) findViewById(R.id.webView1);
		Glob.getInstance(mcontx).LoadUrl(mWebview, "http://h.4399.com/play/152469.htm");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event, with repeat count 0, calls System.exit. Repeats and all
			// other keys return false without calling super.onKeyDown.
			if (event.getRepeatCount() == 0) {
				System.exit(0);
			}
		}
		return false;
	}
}
