/*
 * Exposes one method to page JavaScript through the WebView bridge; calling it finishes the
 * activity passed in, if any.
 */
package ralnerex.customservice;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class AndroidJSObject{

	private Activity mContext = null;
	
	public AndroidJSObject(Activity context){
		this.mContext = context;
	}
	
	
	@JavascriptInterface
	public void closeCustomerService(){
		if(mContext!=null){
			mContext.finish();
		}
	}
}
