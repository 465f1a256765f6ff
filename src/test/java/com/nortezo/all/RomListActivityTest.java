package com.nortezo.all;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.Entiy.AppInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app list, its pull to refresh and load more, and its download button, against SiteServer. */
@RunWith(RobolectricTestRunner.class)
public class RomListActivityTest {
	@Rule
	public TemporaryFolder site = new TemporaryFolder();
	private SiteServer server;

	@Before
	public void serve() throws Exception {
		// SiteServer reads files per request, so creating rom/ afterwards still works. Each new
		// server also resets the proxy port a previous test may have changed.
		server = new SiteServer(site.getRoot());
		site.newFolder("rom");
	}

	@After
	public void stop() {
		server.stop();
	}

	private void put(String name, byte[] body) throws Exception {
		// The path is relative to rom/, matching the /rom/... request paths.
		Files.write(new File(site.getRoot(), "rom/" + name).toPath(), body);
	}

	private void list(String... entries) throws Exception {
		// Entries are joined with ";\n", for example "{...};\n{...}" for two entries.
		put("rom.htm", String.join(";\n", entries).getBytes(StandardCharsets.UTF_8));
	}

	private static String entry(String name, String count, String downurl) {
		// Every entry points its icon at the same rom/icon.png URL and its detail at the same
		// page.
		return "{\"appname\":\"" + name + "\",\"imgsrc\":\"http://apps.example/rom/icon.png\","
				+ "\"detailurl\":\"http://apps.example/rom/d.htm\",\"downcount\":\"" + count + "\",\"downurl\":\"" + downurl + "\"}";
	}

	private ListView open() throws Exception {
		RomListActivity activity = Robolectric.buildActivity(RomListActivity.class).setup().get();
		// The rows come from background downloads, so the views are read only after settling.
		Launch.settle();
		return activity.findViewById(R.id.xListView);
	}

	/** "name | count" of each row on the screen. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only views with id mylayer are data rows, which leaves out the header and footer
			// TextViews.
			if (row.getId() == R.id.mylayer) {
				rows.add(((TextView) row.findViewById(R.id.textView1)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.textView2)).getText());
			}
		}
		return rows;
	}

	private static View row(ListView list, int index, int id) {
		// index counts from the first data row after the headers and only covers children on
		// screen.
		return list.getChildAt(list.getHeaderViewsCount() + index).findViewById(id);
	}

	// The list: RomListActivity, SearchDataAdapter, NetTool, Glob

	@Test
	public void showsEachGoodEntryAndThePrice() throws Exception {
		// The middle entry is cut-off JSON. The expected result keeps only the two whole entries,
		// each name followed by the reward text.
		list(entry("游戏一", "10次", "http://a/1.apk"), "{\"appname\":", entry("游戏二", "20次", "http://a/2.apk"));
		// The body "2.5" is expected in the static field price.
		put("paycount.htm", "2.5".getBytes());
		ListView list = open();
		assertEquals(Arrays.asList("游戏一 奖励: 100 金币 | 10次", "游戏二 奖励: 100 金币 | 20次"), rows(list));
		assertEquals(2.5f, RomListActivity.price, 0f);
	}

	@Test
	public void rowShowsTheIconServedAsPng() throws Exception {
		list(entry("游戏一", "10次", "http://a/1.apk"));
		// This is the 3-pixel-wide PNG from the project's site folder, read relative to the
		// working directory.
		put("icon.png", Files.readAllBytes(Paths.get("stubs/site/rom/icon.png")));
		ListView list = open();
		ImageView icon = (ImageView) row(list, 0, R.id.app_img);
		// The adapter keeps the Bitmap it shows as the ImageView's tag.
		Bitmap shown = (Bitmap) icon.getTag();
		assertEquals(3, shown.getWidth());

		// The row is reused for another app while its icon loads, then back for the first one
		SearchDataAdapter adapter = (SearchDataAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		AppInfo other = new AppInfo();
		other.setappimageurl("http://apps.example/rom/icon.png?other");
		adapter.getData().add(other);
		View view = list.getChildAt(list.getHeaderViewsCount());
		// Binds the same row view to the second entry, whose icon URL differs, and then back to
		// the first before any load finishes. After settling, the first Bitmap must still be
		// shown.
		adapter.getView(1, view, list);
		adapter.getView(0, view, list);
		Launch.settle();
		assertSame(shown, icon.getTag());
		assertSame(shown, ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}

	@Test
	public void serverThatCannotBeReachedOrTimesOutShowsAToastAndNoRow() throws Exception {
		list(entry("游戏一", "10次", "http://a/1.apk"));
		// The refused connection falls into NetTool's general catch, which returns "noNet", and
		// the first toast is expected.
		server.stop();
		assertEquals(0, rows(open()).size());
		assertEquals("无法连接到网络!", ShadowToast.getTextOfLatestToast());
		// The socket accepts connections through its backlog but never answers, so reads hit the
		// 5000 ms timeout. NetTool reports this as "timeout", which the second toast checks. The
		// changed proxy port is reset by the next test's SiteServer.
		try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			assertEquals(0, rows(open()).size());
			assertEquals("请求超时,网络不给力!再试一次", ShadowToast.getTextOfLatestToast());
		}
	}

	// XListView

	private static void drag(View view, float by) {
		long t = SystemClock.uptimeMillis();
		// The drag goes from y = 10 to y = 10 + by. A drag of 10 is meant to stay under the pull
		// distance and 200 to go past it.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + by, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + by, 0));
	}

	@Test
	public void pullDownPastAShortDistanceRefreshesAndShowsTheTime() throws Exception {
		list(entry("游戏一", "10次", "http://a/1.apk"));
		ListView list = open();
		// The served list is replaced after opening, so only a real refresh shows the new entry.
		list(entry("游戏二", "20次", "http://a/2.apk"));
		drag(list, 10);
		Launch.settle();
		assertEquals(Arrays.asList("游戏一 奖励: 100 金币 | 10次"), rows(list));
		drag(list, 200);
		Launch.settle();
		assertEquals(Arrays.asList("游戏二 奖励: 100 金币 | 20次"), rows(list));
		// Child 0 is the header. After the refresh it shows the idle hint again, with the refresh
		// time on its second line.
		String header = ((TextView) list.getChildAt(0)).getText().toString();
		assertTrue(header, header.matches("下拉刷新\n最后更新: \\d{4}年\\d\\d月\\d\\d号 \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void footerTapOrPullUpAtTheBottomLoadsMore() throws Exception {
		list(entry("游戏一", "10次", "http://a/1.apk"));
		ListView list = open();
		list(entry("游戏二", "20次", "http://a/2.apk"));
		// The last child is the footer.
		TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
		footer.performClick();
		// The text changes as soon as the footer is clicked, before the load finishes.
		assertEquals("正在加载...", footer.getText());
		Launch.settle();
		assertEquals(Arrays.asList("游戏二 奖励: 100 金币 | 20次"), rows(list));
		// The text is back once the load has finished.
		assertEquals("查看更多", footer.getText());
		list(entry("游戏三", "30次", "http://a/3.apk"));
		// A drag up of 200 with the footer on screen loads more again.
		drag(list, -200);
		Launch.settle();
		assertEquals(Arrays.asList("游戏三 奖励: 100 金币 | 30次"), rows(list));
	}

	// The download button: SearchDataAdapter, UpdateManager

	@Test
	public void apkDownloadsIntoTheAppAndOpensTheInstaller() throws Exception {
		// gone.apk is not in the folder, so its download gets a 404 and returns null.
		list(entry("游戏一", "10次", "http://apps.example/rom/gone.apk"), entry("游戏二", "20次", "http://apps.example/rom/game.apk"));
		byte[] apk = "served apk bytes".getBytes();
		put("game.apk", apk);
		ListView list = open();
		row(list, 0, R.id.app_img_down).performClick();
		Launch.settle();
		// The latest dialog is the progress dialog from the first click, now closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		row(list, 1, R.id.app_img_down).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		Launch.settle();
		assertFalse(dialog.isShowing());
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// Reads the file back through the content resolver and ApkProvider and compares it with
		// the bytes served.
		assertArrayEquals(apk, SearchDataAdapter.read(
				RuntimeEnvironment.getApplication().getContentResolver().openInputStream(installer.getData())));
	}

	@Test
	public void pageLinkOpensInTheBrowser() throws Exception {
		// The download URL here points to an .htm page instead of an .apk file.
		list(entry("游戏一", "10次", "http://apps.example/rom/page.htm"));
		row(open(), 0, R.id.app_img_down).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://apps.example/rom/page.htm", intent.getDataString());
	}
}
