/*
 * Sends form-encoded POST requests to a set of fixed server endpoints and hands each response body
 * back through an Android Handler. Every public request method builds a key/value map and passes
 * it through send2Web to post2, which enqueues an asynchronous OkHttp call that carries an integer
 * code. TcmCallback later posts the body as a Message whose what field is that code, so the
 * receiving Handler tells replies apart only by this number. Network failures and non-2xx replies
 * are logged and produce no Message.
 */
package com.uh.medicine.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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
	private OkHttpClient client;
	/**
	 * Created lazily by get() with the no-argument constructor, so this shared instance has no
	 * Context and no Handler.
	 */
	private static HttpUtils instance;
	private String result = null;
	/**
	 * Receives one Message for each successful response; only the two-argument constructor sets
	 * it.
	 */
	private Handler uHandler;
	/**
	 * Read by send2Web as the request tag; null under the other constructor, in which case
	 * requests go out without a caller tag.
	 */
	private Context context;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HttpUtils get() {
		if (instance == null) {
			instance = new HttpUtils();
		}
		return instance;
	}

	/**
	 * Each instance owns its own OkHttpClient, so instances made here do not share the client held
	 * by the singleton.
	 */
	public HttpUtils() {
		client = new OkHttpClient();
	}

	/**
	 * TcmCallback posts results to uHandler, so callers need an instance built here to receive
	 * replies.
	 */
	public HttpUtils(Context context, Handler mHandler) {
		this.context = context;
		this.uHandler = mHandler;
		client = new OkHttpClient();
	}

	public void post2(Context context, String url, Map<String, String> params,
			int method) {

		// A null or empty map yields a form body with no fields, and the POST is still sent.
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null && params.size() > 0) {
			for (final Map.Entry<String, String> entry : params.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
		Request request = null;
		// When a context is given it is attached as the request tag; otherwise no tag is set on
		// the request.
		if (context == null) {
			request = new Request.Builder().url(url).post(builder.build())
					.build();
		} else {
			request = new Request.Builder().url(url).post(builder.build())
					.tag(context).build();
		}

		// enqueue returns at once and runs the request on OkHttp's dispatcher threads; the result
		// arrives later in a TcmCallback that remembers method, so nothing is returned to the
		// caller here.
		Call call = client.newCall(request);
		call.enqueue(new TcmCallback(method));
	}

	// **********对外提供的接口******************************************************

	@Override
	public void get2Web(int method, String url) {
	}

	@Override
	public void send2Web(int method, String url, Map<String, String> params) {
		// The tag comes from the context field set by the constructor, not from a parameter.
		post2(context, url, params, method);
	}

	/**
	 * 用户注册
	 *            用户账号
	 * @param pwd
	 *            用户密码
	 * @param name
	 *            真实姓名
	 */
	public void register(String account, String pwd, String name, int type, String yaoqingma) {
		// Replies arrive with what 100; type goes out as decimal text, so 2 is sent as "2".
		final String URL_Getnews = "http://api.example:8183/tcmapionline/register.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("pwd", pwd);
		params.put("name", name);
		params.put("type", String.valueOf(type));
		params.put("yaoqingma", yaoqingma);

		send2Web(100, URL_Getnews, params);
	}

	/**
	 * 用户登录
	 *            用户账号
	 * @param userpwd
	 *            密码
	 */
	public void login(String account, String userpwd) {
		// Replies arrive with what 101, and the userpwd argument is sent under the key pwd.
		final String URL_Getnews = "http://api.example:8183/tcmzj/apionline_sdk30/login.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("pwd", userpwd);

		send2Web(101, URL_Getnews, params);
	}

	/**
	 * 注销登录
	 *            SS
	 * @param ss
	 *            SS
	 * @param qudao_type
	 *            渠道类型
	 */
	public void zhuxiao(String account, String ss, String qudao_type) {
		// Replies arrive with what 133; the channel type string is sent unchanged.
		final String URL_Getnews = "http://api.example:8183/tcmzj/apionline_sdk30/zhuxiao.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("ss", ss);
		params.put("qudao_type", qudao_type);

		send2Web(133, URL_Getnews, params);
	}

	/**
	 * 修改密码
	 *            SS
	 * @param ss
	 *            SS
	 * @param oldpwd
	 *            旧密码
	 * @param newpwd
	 *            新密码
	 */
	public void modify_pwd(String ss, String oldpwd, String newpwd) {
		// Replies arrive with what 102, and both passwords go out as plain form fields in the POST
		// body.
		final String URL_Getnews = "http://api.example:8183/tcmapionline/modify_pwd.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);

		send2Web(102, URL_Getnews, params);
	}

	//**********************好友功能****************************************

	public void get_friend_infos(String ss) {
		// Replies arrive with what 103; only the ss value is sent.
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_friend_infos.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);

		send2Web(103, URL_Getnews, params);
	}

	public void operation_personal_info(String ss, String key, String content) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/operation_personal_info.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("key", key);
		params.put("content", content);

		send2Web(104, URL_Getnews, params);
	}

	/**
	 * Replies arrive with what 105; file is sent as a text form field, not as a multipart file
	 * part.
	 */
	public void upload_personal_avatar(String ss, String file) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/upload_personal_avatar.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("file", file);

		send2Web(105, URL_Getnews, params);
	}

	public void get_personal_infos(String ss, String accounts) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_personal_infos.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("accounts", accounts);

		send2Web(106, URL_Getnews, params);
	}

	public void get_avatar(String ss, int type, String accounts) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_avatar.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("type", String.valueOf(type));
		// The accounts argument is sent under the singular key account, and type is sent as
		// decimal text.
		params.put("account", accounts);

		send2Web(107, URL_Getnews, params);
	}

	/**
	 * Replies arrive with what 108; filter is passed through unchanged.
	 */
	public void search_contact_infos(String ss, String filter) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/search_contact_infos.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("filter", filter);

		send2Web(108, URL_Getnews, params);
	}

	public void add_friend(String ss, String filter, String content) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/add_friend.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		// The filter argument is sent under the key account, not under filter.
		params.put("account", filter);
		params.put("content", content);

		send2Web(109, URL_Getnews, params);
	}

	public void confirm_add_friend(String ss, String account) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/confirm_add_friend.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);

		send2Web(110, URL_Getnews, params);
	}

	public void modify_friend_info(String ss, String account, String remark) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/modify_friend_info.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);
		params.put("remark", remark);

		// This overload and the archive overload of modify_friend_info share both the URL and code
		// 111, so the Handler receives both kinds of reply under the same what.
		send2Web(111, URL_Getnews, params);
	}

	public void del_friend(String ss, String account) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/del_friend.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);

		send2Web(112, URL_Getnews, params);
	}

	/**
	 * Posts to the same URL as get_update_info but is answered under code 113 instead of 132; cv
	 * is an int here, so 30 is sent as "30".
	 */
	public void check_update(String ss, String os, int cv) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/check_update.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("os", os);
		params.put("cv", String.valueOf(cv));

		send2Web(113, URL_Getnews, params);
	}

	//**********************档案功能****************************************

	public void get_viewpaper(String ss) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_viewpaper.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);

		send2Web(114, URL_Getnews, params);
	}

	public void create_archives(String patname, String sex, String birth, String married, int height, int weight, String nation,
								String province, String city, String bloodhigh, String bloodlow, String bloodsugar, String bloodtype, String profession,
								String papertype, int paperno, int cardno, String workunit, String address, int phone, String photo) {
		// The int fields height, weight, paperno, cardno and phone are turned into decimal text,
		// for example 170 becomes "170", while the String fields are put in as given.
		final String URL_Getnews = "http://api.example:8183/tcmapionline/create_archives.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("patname", patname);
		params.put("sex", sex);
		params.put("birth", birth);
		params.put("married", married);
		params.put("height", String.valueOf(height));
		params.put("weight", String.valueOf(weight));
		params.put("nation", nation);
		params.put("province", province);
		params.put("city", city);
		params.put("bloodhigh", bloodhigh);
		params.put("bloodlow", bloodlow);
		params.put("bloodsugar", bloodsugar);
		params.put("bloodtype", bloodtype);
		params.put("profession", profession);
		params.put("papertype", papertype);
		params.put("paperno", String.valueOf(paperno));
		params.put("cardno", String.valueOf(cardno));
		params.put("workunit", workunit);
		params.put("address", address);
		params.put("phone", String.valueOf(phone));
		params.put("photo", photo);

		// Replies arrive with what 115; no ss value is sent with this request.
		send2Web(115, URL_Getnews, params);
	}

	public void operation_archives_info(String archivesno, String patname, String sex, String birth) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/operation_archives_info.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("archivesno", archivesno);
		params.put("patname", patname);
		params.put("sex", sex);
		params.put("birth", birth);

		// Replies arrive with what 116; no ss value is sent, only the archive number and the three
		// patient fields.
		send2Web(116, URL_Getnews, params);
	}

	public void get_archives_infos(String ss) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_archives_infos.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);

		send2Web(117, URL_Getnews, params);
	}

	public void upload_archives_avatar(String ss, String archivesno, String file) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/upload_archives_avatar.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("archivesno", archivesno);
		params.put("file", file);

		// Replies arrive with what 118; file is sent as a text form field.
		send2Web(118, URL_Getnews, params);
	}

	public void search_archives_infos(String ss, String filter) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/search_archives_infos.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("filter", filter);

		send2Web(119, URL_Getnews, params);
	}

	public void bind_archives(String ss, String friend_account, String account, int archivesno, String content) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/bind_archives.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("friend_account", friend_account);
		params.put("account", account);
		// archivesno is an int here and is sent as decimal text, so 7 becomes "7".
		params.put("archivesno", String.valueOf(archivesno));
		params.put("content", content);

		send2Web(120, URL_Getnews, params);
	}

	public void confirm_bind_archives(String ss, String account, int archivesno) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/confirm_bind_archives.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		// The account argument is sent under the key friend_account.
		params.put("friend_account", account);
		params.put("archivesno", String.valueOf(archivesno));

		send2Web(121, URL_Getnews, params);
	}

	public void modify_friend_info(String ss, String account, int archivesno, String archives_remark) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/modify_friend_info.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);
		params.put("archivesno", String.valueOf(archivesno));
		params.put("archives_remark", archives_remark);

		// Replies carry code 111, the same as the friend-remark overload above, so the Handler
		// cannot tell the two apart by what alone.
		send2Web(111, URL_Getnews, params);
	}

	public void del_bondarchives(String ss, String account, int archivesno) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/del_bondarchives.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);
		params.put("archivesno", String.valueOf(archivesno));

		// Replies arrive with what 123, with archivesno sent as decimal text.
		send2Web(123, URL_Getnews, params);
	}

	public void ask_operation_archives(String ss, String account, int archivesno, String modify_content) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/ask_operation_archives.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);
		params.put("archivesno", String.valueOf(archivesno));
		params.put("modify_content", modify_content);

		send2Web(124, URL_Getnews, params);
	}

	public void confirm_modify_archieves(String ss, String account, int archivesno, String modify_content) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/confirm_modify_archieves.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("account", account);
		params.put("archivesno", String.valueOf(archivesno));
		params.put("modify_content", modify_content);

		// Replies arrive with what 125; the same four keys as ask_operation_archives go to a
		// different endpoint.
		send2Web(125, URL_Getnews, params);
	}

	//**********************体检功能****************************************

	public void create_physiexam_record(String ss, int archivesno, String account) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/create_physiexam_record.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("archivesno", String.valueOf(archivesno));
		params.put("account", account);

		// Replies arrive with what 126, with archivesno sent as decimal text.
		send2Web(126, URL_Getnews, params);
	}

	public void get_physiexam_version(String ss) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_physiexam_version.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);

		send2Web(127, URL_Getnews, params);
	}

	public void get_tcm_detail(String ss, String type, String performancetype, String typename) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_tcm_detail.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("type", type);
		params.put("typename", typename);

		// Replies arrive with what 128; type and typename are passed through unchanged.
		send2Web(128, URL_Getnews, params);
	}

	public void submit_physiexam_data(String ss, int patno, String physiexamtype, String physiexamdata) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/submit_physiexam_data.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("patno", String.valueOf(patno));
		params.put("physiexamtype", physiexamtype);
		params.put("physiexamdata", physiexamdata);

		// patno is sent as decimal text, and physiexamdata goes as one form field whatever its
		// length.
		send2Web(129, URL_Getnews, params);
	}

	//**********************养生功能****************************************

	public void get_article_cate(String ss) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_article_cate.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);

		// Replies arrive with what 130; only the ss value is sent.
		send2Web(130, URL_Getnews, params);
	}

	public void get_article_list(String ss, String cateid, int start, int acount) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/get_article_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		// cateid is already a String, so this call resolves to String.valueOf(Object), and a null
		// cateid is sent as the four-letter text "null".
		params.put("cateid", String.valueOf(cateid));
		params.put("start", String.valueOf(start));
		// start and acount are sent as decimal text, so start 20 with acount 10 sends "20" and
		// "10".
		params.put("acount", String.valueOf(acount));

		send2Web(131, URL_Getnews, params);
	}

	public void get_update_info(String ss, String os, String cv) {
		final String URL_Getnews = "http://api.example:8183/tcmapionline/check_update.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("ss", ss);
		params.put("os", os);
		// cv is sent exactly as passed, unlike check_update, which converts an int; replies to
		// this method arrive with what 132.
		params.put("cv", cv);

		send2Web(132, URL_Getnews, params);
	}

	/**
	 * One instance is made per call in post2 and carries that call's request code through to the
	 * reply.
	 */
	private class TcmCallback implements Callback {
		private int request_method;

		public TcmCallback(int method) {
			// Stored unchanged and copied into Message.what when the reply succeeds.
			request_method = method;
		}

		@Override
		public void onFailure(Call call, IOException e) {
			// Only logs; no Message is sent, so the Handler hears nothing when the network fails
			// or the call times out.
			LogUtils.e("onFailure", e);
		}

		@Override
		public void onResponse(Call call, Response response)
				throws IOException {
			// isSuccessful is true for status codes 200 to 299; any other code falls through to
			// the else branch.
			if (response.isSuccessful()) {
				// string() reads the whole body into memory and can be consumed only once per
				// response.
				String response_body = response.body().string();
				LogUtils.i("onResponsebody=" + response_body);

				// This code runs on an OkHttp worker thread, and sending through the Handler moves
				// processing onto the Handler's own thread.
				Message msg = new Message();
				msg.obj = response_body;
				// The code chosen by the public method becomes what, so a login reply arrives with
				// what 101.
				msg.what = request_method;
				// uHandler must be set, which only the (Context, Handler) constructor does.
				uHandler.sendMessage(msg);
			} else {
				// Only the status code is logged here; the body is not read and no Message reaches
				// the Handler.
				LogUtils.e("onResponse fail status=" + response.code());
			}
		}
	}
}
