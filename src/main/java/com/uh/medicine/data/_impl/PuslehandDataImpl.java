/*
 * Posts the session and patient number to the pulse-hand detail URL. The reply reaches the Handler
 * as a message whose what is PusleUrl.GET_PUSLE_HAND_DETAIL.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.utils.improve.PusleUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 脉诊左右手详细结果（脉位、脉率、脉力等维度，经络结果）
 */
public class PuslehandDataImpl {
    private Context mContext;
    private Handler mHandler;

    public PuslehandDataImpl(Context _context, Handler handler) {
        this.mContext = _context;
        this.mHandler = handler;
    }

    public void getPuslehandDataDetailList(String session, String patno) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("patno", patno);
        // A new HttpUtils is created for each request, bound to the stored Context and Handler.
        new HttpUtils(mContext, mHandler).send2Web(PusleUrl.GET_PUSLE_HAND_DETAIL, PusleUrl.GET_PUSLE_HAND_DATA_DETAIL, params);
    }
}
