/*
 * Makes a GET request through HttpUtils.httpGet and parses the response body as a JSON object. The
 * listener is called on the calling thread before get returns: onSuccess always carries 200, and
 * every failure carries 0. These failures are an empty URL, an empty response and a body that is
 * not valid JSON.
 */
package ralnerex.customservice.utils;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    public static void get(final String url,
                           final Map<String, String> params,
                           final OnHttpCallBackListener callback) {

        // An empty or null URL fails at once, before any request is made.
        if (TextUtils.isEmpty(url)) {
            if (callback != null)
                callback.onFailure(0, "url not be null...");
            return;
        }

        String httpResult = HttpUtils.httpGet(url, params);
        System.out.println("httpResult : " + httpResult);
        // An empty result is treated as a failed request, because the HTTP status itself is not
        // visible here.
        if (!TextUtils.isEmpty(httpResult)) {

            try {
                JSONObject jsonObject = new JSONObject(httpResult);
                if (callback != null)
                    callback.onSuccess(HttpURLConnection.HTTP_OK, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure(0, e.getLocalizedMessage());
            }
        } else {
            if (callback != null)
                callback.onFailure(0, "http request happen unkown exception");
        }

    }

    public interface OnHttpCallBackListener {
        void onSuccess(int responseCode, JSONObject resultBody);
        void onFailure(int responseCode, String errorMessage);
    }
}
