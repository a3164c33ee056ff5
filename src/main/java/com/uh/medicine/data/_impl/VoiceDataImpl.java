/*
 * Requests the voice test results for one patient number by posting the session and the number.
 * The reply reaches the Handler under ArchivesUrl.GET_VOICEDATA.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.utils.improve.ArchivesUrl;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 闻诊（五音）检测结果
 */
public class VoiceDataImpl {
    private Context mContext;
    private Handler mHandler;

    public VoiceDataImpl(Context _context, Handler handler) {
        this.mContext = _context;
        this.mHandler = handler;
    }

    public void getInquryDataList(String session, String patno) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ss", session);
        params.put("patno", patno);
        // A fresh HttpUtils is made per call, and the Handler must tell GET_VOICEDATA apart from
        // any other codes it receives.
        new HttpUtils(mContext, mHandler).send2Web(ArchivesUrl.GET_VOICEDATA, ArchivesUrl.GET_VOICEDATA_LIST, params);
    }
}
