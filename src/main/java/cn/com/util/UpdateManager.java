/*
 * Downloads a file with a progress dialog and then asks the system to view it. showDownloadDialog
 * shows the dialog and starts a Download task, so mDialog is set before any task callback uses it.
 * The task saves the file in the app's files folder and publishes percentages. Back on the main
 * thread, the task closes the dialog and, if a file came back, sends ACTION_VIEW for a content URI
 * under AUTHORITY. ApkProvider maps that URI back to the same folder, read-only.
 */
package cn.com.util;

import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an .apk with a progress dialog, then opens the package installer on it. */
public class UpdateManager {
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	private static final String AUTHORITY = "com.nortezo.all.apk";
	private final Context mContext;
	private ProgressDialog mDialog;

	private UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * Each call builds a new manager, so no dialog is shared between two downloads.
	 */
	public static UpdateManager getInstance(Context context) {
		return new UpdateManager(context);
	}

	public void showDownloadDialog(String url) {
		final Download task = new Download();
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage("正在下载...");
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setCancelable(false);
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				task.cancel(true);
			}
		});
		mDialog.show();
		task.execute(url);
	}

	class Download extends AsyncTask<String, Integer, File> {
		@Override
		protected File doInBackground(String... params) {
			String url = params[0];
			File file = new File(mContext.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				int length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[1024];
					int count = 0;
					int len;
					// Cancellation is checked before each read of up to 1024 bytes. A cancelled
					// AsyncTask calls onCancelled instead of onPostExecute, so no installer is
					// opened.
					while (!isCancelled() && (len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						count += len;
						// getContentLength is -1 when the length is unknown, so progress is only
						// sent for a positive length. The long multiply keeps count * 100 from
						// overflowing int for files over about 21 MB. For example, 512 of 2048
						// bytes gives 25.
						if (length > 0) {
							publishProgress((int) (count * 100L / length));
						}
					}
				}
				return file;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			mDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(File file) {
			mDialog.dismiss();
			if (file != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("content://" + AUTHORITY + "/" + file.getName()), APK_TYPE);
				// Lets the receiving app read the URI through ApkProvider without its own
				// permission.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				mContext.startActivity(intent);
			}
		}
	}

	/** Lets the package installer read a downloaded file. */
	public static class ApkProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The requested mode is ignored, and the file is always opened read-only.
			File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return APK_TYPE;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
