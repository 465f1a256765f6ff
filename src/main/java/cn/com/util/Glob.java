package cn.com.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortezo.all.SearchDataAdapter;

import java.net.HttpURLConnection;
import java.net.URL;

public class Glob {
	private static final Glob instance = new Glob();

	/**
	 * The context is ignored, so every caller shares the one instance created when the class
	 * loads.
	 */
	public static Glob getInstance(Context context) {
		return instance;
	}

	/** JavaScript on, links open inside the WebView, then the url is loaded. */
	public void LoadUrl(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	/** The body at url as UTF-8 text; throws when the server can't be reached or answers with an error. */
	public static String DownToText(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Each limit is 5 s. Running past either one throws SocketTimeoutException, which NetTool
		// turns into "timeout".
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			// The body is decoded as UTF-8 whatever charset the response declares.
			return new String(SearchDataAdapter.read(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** The stored setting under key, or the literal "" when there is none. */
	public static String GetValue(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}
}
