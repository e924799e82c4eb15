/*
 * Opens a customer-service web page for the game through a singleton. init checks its arguments,
 * keeps the activity weakly, keeps the entity and replaces the static host. It then starts
 * GetH5UrlTask, which requests host + path + appId through HttpManager and takes pageUrl from a
 * status 200 answer. On the main thread the task fills in the entity's IMEI and game version and
 * starts WebViewActivity with the entity, app id, page address and screen orientation as extras.
 * The listener hears the result of the status request, not whether the page opened.
 */
package ralnerex.customservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import ralnerex.customservice.utils.HttpManager;
import ralnerex.customservice.utils.device.DeviceUtils;

public class RalneRexService {
	
	private final static int START_SERVICE_WEB = 0x01;
	private static final String path = "/api/common/getStatus?appId=";

	/**
	 * Keys under which onPostExecute puts the intent extras.
	 */
	public static String SERVICEENTITY_TAG = "ServiceEntity";
	public static String APPID_TAG = "APPID";
	public static String SERVICE_WEB_URL_TAG = "serviceWebUrl";
	public static String SERVICE_ORIENTATION = "serviceOrientation";
	
	/**
	 * Replaced by every init that passes its checks, and used by all later tasks.
	 */
	private static String host = "http://192.168.20.253:9090";
	
	private ServiceEntity mEntity = null;	
	private String appId;
	// Weak, so that the singleton does not keep the game's activity once it is destroyed.
	private WeakReference<Context> mContext = null;

	private static RalneRexService mRalneRexService = null;
	
	private RalneRexService(){
		
	}
	
	public static RalneRexService getInstance(){
		if(mRalneRexService==null){
			mRalneRexService = new RalneRexService();
		}
		return mRalneRexService;
	}
	
	
	/**
	 * 初始客户服务
	 * <br>
	 * * @param context 上下文
	 * <br>
	 * * @param appId 渠道身份认证
	 * <br>
	 * * @param host 服务地址
	 * <br>
	 * * @param entity 游戏相关详细信息
	 * <br>
	 * * @param listener 初始结果回调
	 * */
	public void init(Context context,String appId,String host,ServiceEntity entity,OnServiceInitListener listener){
		
		// Checks run in order; the first one that fails reports to the listener and no task
		// starts.
		if(context==null){
			if(listener!=null){
				listener.onFailure("the context not allows be null...");
			}
		}else if(!(context instanceof Activity)){
			if(listener!=null){
				listener.onFailure("the context not instance of activity");
			}
		}else if(entity==null){
			if(listener!=null){
				listener.onFailure("the ServiceEntity not allows be null...");
			}
		}else if(TextUtils.isEmpty(appId)){
			if(listener!=null){
				listener.onFailure("the serviceAppId not allows be null...");
			}
		}else{
			this.mContext = new WeakReference<>(context);
			this.mEntity = entity;
			RalneRexService.host = host;
			startGetH5UrlTask(appId,listener);	
		}
	}
	
	
	/**
	 * 服务初始状态
	 * <br>
	 * **@see **onSuccess 初始成功
	 * <br>
	 * **@see **onFailure 初始失败 
	 * 
	 * */
	public interface OnServiceInitListener{
		public void onSuccess();
		public void onFailure(String error);
	}
	

	/**
	 * 启动获取H5地址的任务
	 * <br>
	 * * @param appId 渠道身份认证
	 * <br>
	 * * @param listener 初始结果回调
	 * */
	
	private void startGetH5UrlTask(String appId,OnServiceInitListener listener) {
		final GetH5UrlTask task = new GetH5UrlTask(host,appId,listener);
		// From Honeycomb on, tasks run on the parallel pool instead of the serial default, so this
		// request does not wait behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}
	
	/**
	 * 请求H5地址,完成后打开客服页面
	 * */
	class GetH5UrlTask extends AsyncTask<Void,Void,String>{
		private OnServiceInitListener listener = null;
		/**
		 * Written by the HTTP callback; stays empty unless a status 200 answer with data arrives.
		 */
		private String pageUrl = "";
		private String url = "";
		private String appId;
		
		public GetH5UrlTask(String host,String appId,OnServiceInitListener listener){
			this.listener = listener;
			this.appId = appId;
			this.url = host + path;
		}
		
		@Override
		protected void onPreExecute() {}
		@Override
		protected String doInBackground(Void... params) {
			HttpManager.get(url+appId,null,new HttpManager.OnHttpCallBackListener() {
				@Override
				public void onSuccess(int responseCode, JSONObject jsonResult) {
					// Only a statusCode of 200 with data gives the page address; without it the page
					// is not opened.
					if(jsonResult.optInt("statusCode")==200){
						JSONObject dataJson = jsonResult.optJSONObject("data");
						if(dataJson!=null){
							// A data object without pageUrl gives an empty string: onSuccess still
							// fires, but no page is opened.
							pageUrl = dataJson.optString("pageUrl");
							if(listener!=null){
								listener.onSuccess();
							}
						}else{
							if(listener!=null){
								listener.onFailure("parse json object error.");
							}
						}
					}else if(listener!=null){
						listener.onFailure("service status error : "+jsonResult.optInt("statusCode"));
					}
				}
				@Override
				public void onFailure(int type, String error) {
					if(listener!=null){
						listener.onFailure("the serviceAppId not allows be null...");
					}
				}
			});
			// Returns pageUrl as it stands when HttpManager.get returns; onPostExecute receives
			// that value.
			return pageUrl;
		}
		@Override
		protected void onPostExecute(String s) {
			Context context = mContext.get();
			// A failed request gives no page address; an activity already collected opens no page.
			if(TextUtils.isEmpty(s) || context == null){
				return;
			}
			//初始android设备IMEI
			mEntity.setImei(DeviceUtils.getImei(context));
			
			//初始游戏APP版本
			mEntity.setAppv(DeviceUtils.getGameVersion(context));
			
			// Portrait is only the default; the activity's requested orientation is passed on as a
			// string, such as "0" for landscape.
			int ori = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			
			if(context instanceof Activity){
				ori = ((Activity)context).getRequestedOrientation();
				
			}
			Intent intent = new Intent();
			intent.putExtra(SERVICEENTITY_TAG, mEntity);
			intent.putExtra(APPID_TAG, appId);
			intent.putExtra(SERVICE_WEB_URL_TAG, pageUrl);
			intent.putExtra(SERVICE_ORIENTATION, ori+"");
			
			// The caller's activity starts the page, so no new-task flag is needed.
			intent.setClass(context, WebViewActivity.class);
			context.startActivity(intent);
		}
	}
	
}
