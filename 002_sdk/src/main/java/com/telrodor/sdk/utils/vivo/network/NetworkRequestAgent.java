package com.telrodor.sdk.utils.vivo.network;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts vivo orders to vivo's order server (orderServerUrl in Vivo.properties).
 */
public class NetworkRequestAgent {

	/**
	 * The server's reply to the order form, or null when it cannot be reached.
	 */
	public String initialPayment(NameValuePair[] params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Form-encoded, spaces as +; a null value goes out empty, e.g. a=&b=1.
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			// A missing orderServerUrl is null, which new URL rejects, so the method returns null.
			String url = Service.getProperties(SDKInner.getInstance().getActivity(), "Vivo").getProperty("orderServerUrl");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body is written and closed before the reply is read; an HTTP error status makes
			// getInputStream throw, which also returns null.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;) {
					reply.write(buffer, 0, n);
				}
				return reply.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
			return null;
		}
	}
}
