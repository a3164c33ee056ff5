/*
 * Turns a JSON string into an instance of the given class, using a new Gson on each call.
 */
package com.uh.medicine.data.zz.common.httpservice;

import com.google.gson.Gson;

/**
 * Json 解析成实体
 */
public class JsonUtil<T> {

    public T encodeJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
