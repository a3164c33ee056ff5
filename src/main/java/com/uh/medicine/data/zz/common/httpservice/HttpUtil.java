/*
 * Sends a synchronous POST and gives the caller either the response text or a checked exception,
 * never a null result.
 */
package com.uh.medicine.data.zz.common.httpservice;

import com.uh.medicine.utils.improve.HttpUtils;

import java.net.ConnectException;
import java.util.Map;

/**
 * 同步 POST 请求：交给 improve.HttpUtils 发送，连不上服务器时抛出 ConnectException
 */
public class HttpUtil {

    public static String getResultByPOST(String url, Map<String, String> params) throws ConnectException {
        String result = HttpUtils.getResultByPost(url, params);
        // A null from HttpUtils becomes a ConnectException whose message is the url, so callers
        // can catch it to detect a failed connection.
        if (result == null) {
            throw new ConnectException(url);
        }
        return result;
    }
}
