/*
 * Holds fixed values shared by the update code, such as keys, a timeout, a file suffix, a
 * permission request code and notification channel settings; it has no state or behavior.
 */
package com.uh.medicine.update.utils;

public final class Constant {
    //更新更新进度
    public static final String PROGRESS = "progress";
    //HTTP请求超时时间
    public static final int HTTP_TIME_OUT = 5 * 1000;
    //下载文件后缀
    public static final String APK_SUFFIX = ".apk";
    //申请的权限请求码
    public static final int PERMISSION_REQUEST_CODE = 1997;
    //默认通知渠道id
    public static final String DEFAULT_CHANNEL_ID = "appUpdate";
    //默认通知渠道名称
    public static final String DEFAULT_CHANNEL_NAME = "版本更新";
    //工作线程name
    public static final String THREAD_NAME = "app update thread";
}
