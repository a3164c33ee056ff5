/*
 * Builds the request URLs for the two remote calls and passes each one to a new HttpUtils made
 * from the stored Context and Handler. Each call also passes the matching integer code from
 * TcmTogueUrl with the URL.
 */
package com.evtaro.okhttp.data._impl;

import android.content.Context;
import android.os.Handler;

import com.evtaro.okhttp.data._interface.TcmHttpData;
import com.evtaro.okhttp.utils.HttpUtils;
import com.evtaro.okhttp.utils.TcmTogueUrl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TcmHttpDataImpl implements TcmHttpData {
    private Context mContext;
    private Handler mHandler;

    /**
     * With this constructor, mContext and mHandler stay null, and that null pair is what each
     * request hands to HttpUtils.
     */
    public TcmHttpDataImpl() {

    }

    public TcmHttpDataImpl(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void getUserToken(String grant_type, String client_id, String client_secret) {
        // GET_USERTOKEN_URL already ends in "?", so the query string is appended directly.
        String url = TcmTogueUrl.GET_USERTOKEN_URL + "grant_type=client_credentials&client_id="
                + client_id + "&client_secret="+client_secret;
        new HttpUtils(mContext, mHandler).get2Web(TcmTogueUrl.GET_USERTOKEN, url);

    }

    @Override
    public void sendTonguePic(String access_token, String image) {
        // The token goes both into this parameter list and into the URL query below.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("access_token", access_token));
        String url = TcmTogueUrl.POST_TONGUEPIC_URL + "access_token="+access_token;
        new HttpUtils(mContext, mHandler).send2Web(TcmTogueUrl.POST_TONGUEPIC, url, params, image);

    }
}
