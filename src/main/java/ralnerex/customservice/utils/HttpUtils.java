/*
 * Blocking HTTP GET that appends URL-encoded query parameters, reads a 200 response to the end and
 * decodes it as UTF-8; any failure becomes null. Because it does network I/O while blocking, it
 * must not run on the Android main thread.
 */
package ralnerex.customservice.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * GET 请求，参数拼在地址后面
     *
     * @return 响应内容；请求失败或状态不是 200 时返回 null
     */
    public static String httpGet(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Uses '?' for the first parameter only when the URL has none yet, then '&',
                    // in the map's iteration order: url "u" with {a=1, b="x y"} becomes
                    // "u?a=1&b=x+y"; a null value is sent as the text "null".
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any other status, including other 2xx codes, returns null without reading the body,
            // so callers cannot tell it apart from a thrown exception.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
