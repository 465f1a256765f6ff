/*
 * Holds one app entry from the list: its name, icon URL, detail text, size, download URL and a
 * decoded icon Bitmap. Each field has a setter, and the name, icon URL, size and download URL can
 * also be read back.
 */
package cn.com.Entiy;

import android.graphics.Bitmap;

public class AppInfo {
	private String appname;
	private String appimageurl;
	private String appdetail;
	private String appsize;
	private String appdownurl;
	private Bitmap bitmap;

	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getappimageurl() {
		return appimageurl;
	}
	public void setappimageurl(String appimageurl) {
		this.appimageurl = appimageurl;
	}
	public void setappdetail(String appdetail) {
		this.appdetail = appdetail;
	}
	public String getappsize() {
		return appsize;
	}
	public void setappsize(String appsize) {
		this.appsize = appsize;
	}
	public String getappdownurl() {
		return appdownurl;
	}
	public void setappdownurl(String appdownurl) {
		this.appdownurl = appdownurl;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
