/*
 * Keeps the progress of one combined consult in the private "hecan" SharedPreferences file:
 * patient and archive numbers, a token, the network type, each diagnosis result and a step string.
 * Each save method stores its result and then advances the step, so the step runs ask2, pusle,
 * tongue, voice, analyze, result. Every write is committed at once with commit(), and getters fall
 * back to a default when a key is absent.
 */
package com.uh.medicine.ui.activity.analyze.hecan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.uh.medicine.ui.activity.analyze.hecan.utils.entity.PusleStageBean;

public class HecanProcessUtil {
    /**
     * Static, so every instance shares it; each constructor replaces it, but all of them open the
     * same "hecan" file.
     */
    private static SharedPreferences sp_hecan;
    private SharedPreferences.Editor ed_sp_hecan;
    private Context context;

    public HecanProcessUtil(Context context) {
        this.context = context;
        sp_hecan = context.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        ed_sp_hecan = sp_hecan.edit();

    }

    public void Set_Hecan_Patno(String newpatno, String hecanarchivesno) {
        ed_sp_hecan.putString("hecanpatno", newpatno);
        ed_sp_hecan.putString("hecanarchivesno", hecanarchivesno);
        ed_sp_hecan.commit();
    }

    public void Set_Hecan_baidutoken(String baidutoken) {
        ed_sp_hecan.putString("baidutoken", baidutoken);
        ed_sp_hecan.commit();
    }

    /**
     * An unset key reads back as the empty string, here and in every getter except
     * get_network_type.
     */
    public String get_baidutoken() {
        return sp_hecan.getString("baidutoken", "");
    }

    public String get_patno() {
        return sp_hecan.getString("hecanpatno", "");
    }

    public String get_archivesno() {
        return sp_hecan.getString("hecanarchivesno", "");
    }

    public void Set_Hecan_Step(String hecanstep) {
        ed_sp_hecan.putString("hecanstep", hecanstep);
        ed_sp_hecan.commit();
    }

    public String Get_Hecan_Step() {
        return sp_hecan.getString("hecanstep", "");
    }

    /**
     * Blanks the ask2 answer and zheng_id, then sends the step back to ask2 in a second, separate
     * commit.
     */
    public void clear_ask2_result() {
        ed_sp_hecan.putString("ask2result", "");
        ed_sp_hecan.putString("zheng_id", "");
        ed_sp_hecan.commit();
        Set_Hecan_Step("ask2");
    }

    public void save_ask2_result(String save_result, String zheng_id) {
        ed_sp_hecan.putString("ask2result", save_result);
        ed_sp_hecan.putString("zheng_id", zheng_id);
        ed_sp_hecan.commit();
        Set_Hecan_Step("pusle");
    }

    public String get_ask2_result() {
        return sp_hecan.getString("ask2result", "");
    }

    public String get_ask2_zhengid() {
        return sp_hecan.getString("zheng_id", "");
    }

    public void save_tongue_result(String tongueresult) {
        ed_sp_hecan.putString("tongueresult", tongueresult);
        ed_sp_hecan.commit();
        Set_Hecan_Step("voice");
    }

    public String get_tongue_result() {
        return sp_hecan.getString("tongueresult", "");
    }

    /**
     * Voice stores no result of its own; this only moves the step from voice on to analyze.
     */
    public void save_voice_resutl() {
        Set_Hecan_Step("analyze");
    }

    public void save_analyze_resutl(String hecanresult) {
        ed_sp_hecan.putString("hecanresult", hecanresult);
        ed_sp_hecan.commit();
        Set_Hecan_Step("result");
    }

    public String get_hecan_result() {
        return sp_hecan.getString("hecanresult", "");
    }

    public void save_pusle_result(String pusleresult) {
        ed_sp_hecan.putString("pusleresult", pusleresult);
        ed_sp_hecan.commit();
        Set_Hecan_Step("tongue");
    }

    public String get_pusle_result() {
        return sp_hecan.getString("pusleresult", "");
    }

    /**
     * Parses the JSON stored under pusle_stage with Gson; when the key is unset, the empty default
     * makes Gson return null instead of a bean.
     */
    public PusleStageBean get_pusle_stage() {
        PusleStageBean bean = new PusleStageBean();
        String str_pusle_stage = sp_hecan.getString("pusle_stage", "");
        Gson gson = new Gson();
        bean = gson.fromJson(str_pusle_stage, PusleStageBean.class);
        return bean;
    }

    /**
     * Writes hecanstep straight back to ask2 and resets the pulse test and analyze counters, but
     * leaves the stored results in place.
     */
    public void clear_pusle_cache() {
        ed_sp_hecan.putString("hecanstep", "ask2");
        ed_sp_hecan.putString("test_process", "new");
        ed_sp_hecan.putInt("test_stage", 0);
        ed_sp_hecan.putString("analyze_process", "left");
        ed_sp_hecan.putInt("analyze_stage", 0);
        ed_sp_hecan.commit();
    }

    public void step_update_ask2() {

    }

    public void step_update_pusle() {

    }

    public void Set_Hecan_Networktype(String network_type) {
        ed_sp_hecan.putString("networktype", network_type);
        ed_sp_hecan.commit();
    }

    /**
     * Defaults to "all" when no network type has been set.
     */
    public String get_network_type() {
        return sp_hecan.getString("networktype", "all");
    }
}
