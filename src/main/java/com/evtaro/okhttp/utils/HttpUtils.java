/*
 * Holds one improve.HttpUtils bound to the given Context and Handler, so every reply goes to that
 * Handler. GET is forwarded unchanged. POST first copies the pair list into a map, then reads the
 * whole image file into memory and encodes it, and only then sends.
 */
package com.evtaro.okhttp.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.uh.medicine.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 舌象云接口的 http 工具：GET，或把参数和 tempPath 处的图片（base64，键 "image"）POST；
 * 经 utils/improve/HttpUtils 发送，回复正文以 Message(what) 交给 Handler
 */
public class HttpUtils implements IHttpUtils {
    private com.uh.medicine.utils.improve.HttpUtils http;

    public HttpUtils(Context context, Handler handler) {
        http = new com.uh.medicine.utils.improve.HttpUtils(context, handler);
    }

    @Override
    public void get2Web(int what, String path) {
        http.send2Web(what, path);
    }

    @Override
    public void send2Web(int what, String path, List<NameValuePair> body, String tempPath) {
        Map<String, String> params = new HashMap<String, String>();
        // A later pair with the same name overwrites an earlier one. Any "image" pair in the body
        // is replaced by the file contents below.
        for (NameValuePair pair : body) {
            params.put(pair.getName(), pair.getValue());
        }
        try {
            // NO_WRAP keeps the base64 text free of line breaks inside the form value.
            params.put("image", Base64.encodeToString(readFile(tempPath), Base64.NO_WRAP));
        } catch (IOException e) {
            LogUtils.e("read image failed", e);
            // When the file can't be read, nothing is sent and the Handler receives no message for
            // this request.
            return;
        }
        http.send2Web(what, path, params);
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        int done = 0, n;
        // A read may return fewer bytes than asked for, so the loop keeps reading at offset done
        // until the buffer is full or the stream ends.
        while (done < data.length && (n = in.read(data, done, data.length - done)) > 0) {
            done += n;
        }
        in.close();
        return data;
    }
}
