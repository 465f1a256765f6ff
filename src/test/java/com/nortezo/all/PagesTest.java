/*
 * Opens app screens under Robolectric and checks what they show. The first test builds five plain
 * activities in turn and checks that each content root starts with a LinearLayout. The second test
 * finds the manifest's launcher activity and starts it with the launch intent. It then checks for
 * a title-less window and a WebView at a fixed game page. It also checks that JavaScript is on and
 * a WebViewClient is set, which is what Glob.LoadUrl configures.
 */
package com.nortezo.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void plainPagesOpenShowingTheirLayouts() {
		for (Class<? extends Activity> page : Arrays.asList(
				activity1.class, activity12.class, activity2.class, activity3.class, activity4.class)) {
			Activity activity = Robolectric.buildActivity(page).setup().get();
			ViewGroup content = activity.findViewById(android.R.id.content);
			// The page's class name is the failure message, so a failing activity is named.
			assertTrue(page.getSimpleName(), content.getChildAt(0) instanceof LinearLayout);
		}
	}

	@Test
	public void launcherIsTheGamePageLoadingTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WebViewActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		WebView web = activity.findViewById(R.id.webView1);
		assertEquals("http://h.4399.com/play/152469.htm", web.getUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertNotNull(shadowOf(web).getWebViewClient());
	}
}
