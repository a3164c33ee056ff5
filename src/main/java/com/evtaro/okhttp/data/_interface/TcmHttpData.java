/*
 * Declares two remote calls: fetching an access token and sending a tongue image.
 */
package com.evtaro.okhttp.data._interface;

public interface TcmHttpData {
    void getUserToken(String grant_type,String client_id,String client_secret);

    void sendTonguePic(String access_token,String image);
}
