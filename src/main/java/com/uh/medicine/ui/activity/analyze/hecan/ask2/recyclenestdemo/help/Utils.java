/*
 * Reads a whole file from the app's assets into a String decoded as UTF-8.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.help;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * 读取 assets 下的文件内容
     */
    public static String getJson(String fileName, Context context) {
        // Bytes are collected in 4096-byte chunks and decoded only once at the end, so a
        // multi-byte character split across two reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), java.nio.charset.Charset.forName("UTF-8"));
    }
}
