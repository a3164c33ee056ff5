/*
 * Holds one shared Gson instance so callers reuse it instead of building their own.
 */
package com.uh.medicine.utils.voice;

import com.google.gson.Gson;

/**
 * 语音分析共用对象
 */
public class Constants {
    public static Gson gson = new Gson();
}
