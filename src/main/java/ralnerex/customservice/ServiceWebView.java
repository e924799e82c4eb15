/*
 * WebView that turns on JavaScript and installs a plain WebViewClient, so navigation stays inside
 * the view instead of opening another app; the other methods pass through to WebView for a host
 * screen's back, resume, pause and teardown.
 */
package ralnerex.customservice;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 客服页面的 WebView：开启 JavaScript，页面内的链接仍在本视图中打开。
 */
public class ServiceWebView extends WebView {

	public ServiceWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	public void toLoadUrl(String url) {
		loadUrl(url);
	}

	public boolean isCanGoBack() {
		return canGoBack();
	}

	public void toGoBack() {
		goBack();
	}

	public void onWebViewResume() {
		onResume();
	}

	public void onWebViewPause() {
		onPause();
	}

	/**
	 * Removes the view from any parent ViewGroup before destroy(); do not use the view after this
	 * call.
	 */
	public void onWebViewDestory() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		destroy();
	}
}
