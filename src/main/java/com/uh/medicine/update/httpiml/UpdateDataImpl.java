/*
 * Builds the update-check request from the installed versionCode and the saved session token, and
 * sends it through HttpUtils.send2Web. The reply goes to the Handler given to the constructor,
 * under the GET_UPDATE_INFO code.
 */
package com.uh.medicine.update.httpiml;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.uh.medicine.utils.HttpUtils;
import com.uh.medicine.utils.IHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取服务器上的最新版本信息（check_update.php），回复正文以 Message what=201 交给 Handler
 */
public class UpdateDataImpl {
    public static final int GET_UPDATE_INFO = 201;
    private Context mContext;
    private Handler mHandler;

    public UpdateDataImpl(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public void getupdateinfo() {
        int versionCode = 0;
        try {
            // If the package lookup fails, versionCode stays 0 and is sent as cv "0".
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        // "ss" is an empty string before the first saved login.
        params.put("ss", mContext.getSharedPreferences("user", Context.MODE_PRIVATE).getString("ss", ""));
        params.put("os", "android");
        params.put("cv", String.valueOf(versionCode));
        new HttpUtils(mContext, mHandler).send2Web(GET_UPDATE_INFO, IHttpUtils.GET_UPDATE_INFO_URL, params);
    }
}
