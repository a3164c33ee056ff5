/*
 * Gathers app-wide constants: pages bundled in the app's assets, remote page and API addresses,
 * keys for call-type message attributes, two non-final key strings and one mutable int flag.
 */
package com.uh.medicine.http.doctor;

public class Constants {

    /**
     * 微信分享
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The android_asset scheme loads this page from the app's own assets, so no network is needed.
     */
    public static final String MIANZE =  "file:///android_asset/html/mianze.html";
    public static final String HELP_CENTER= "http://www.clinic.example/lunbotu/helpcenter.html";
    public static final String CHINA_HEATH= "http://www.clinic.example/chinese_body/";
    public static final String ZHUCE =  "file:///android_asset/html/zhuce.html";
    /**
     * Public, static and not final, so any class can change it and every reader shares one value,
     * which starts at 0.
     */
    public static int flag = 0;
    public static String FIRST_LOGIN = "first_login";
    public static String IS_LOGIN = "is_login";
    // 消息字段 : 视频通话
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    // 消息字段 : 语音通话
    public static final String MESSAGE_ATTR_IS_VOICE_CALL  = "is_voice_call";


    /**
     * Server origin
     */
    public static final String REST_ORGIN = "http://www.clinic.example";

    /**
     * API endpoint
     */
    public static final String REST_ENDPOINT = REST_ORGIN + "/mysql_api/";
}
