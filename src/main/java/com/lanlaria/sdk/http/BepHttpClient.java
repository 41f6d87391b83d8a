/*
 * Opens one HttpURLConnection per request call with the stored headers, writes a form body for
 * POST, and reads the whole response into memory, all on the calling thread. Every outcome is
 * posted as a Status message to an IHandler on the main looper, so the processor's callbacks never
 * run on the calling thread. Each call ends with FINISH, after either SUCCESS or FAILURE.
 */
package com.lanlaria.sdk.http;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * http客户端: runs a request on the calling thread and reports each Status to the processor on the
 * main looper.
 */
public class BepHttpClient {

	/**
	 * Milliseconds, used for both the connect and the read timeout, so a request can wait 15 s to
	 * connect and 15 s for each read.
	 */
	private static final int TIMEOUT = 15000;

	private final String stringUrl;
	/**
	 * Sent with every request from this client; adding the same name again replaces the earlier
	 * value.
	 */
	private final Map<String, String> headers = new HashMap<String, String>();

	public BepHttpClient(String stringUrl) {
		this.stringUrl = stringUrl;
	}

	public void addHeaderParams(String name, String value) {
		headers.put(name, value);
	}

	public void get(BaseProcessor baseProcessor) {
		request(Method.GET, null, baseProcessor);
	}

	public void post(Map<String, String> postParamsMap, BaseProcessor baseProcessor) {
		request(Method.POST, postParamsMap, baseProcessor);
	}

	protected void request(Method method, Map<String, String> postParamsMap, BaseProcessor baseProcessor) {
		// A new handler for each request, bound to the main looper, carries all of that request's
		// callbacks.
		IHandler handler = new IHandler(Looper.getMainLooper(), baseProcessor);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(stringUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(method.name());
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (method == Method.POST) {
				connection.setDoOutput(true);
				// Set after the custom headers, so it overrides any Content-Type added through
				// addHeaderParams.
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(formEncode(postParamsMap).getBytes("UTF-8"));
				out.close();
			}
			int responseCode = connection.getResponseCode();
			// Any code other than 200, even 201 or 204, is a failure with text such as "http
			// status 404"; START is never sent, and the finally block still sends FINISH.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				handler.obtainMessage(Status.FAILURE, "http status " + responseCode).sendToTarget();
				return;
			}
			// START is sent only after a 200; the length is -1 when the server gives none.
			handler.obtainMessage(Status.START,
					new ContentHeaderField(connection.getContentType(), connection.getContentLengthLong())).sendToTarget();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[4096];
			// One PROCESS message per chunk of up to 4096 bytes, e.g. a 10000-byte body usually
			// gives three.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
				handler.sendEmptyMessage(Status.PROCESS);
			}
			in.close();
			handler.obtainMessage(Status.SUCCESS, body.toByteArray()).sendToTarget();
		} catch (Exception e) {
			// Any exception, a bad URL or a timeout among them, becomes FAILURE with the
			// exception's text.
			handler.obtainMessage(Status.FAILURE, String.valueOf(e)).sendToTarget();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// FINISH is sent last on every path; messages to one handler arrive in the order they
			// were sent, so it always follows SUCCESS or FAILURE.
			handler.sendEmptyMessage(Status.FINISH);
		}
	}

	/**
	 * Null params give an empty body; each key and value is URL-encoded as UTF-8, e.g. {a="x y"}
	 * gives "a=x+y", and the map's iteration order decides the field order.
	 */
	private static String formEncode(Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}
}
