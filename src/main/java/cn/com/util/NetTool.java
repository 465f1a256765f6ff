package cn.com.util;

import java.net.SocketTimeoutException;

public class NetTool {
	/** The text at url, or "timeout" / "noNet" when it can't be had. */
	public static String DownToText(String url) {
		try {
			return Glob.DownToText(url);
		} catch (SocketTimeoutException e) {
			return "timeout";
		} catch (Exception e) {
			return "noNet";
		}
	}
}
