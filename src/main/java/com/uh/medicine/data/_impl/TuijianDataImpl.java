package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.utils.ServerIp;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 调养推荐与店铺信息
 */
public class TuijianDataImpl {
    private Context mContext;
    private Handler mHandler;

    public TuijianDataImpl(Context _context, Handler handler) {
        this.mContext = _context;
        this.mHandler = handler;
    }

    /**
     * 店铺联系方式：store_person, store_phone, store_ww
     */
    public void get_store_contact(String storeid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeid);
        new HttpUtils(mContext, mHandler).send2Web(3101, "http://" + ServerIp.of("203.0.113.14") + "/tuijian_api/get_store_contact.php", params);
    }
}
