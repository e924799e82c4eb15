/*
 * Sends analytics reports as JSON POSTs from one background thread, in the order they are
 * submitted. initAnalyse stores the context, entity and address. It then queues a suid fetch (only
 * when none is stored) and a one-time install report, and schedules a heartbeat every
 * Const.HEARTBEAT_INTERVAL milliseconds. Each report method builds its body through ParamsUtils on
 * the caller's thread and queues it on the same executor, so reports submitted after initAnalyse
 * wait behind the suid step. Just before posting, send fills any blank data.suid from SUIDUtils.
 */
package com.dalrerio.mixsdk.analyse.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.AnalyseEntity;
import com.dalrerio.mixsdk.analyse.sdk.log.Log;
import com.dalrerio.mixsdk.analyse.sdk.utils.ParamsUtils;
import com.dalrerio.mixsdk.analyse.sdk.utils.SUIDUtils;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.verify.EagleProxy;
import com.doraemon.util.EncryptUtils;

import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends the analytics reports to the analytics address, one at a time in call order, off the
 * main thread; fetches the device's suid first when none is stored.
 */
public class EagleAnalyse {
	private static final String TAG = "EagleAnalyse";
	private static final String SP_NAME = "eagle_analyse";
	private static final String KEY_INSTALLED = "installed";
	private static EagleAnalyse mEagleAnalyse;

	/**
	 * All network work shares this one thread, the heartbeat included, so a slow request holds
	 * back every report queued after it.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private AnalyseEntity analyseEntity = new AnalyseEntity();
	private Context context;
	private String analyseUrl;
	/**
	 * Keeps a repeated initAnalyse from scheduling a second heartbeat; the other init steps run
	 * again on every call.
	 */
	private boolean heartbeatStarted = false;

	public static synchronized EagleAnalyse getInstance() {
		if (mEagleAnalyse == null) {
			mEagleAnalyse = new EagleAnalyse();
		}
		return mEagleAnalyse;
	}

	public AnalyseEntity getAnalyseEntity() {
		return analyseEntity;
	}

	/**
	 * Sets the address used by send; until this runs analyseUrl is null, so any queued send throws
	 * inside send and is only logged.
	 */
	public void initAnalyse(Context context, AnalyseEntity entity, boolean isDebug, String analyseUrlAddress) {
		this.context = context;
		this.analyseEntity = entity;
		this.analyseUrl = analyseUrlAddress;
		Log.setDebug(isDebug);
		// SUIDUtils must have its preferences before the queued task reads the suid; without init,
		// read returns "" and save is ignored.
		SUIDUtils.getInstance().init(context);
		// Queued first, so reports queued later can pick up the freshly fetched suid when send
		// runs.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(SUIDUtils.getInstance().read())) {
					requestSUID();
				}
				// Runs whether or not the suid fetch succeeded, so the install body may carry an
				// empty suid.
				reportInstallOnce();
			}
		});
		if (!heartbeatStarted) {
			heartbeatStarted = true;
			executor.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					// Reads the context field on each tick, so the heartbeat follows whatever
					// context the latest initAnalyse stored.
					send(ParamsUtils.getInstance(EagleAnalyse.this.context).editHeartbeat("heartbeat"));
				}
			}, Const.HEARTBEAT_INTERVAL, Const.HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
		}
	}

	public void reportStartUp(Context context) {
		post(ParamsUtils.getInstance(context).editStartupParams("startup"));
	}

	/**
	 * Replaces the shared entity before the body is built, so getAnalyseEntity returns this entity
	 * from then on.
	 */
	public void reportToken(Context context, AnalyseEntity entity) {
		analyseEntity = entity;
		post(ParamsUtils.getInstance(context).editTokenParams("token"));
	}

	public void reportActive(Context context, ActiveEntity activeEntity) {
		post(ParamsUtils.getInstance(context).editActiveParams("active", activeEntity));
	}

	public void reportGameEvent(Context context, AnalyseEntity entity) {
		analyseEntity = entity;
		post(ParamsUtils.getInstance(context).editGameEvent("game_event"));
	}

	public void reportPayment(Context context, AnalyseEntity entity) {
		analyseEntity = entity;
		post(ParamsUtils.getInstance(context).editPaymentParams("payment"));
	}

	/** 首次在设备上启动时上报安装，成功后不再上报 */
	private void reportInstallOnce() {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// send only runs while the flag is false, and the flag is set only when send returns true.
		// A failed send leaves the flag false, so the next initAnalyse tries again.
		if (!sp.getBoolean(KEY_INSTALLED, false)
				&& send(ParamsUtils.getInstance(context).editInstallParams("install"))) {
			// commit writes synchronously, which is acceptable here because this runs on the
			// executor thread.
			sp.edit().putBoolean(KEY_INSTALLED, true).commit();
		}
	}

	private void requestSUID() {
		String params = ParamsUtils.getInstance(context).editSUIDParams();
		// A null parameter set skips the request entirely, leaving the stored suid empty.
		if (params == null) {
			return;
		}
		String key = EagleSDK.getInstance().getAppKey();
		// The sign is md5 of (md5 of the body as lowercase hex, followed by the app key). It is
		// appended to the host, which is meant to end in "?sign=".
		String sign = EncryptUtils.encryptMD5ToLowerString(EncryptUtils.encryptMD5ToLowerString(params) + key);
		try {
			JSONObject result = new JSONObject(EagleProxy.post(Const.Eagle_Analyse_SUID_Host + sign, params));
			// A suid is read only from a reply with code 0 and a data object. A missing code
			// counts as -1, and any other reply leaves the stored suid unchanged.
			String suid = result.optInt("code", -1) == 0 && result.optJSONObject("data") != null
					? result.optJSONObject("data").optString("suid") : "";
			if (!TextUtils.isEmpty(suid)) {
				SUIDUtils.getInstance().save(suid);
			}
		} catch (Exception e) {
			Log.e(TAG, "suid request failed: " + e);
		}
	}

	/**
	 * Null bodies are dropped. Any other body is queued, so the caller never waits on the network.
	 */
	private void post(final JSONObject body) {
		if (body == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				send(body);
			}
		});
	}

	/** A body built before the suid arrived gets it here; true when the server took it. */
	private boolean send(JSONObject body) {
		try {
			// Only a missing or empty suid is filled, and it is written into the caller's own body
			// object. A non-empty suid is kept as is.
			JSONObject data = body.optJSONObject("data");
			if (data != null && TextUtils.isEmpty(data.optString("suid"))) {
				data.put("suid", SUIDUtils.getInstance().read());
			}
			// The method returns true as soon as post returns, whatever the reply text says. Only
			// an exception, such as a timeout or an HTTP error status, gives false.
			String result = EagleProxy.post(analyseUrl, body.toString());
			Log.e(TAG, body.optString("what") + " -> " + result);
			return true;
		} catch (Exception e) {
			Log.e(TAG, body.optString("what") + " failed: " + e);
			return false;
		}
	}
}
