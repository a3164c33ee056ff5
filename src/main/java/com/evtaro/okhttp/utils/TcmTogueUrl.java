/*
 * Holds the endpoint URLs and integer request codes used by the tongue calls. The two Baidu URLs
 * end in "?" so callers can append query parameters directly.
 */
package com.evtaro.okhttp.utils;

public class TcmTogueUrl {
    //百度api的token接口
    public static final String GET_USERTOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token?";
    //舌象检测接口
    public static final String POST_TONGUEPIC_URL = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/segmentation/tcmtongue?";
    //获取token
    public static final int GET_USERTOKEN = 1001;
    //发送舌象
    public static final int POST_TONGUEPIC = 1002;
    //无网络错误
    public static final int NOT_NET_WORK = 401;


    public static final String BATH_PATH = "http://backend.example:8183/tcmapionline/";
    /**
     * Reports use the same base path.
     */
    public static final String BATH_PATH_REPORT = BATH_PATH ;

}
