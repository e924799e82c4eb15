/*
 * Process-wide singleton that submits download and JSON-post tasks to one cached thread pool and
 * stores each task's Future on the task, so close can cancel it later. init stores the application
 * context, which onRequestPermissionsResult falls back to when no Activity is given. JSON-post
 * callbacks therefore run on pool threads.
 */
package com.calbetor.archer;

import android.app.Activity;
import android.content.Context;

import com.calbetor.archer.log.Log;
import com.calbetor.archer.runnables.DownRunnable;
import com.calbetor.archer.runnables.GetRunnable;
import com.calbetor.archer.runnables.JsonPostRunnable;
import com.calbetor.archer.utils.ArcherExternalOverFroyo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads and JSON posts on its own threads.
 */
public class Archer {

	private static Archer mArcher = null;

	/**
	 * A cached pool starts a new thread whenever none is idle, so any number of transfers can run
	 * at once.
	 */
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private Context mContext;

	public static synchronized Archer getInstance() {
		if (mArcher == null) {
			mArcher = new Archer();
		}
		return mArcher;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 开始下载任务,保存其Future以便终止
	 * */
	public void downOperate(Context context, DownRunnable runnable) {
		// STATE is set through the class, so it is one flag shared by every download; closing any
		// download clears it.
		DownRunnable.STATE = true;
		runnable.setContext(context);
		runnable.setFuture(mExecutor.submit(runnable));
	}

	/**
	 * 终止任务,已下载的部分留待续传
	 * */
	public void close(GetRunnable runnable) {
		if (runnable instanceof DownRunnable) {
			DownRunnable.STATE = false;
		}
		if (runnable instanceof JsonPostRunnable) {
			((JsonPostRunnable) runnable).cancel();
		}
		// cancel(true) interrupts the worker thread if the task is running; a task that was never
		// submitted has no Future and is skipped.
		if (runnable.getFuture() != null) {
			runnable.getFuture().cancel(true);
		}
	}

	public void postRequest(Context context, JsonPostRunnable runnable) {
		runnable.context = context;
		runnable.setFuture(mExecutor.submit(runnable));
	}

	/**
	 * 存储权限获准后建立下载目录
	 * */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Log.d("Archer", "permission result " + requestCode);
		// The permission outcome is not checked; the empty name makes this create and resolve the
		// files directory itself.
		ArcherExternalOverFroyo.getInstance(activity != null ? activity : mContext).createExternalFile("");
	}
}
