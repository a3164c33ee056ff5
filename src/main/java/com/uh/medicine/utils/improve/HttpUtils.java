/*
 * Sends form-encoded POST and bodiless GET requests through OkHttp and hands each successful reply
 * body to an Android Handler as a Message. Most request methods fill a parameter map and call
 * send2Web with a reply code and an address. post2 then enqueues the call with a TcmCallback that
 * holds the code, and on a 2xx reply the callback posts the body as obj and the code as what to
 * uHandler, so the Handler tells replies apart only by that code. Failures and non-2xx replies are
 * only logged. getResultByPost is the one blocking path, returning the body text directly or null.
 */
package com.uh.medicine.utils.improve;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uh.medicine.utils.LogUtils;
import com.uh.medicine.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils implements IHttpUtils {
    /**
     * One client per HttpUtils object; every call made through post2 shares its connection pool
     * and dispatcher.
     */
    private OkHttpClient client;
    /**
     * Created by get() through the no-argument constructor, so its context and uHandler stay null.
     */
    private static HttpUtils instance;
    private String result = null;
    /**
     * Set as the request tag in post2 and used for the network check before version requests; when
     * it is null, requests go out untagged.
     */
    private Context context;
    /**
     * Receives every reply message, so it must be supplied through the two-argument constructor
     * before an asynchronous request completes.
     */
    private Handler uHandler;

    public HttpUtils() {
        this.client = new OkHttpClient();
    }

    /**
     * The constructor to use for asynchronous requests, since it supplies the Handler that
     * TcmCallback posts to.
     */
    public HttpUtils(Context ctx, Handler h) {
        this.context = ctx;
        this.uHandler = h;
        this.client = new OkHttpClient();
    }

    /**
     * Creates the shared object on the first call and returns that same object on later calls.
     */
    public static HttpUtils get() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }


    /**
     * Builds a form body from the map entries in the map's iteration order and enqueues a POST; a
     * null or empty map gives an empty form body. A non-null ctx becomes the request tag, so calls
     * can later be found by that tag, for example to cancel them.
     */
    public void post2(Context ctx, String url, Map<String, String> map, int respCode) {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request req = null;
        if (ctx == null) {
            req = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();
        } else {
            req = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .tag(ctx)
                    .build();
        }

        // enqueue returns at once; the reply arrives later on an OkHttp worker thread through a
        // TcmCallback carrying respCode.
        client.newCall(req).enqueue(new TcmCallback(respCode));
    }

    /**
     * No method is set on the builder, so OkHttp sends a GET; getDoctorCommendList, getCityList
     * and getKeshiList fetch static files this way.
     */
    public void post2(Context ctx, String url, int respCode) {
        Request req = null;
        if (ctx == null) {
            req = new Request.Builder()
                    .url(url)
                    .build();
        } else {
            req = new Request.Builder()
                    .url(url)
                    .tag(ctx)
                    .build();
        }

        client.newCall(req).enqueue(new TcmCallback(respCode));
    }

    /**
     * Passes the context stored by the constructor, so requests from the object returned by get()
     * carry no tag.
     */
    @Override
    public void send2Web(int respCode, String url, Map<String, String> params) {
        post2(this.context, url, params, respCode);
    }

    @Override
    public void send2Web(int respCode, String url) {
        post2(this.context, url, respCode);
    }

    /**
     * Sends a  POST request, and returns a string response
     *
     * @param url
     * @param params
     * @return result
     */
    public static String getResultByPost(String url, Map<String, String> params) {
        String s2 = null;
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        // A separate client created on each call, because this static method cannot reach the
        // instance field.
        OkHttpClient client = new OkHttpClient();
        try {
            // execute blocks the calling thread until the reply arrives, so this must not run on
            // the Android main thread, where network work is rejected.
            Response response = client.newCall(request).execute();
            // A non-2xx status is turned into an exception so that it takes the same path as a
            // network error: it is logged and null is returned.
            if (!response.isSuccessful()) throw new IOException(
                    "OKHttpClientApi post response： " + response);
            s2 = response.body().string(); //响应的结果: 字符串   参数:response
        } catch (Exception e) {
            Log.e("OKHttpClientApi", e.getMessage());
        }
        return s2;
    }

    /**
     * Keeps the code given at enqueue time so the reply message can be matched to the request that
     * produced it.
     */
    private class TcmCallback implements Callback {
        private int request_method;

        public TcmCallback(int respMethod) {
            this.request_method = respMethod;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("onFailure", e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Only 2xx replies reach the Handler; for any other status the caller receives no
            // message at all.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and can be called only once per
                // response.
                String respons_body = response.body().string();
                LogUtils.i("onResponsebody=" + respons_body);
                // For example, a reply to getHealthCollege arrives with what set to 102 and obj
                // holding the raw body text.
                Message msg = new Message();
                msg.obj = respons_body;
                msg.what = this.request_method;
                // sendMessage queues the message on the Handler's thread, which moves the result
                // off the OkHttp worker thread.
                uHandler.sendMessage(msg);
            } else {
                LogUtils.e("onResponse fail status=" + response.code());
            }
        }
    }

    /**
     * 用户注册
     *
     * @param account
     * @param pwd
     * @param name
     * @param sex
     */
    @Override
    public void register(String account, String pwd, String name, int sex) {

        // The sex argument is sent as the form field type in decimal text, so 1 becomes "1".
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("pwd", pwd);
        map.put("name", name);
        map.put("type", String.valueOf(sex));
        send2Web(100, "http://app.clinic-api.example:8183/tcmapionline/register.php", map);
    }

    /**
     * 用户登录
     *
     * @param account
     * @param pwd
     */
    @Override
    public void login(String account, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("pwd", pwd);
    }

    /**
     * 获取健康学院栏目
     *
     * @param session
     */
    @Override
    public void getHealthCollege(String session) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        send2Web(102, "http://app.clinic-api.example:8183/tcmapionline/get_article_cate.php", map);
    }

    /**
     * 获取文章list
     *
     * @param session
     * @param id
     * @param pagenum
     * @param pagesize
     */
    @Override
    public void getArticleList(String session, String id, int pagenum, int pagesize) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("cateid", id);
        // pagenum is sent as start and pagesize as acount, both as decimal text; page 2 with 10
        // items sends start=2 and acount=10.
        map.put("start", String.valueOf(pagenum));
        map.put("acount", String.valueOf(pagesize));
        send2Web(103, "http://app.clinic-api.example:8183/tcmapionline/get_article_list.php", map);
    }

    /**
     * 加好友
     *
     * @param session
     * @param account
     * @param reason
     */
    @Override
    public void addFriends(String session, String account, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("account", account);
        map.put("content", reason);
        send2Web(104, "http://app.clinic-api.example:8183/tcmapionline/add_friend.php", map);
    }

    /**
     * 同意加好友
     *
     * @param session
     * @param account
     */
    @Override
    public void confirmAddFriend(String session, String account) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("account", account);
        send2Web(105, "http://app.clinic-api.example:8183/tcmapionline/confirm_add_friend.php", map);
    }

    /**
     * 修改密码
     *
     * @param session
     * @param old_pwd
     * @param new_pwd
     */
    @Override
    public void changePwd(String session, String old_pwd, String new_pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("oldpwd", old_pwd);
        map.put("newpwd", new_pwd);
        send2Web(106, "http://app.clinic-api.example:8183/tcmapionline/modify_pwd.php", map);
    }

    /**
     * 获取档案版本
     *
     * @param session
     * @param arvicesnumber
     */
    @Override
    public void getPhysiexamVersion(String session, String arvicesnumber) {
        // With no connection the request is skipped and an empty message with what 401 goes to the
        // Handler instead, so the Handler receives either 401 or the reply under code 106.
        if (!NetworkUtils.isNetworkConnected(context)) {
            uHandler.sendEmptyMessage(401);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("ss", session);
            map.put("archivesno", arvicesnumber);
            send2Web(106, "http://app.clinic-api.example:8183/tcmapionline/get_physiexam_version.php", map);
        }
    }

    /**
     * 提交体检数据
     *
     * @param map
     */
    @Override
    public void submitPhysiExamData(Map<String, String> map) {
        // Copies only the four named keys into a new map, so other entries in the caller's map are
        // not sent; a key missing from map is stored as null.
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("physiexamtype", map.get("physiexamtype"));
        map2.put("physiexamdata", map.get("physiexamdata"));
        send2Web(107, "http://app.clinic-api.example:8183/tcmapionline/submit_physiexam_data.php", map2);
    }

    /**
     * 提交问诊数据
     *
     * @param map
     */
    @Override
    public void submitInquiryData(Map<String, String> map) {
        // Same four fields as submitPhysiExamData, but sent to a different script under reply code
        // 120.
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("physiexamtype", map.get("physiexamtype"));
        map2.put("physiexamdata", map.get("physiexamdata"));
        send2Web(120, "http://app.clinic-api.example:8183/tcmapionline/submit_inquiry_data.php", map2);
    }

    /**
     * 获取启动界面广告文章链接
     *
     * @param session
     */
    @Override
    public void getViewpaper(String session) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        send2Web(108, "http://app.clinic-api.example:8183/tcmapionline/get_viewpaper.php", map);
    }

    /**
     * 获取启动页广告
     *
     * @param session
     */
    @Override
    public void getSplashadv(String session) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        send2Web(117, "http://app.clinic-api.example:8183/tcmapionline/get_splashadv.php", map);
    }

    /**
     * Posts the session to the community category script under code 103, the same code
     * getArticleList uses.
     */
    @Override
    public void getTest(String session) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        send2Web(103, "http://app.clinic-api.example:8183/tcmapionline/get_weibo_cate.php", map);
    }

    /**
     * 获取档案版本
     *
     * @param session
     */
    @Override
    public void getPhysiexamVersion(String session) {
        // Same as the two-argument overload but without archivesno: it sends a 401 message when
        // there is no connection, or otherwise posts under code 106.
        if (!NetworkUtils.isNetworkConnected(context)) {
            uHandler.sendEmptyMessage(401);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("ss", session);
            send2Web(106, "http://app.clinic-api.example:8183/tcmapionline/get_physiexam_version.php", map);
        }
    }

    /**
     * 提交声音数据
     *
     * @param map
     */
    @Override
    public void submitVoiceData(Map<String, String> map) {
        // Forwards only ss, patno and voicedata from the caller's map.
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("voicedata", map.get("voicedata"));
        send2Web(109, "http://app.clinic-api.example:8183/tcmapionline/submit_voice_data.php", map2);
    }

    /**
     * Sends the same fields under the same reply code 109 as submitVoiceData, so the Handler
     * receives replies to both under one code.
     */
    @Override
    public void submitVoiceDataPang(Map<String, String> map) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("voicedata", map.get("voicedata"));
        send2Web(109, "http://app.clinic-api.example:8183/tcmapionline/submit_voice_data_pang.php", map2);
    }

    /**
     * 提交脉诊数据
     *
     * @param map
     */
    @Override
    public void submitPusleCameraData(Map<String, String> map) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("pusledata", map.get("pusledata"));
        send2Web(110, "http://app.clinic-api.example:8183/tcmapionline/submit_pusle_data.php", map2);
    }

    /**
     * 提交脉诊数据
     *
     * @param map
     */
    @Override
    public void submitPusleHandData(Map<String, String> map) {
        // Forwards the device mac, a date directory and four file names, the data and result files
        // for the left and right sides, to the V2 script under code 121.
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("mac", map.get("mac"));
        map2.put("date_dir", map.get("date_dir"));
        map2.put("left_data_filename", map.get("left_data_filename"));
        map2.put("left_result_filename", map.get("left_result_filename"));
        map2.put("right_data_filename", map.get("right_data_filename"));
        map2.put("right_result_filename", map.get("right_result_filename"));
        send2Web(121, "http://app.clinic-api.example:8183/tcmpusle/submit_physexam_pusle_result_V2.php", map2);
    }

    /**
     * Sends the same eight fields as submitPusleHandData; only the script and the reply code 123
     * differ.
     */
    @Override
    public void submitPusleHandData_V3(Map<String, String> map) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("ss", map.get("ss"));
        map2.put("patno", map.get("patno"));
        map2.put("mac", map.get("mac"));
        map2.put("date_dir", map.get("date_dir"));
        map2.put("left_data_filename", map.get("left_data_filename"));
        map2.put("left_result_filename", map.get("left_result_filename"));
        map2.put("right_data_filename", map.get("right_data_filename"));
        map2.put("right_result_filename", map.get("right_result_filename"));
        send2Web(123, "http://app.clinic-api.example:8183/tcmpusle/submit_physexam_pusle_result_V3.php", map2);
    }

    /**
     * 获取最后一次电子档案
     *
     * @param props
     */
    @Override
    public void getphysexamnewest(Map<String, String> props) {
        // Copies only ss and archivesno from props into the request.
        Map<String, String> map = new HashMap<>();
        map.put("ss", props.get("ss"));
        map.put("archivesno", props.get("archivesno"));
        send2Web(116, "http://app.clinic-api.example:8183/tcmapionline/get_physexam_newest.php", map);
    }

    /**
     * 获取图文咨询页信息，推荐医生列表
     */
    @Override
    public void getDoctorCommendList() {
        Map<String, String> map = new HashMap<>();
        // Uses the bodiless send2Web overload, so the static text file is fetched with a GET under
        // code 111.
        send2Web(111, "http://files.clinic-storage.example/tcm/doctor/doctorcommend.txt");
    }

    /**
     * 获取医生列表
     *
     * @param props
     */
    @Override
    public void getDoctorList(Map<String, String> props) {
        // Sends no session field, only the department and city ids taken from props.
        Map<String, String> map = new HashMap<>();
        map.put("department_id", props.get("department_id"));
        map.put("city_id", props.get("city_id"));
        send2Web(112, "http://app.clinic-api.example:8183/doctorapiV1_0_1/get_doctor_list.php", map);
    }
    
    @Override
    public void getDoctorinfo(Map<String, String> props) {
        // Sends only doctor_id, under reply code 115.
        Map<String, String> map = new HashMap<>();
        map.put("doctor_id", props.get("doctor_id"));
        send2Web(115, "http://app.clinic-api.example:8183/doctorapiV1_0_1/get_doctor_info.php", map);
    }

    /**
     * 获取省市
     */
    @Override
    public void getCityList() {
        Map<String, String> map = new HashMap<>();
        // GET of a static JSON file, answered under code 113.
        send2Web(113, "http://files.clinic-storage.example/tcm/doctor/provincecity.json");
    }

    /**
     * 获取科室列表
     */
    @Override
    public void getKeshiList() {
        Map<String, String> map = new HashMap<>();
        // GET of a static JSON file, answered under code 114.
        send2Web(114, "http://files.clinic-storage.example/tcm/doctor/keshi.json");
    }

    /**
     * 绑定邀请码
     *
     * @param session
     * @param yaoqingma 绑定邀请码获取的
     */
    @Override
    public void bingYaoqingma(String session, String yaoqingma) {
        // Posts the session and the invitation value, with the reply arriving under code 118.
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("yaoqingma", yaoqingma);
        send2Web(118, "http://app.clinic-api.example:8183/tcmzj/tcmyaoqing/sub_yaoqingma.php", map);
    }

    /**
     * 获取邀请码的状态和级别
     *
     * @param session
     */
    @Override
    public void get_level_Yaoqingma(String session) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        send2Web(119, "http://app.clinic-api.example:8183/tcmzj/tcmyaoqing/get_user_yaoqingma_level.php", map);
    }

    /**
     * 绑定Mac地址
     *
     * @param session
     * @param mac     绑定Mac地址
     */
    @Override
    public void bindMac(String session, String mac) {
        // Replies arrive under code 121, the same code submitPusleHandData uses, so a Handler
        // receiving 121 has to know which of the two requests it made.
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("mac", mac);
        send2Web(121, "http://app.clinic-api.example:8183/tcmzj/tcmauthor/bind_mac.php", map);
    }
}
