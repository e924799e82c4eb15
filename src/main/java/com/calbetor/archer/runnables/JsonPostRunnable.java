/*
 * Performs one blocking HTTP POST of a string body on the calling thread and reports the outcome
 * through a callback. onSuccess gets the parsed JSON only for status 200; onFailure covers other
 * statuses, bad JSON and I/O errors; onCancel is used once cancel() has been called. Archer
 * submits the task to its pool and stops it through cancel() and its Future.
 */
package com.calbetor.archer.runnables;

import com.calbetor.archer.configure.Configure;
import com.calbetor.archer.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST请求,返回结果解析为JSON
 * */
public class JsonPostRunnable extends GetRunnable {

	private String mContentType = "application/json";
	private String mData = "";
	/**
	 * volatile because cancel() is called from a different thread than run().
	 */
	private volatile boolean mCanceled;
	private OnJsonPostRunnableCallback mCallback;

	public JsonPostRunnable setContentType(String contentType) {
		mContentType = contentType;
		return this;
	}

	public JsonPostRunnable setData(String data) {
		mData = data;
		return this;
	}

	@Override
	public JsonPostRunnable setUrl(String url) {
		mUrl = url;
		return this;
	}

	public JsonPostRunnable setOnJsonPostRunnableCallback(OnJsonPostRunnableCallback callback) {
		mCallback = callback;
		return this;
	}

	public void cancel() {
		mCanceled = true;
	}

	@Override
	public void run() {
		// Stays -1 when the failure happens before a response code is read.
		int code = -1;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(Configure.RunnableConfigure.CONNECT_TIMEOUT);
			conn.setReadTimeout(Configure.RunnableConfigure.READ_TIMEOUT);
			conn.setRequestProperty("Content-Type", mContentType);
			try (OutputStream os = conn.getOutputStream()) {
				os.write(mData.getBytes("UTF-8"));
			}
			code = conn.getResponseCode();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Statuses of 400 and up are read from the error stream, which may be null, hence the
			// null check in the loop.
			try (InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				byte[] buffer = new byte[4096];
				int length;
				while (is != null && (length = is.read(buffer)) != -1) {
					body.write(buffer, 0, length);
				}
			}
			String text = body.toString("UTF-8");
			Log.d("Archer", "JsonPostRunnable " + mUrl + " -> " + code + " " + text);
			if (mCallback == null) {
				return;
			}
			// Cancellation is checked after the whole body is read and wins over the status, so a
			// cancelled 200 still reports onCancel.
			if (mCanceled) {
				mCallback.onCancel(2, "交互取消");
			} else if (code != 200) {
				mCallback.onFailure(code, text);
			} else {
				mCallback.onSuccess(code, new JSONObject(text));
			}
		} catch (JSONException e) {
			if (mCallback != null) {
				// A 200 whose body is not a JSON object lands here, reported with that status and
				// the parser's message.
				mCallback.onFailure(code, e.getLocalizedMessage());
			}
		} catch (Exception e) {
			if (mCallback != null) {
				// An interrupt or closed connection after cancel reports onCancel instead of an
				// error.
				if (mCanceled) {
					mCallback.onCancel(2, "交互取消");
				} else {
					mCallback.onFailure(-1, e.getLocalizedMessage());
				}
			}
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return when no callback is set.
				conn.disconnect();
				conn = null;
			}
		}
	}

	public interface OnJsonPostRunnableCallback {
		void onSuccess(int statusCode, JSONObject data);

		void onFailure(int statusCode, String errorMsg);

		void onCancel(int statusCode, String msg);
	}
}
