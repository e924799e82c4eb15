/*
 * Base for Archer's network tasks: it holds the URL, the Future returned on submission (used by
 * Archer.close) and the open connection. Its setters return this for chaining, and create()
 * returns the same object.
 */
package com.calbetor.archer.runnables;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;

/**
 * 网络任务的基类,保存地址、连接与执行结果
 * */
public abstract class GetRunnable implements Runnable {

	public Context context;
	protected String mUrl;
	protected Future<?> mFuture;
	protected HttpURLConnection conn;

	public GetRunnable setUrl(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public GetRunnable setFuture(Future<?> future) {
		mFuture = future;
		return this;
	}

	public Future<?> getFuture() {
		return mFuture;
	}

	public GetRunnable create() {
		return this;
	}
}
