/*
 * Declares the HTTP helper contract. get2Web takes a request code and a URL, and send2Web also
 * takes a parameter list and a path string. The constants pair codes with endpoints under one base
 * path.
 */
package com.evtaro.okhttp.utils;

import java.util.List;

import org.apache.http.NameValuePair;

public interface IHttpUtils {
    String BATH_PATH = "http://backend.example:8183/tcmapionline/";
    // 注册用户
    int REGISTER = 100;
    String REGISTER_URL = BATH_PATH+ "register.php";

    int GET_UPDATE_INFO = 132;
    String GET_UPDATE_INFO_URL = BATH_PATH+ "check_update.php";

    void get2Web(int what,String path);

    void send2Web(int what,String path, List<NameValuePair> body,String tempPath);


}
