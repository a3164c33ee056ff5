/*
 * Sends store and recommendation requests through improve.HttpUtils, each tagged with its own
 * message code so that one Handler can tell the replies apart. The codes are 3101 for store
 * contact, 3102 for test-result recommendations and 3103 for combined-syndrome recommendations.
 * Both recommendation calls go through tuijian and differ only in their code and script name.
 */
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
        // The host part is produced by ServerIp.of, and the script path is appended after it.
        new HttpUtils(mContext, mHandler).send2Web(3101, "http://" + ServerIp.of("203.0.113.14") + "/tuijian_api/get_store_contact.php", params);
    }

    /**
     * 按检测结果推荐调养商品：type 为 tizhi/tongue/pusle/jingluo/zangfu，tuijian_json 为 {"item_tuijian":[{"item_name":..}]}
     */
    public void get_tizhi_tuijian(String type, String account, String tuijian_json) {
        tuijian(3102, "get_tizhi_tuijian.php", type, account, tuijian_json);
    }

    /**
     * 按合参证候推荐调养商品：tuijian_json 为 {"item_tuijian":[{"item_name":证候名称}]}，按商品分类返回 storeclasslist
     */
    public void get_hecan_tuijian(String type, String account, String tuijian_json) {
        tuijian(3103, "get_hecan_tuijian.php", type, account, tuijian_json);
    }

    /**
     * Builds the three-field form and the full URL, so php "get_hecan_tuijian.php" gives a URL
     * ending in "/tuijian_api/get_hecan_tuijian.php". tuijian_json is sent exactly as given and is
     * never parsed here.
     */
    private void tuijian(int what, String php, String type, String account, String tuijian_json) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("account", account);
        params.put("tuijian_json", tuijian_json);
        new HttpUtils(mContext, mHandler).send2Web(what, "http://" + ServerIp.of("203.0.113.14") + "/tuijian_api/" + php, params);
    }
}
