/*
 * Fetches a URL's body as a UTF-8 string and reports it through DownloadInterface. It blocks the
 * calling thread, so on Android it must run off the main thread. It uses 10-second timeouts and
 * reads the whole body into memory.
 */
package com.uh.medicine.tworecyclerview.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 读取oss上的json文件内容
 */
public class HttpJsonUtil {

    public interface DownloadInterface {
        void onDownloadSuccess(String result);

        void onDownloadFailure();
    }

    public static void urlreadFile(String url, DownloadInterface listener) {
        HttpURLConnection conn = null;
        try {
            // A malformed URL makes HttpUrl.get throw; the catch below turns that into
            // onDownloadFailure.
            conn = (HttpURLConnection) okhttp3.HttpUrl.get(url).url().openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, such as 404, reports failure, and finally still
            // disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onDownloadFailure();
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            // This call is inside the try, so an exception thrown by onDownloadSuccess also
            // triggers onDownloadFailure.
            listener.onDownloadSuccess(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onDownloadFailure();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
