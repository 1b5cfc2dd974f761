package com.telrodor.sdk.utils.qihoo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the game's app server (server_url_get_user in Qihoo.properties) for the user behind an
 * access token, off the main thread.
 */
public class QihooUserInfoTask {

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, final String accessToken, final String appKey, final QihooUserInfoListener listener) {
		// Without the key the URL is "", the request fails, and the listener gets null.
		final String serverUrl = Service.getProperties(context, "Qihoo").getProperty(Constants.QIHOO_APP_SERVER_URL_GET_USER, "");
		// Bound to the main looper here, so the listener runs on the main thread whichever thread
		// called.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// One new thread per request; nothing limits or cancels it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final QihooUserInfo userInfo = QihooUserInfo.parseJson(get(serverUrl, accessToken, appKey));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onGotUserInfo(userInfo);
					}
				});
			}
		}).start();
	}

	private String get(String serverUrl, String accessToken, String appKey) {
		try {
			// The token and key are percent-encoded, e.g. a token a+b is sent as token=a%2Bb.
			String url = Uri.parse(serverUrl).buildUpon().appendQueryParameter("token", accessToken)
					.appendQueryParameter("app_key", appKey).build().toString();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 10 s per read; a timeout ends as null for the listener.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream is = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count;
				// read returns -1 at end of stream; with a non-empty buffer it never returns 0
				// earlier.
				while ((count = is.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "QihooUserInfoTask -> " + serverUrl + " failed.");
			TelrodorUtils.printExceptionLog(e);
			return null;
		}
	}
}
