/*
 * Declares the app's network contract: server base addresses, endpoint URLs made by appending a
 * script name to one of those bases, int request codes, and the request methods an implementation
 * must supply. Interface fields are implicitly public static final, so every URL and code here is
 * a compile-time constant shared by all implementers. Every method returns void, so no response
 * comes back as a return value; send2Web takes an int beside the URL, which lets a caller tag a
 * request with one of the codes declared here.
 */
package com.uh.medicine.utils.improve;

import java.util.Map;

public interface IHttpUtils {
	/**
	 * Base for most endpoint URLs below; each one is this prefix plus a script name, so
	 * REGISTER_URL is this string followed by register.php.
	 */
	String BATH_PATH = "http://api.clinic-service.example:8183/tcmapionline/";
	String BATH_PATH_PUSLE = "http://api.clinic-service.example:8183/tcmpusle/";
	String BATH_PATH_DOCTOR = "http://api.clinic-service.example:8183/doctorapiV1_0_1/";
	String BATH_PATH_REPORT = "http://api.clinic-service.example:8183/tcmzj/tcmreport/";
	String BATH_PATH_REPORTLAB_PDF = "http://api.clinic-service.example:8183/tcmzj/reportlab_api/";
	String BATH_PATH_YAOQINGMA = "http://api.clinic-service.example:8183/tcmzj/tcmyaoqing/";
	/**
	 * Built from the base declared just above it, so a change to that base's host reaches only the
	 * URLs that concatenate it.
	 */
	String BIND_YAOQINGMA_URL = BATH_PATH_YAOQINGMA + "sub_yaoqingma.php";
	String GET_LEVEL_YAOQINGMA_URL = BATH_PATH_YAOQINGMA + "get_user_yaoqingma_level.php";
	String BATH_PATH_AUTOR = "http://api.clinic-service.example:8183/tcmzj/tcmauthor/";
	/**
	 * Same value, 121, as SUBMIT_PUSLE_HAND_V2, so code comparing request codes by value sees the
	 * two as one case.
	 */
	int SUBMIT_Bind_Mac = 121;
	String SUBMIT_Bind_Mac_URL = BATH_PATH_AUTOR + "bind_mac.php";

	/**
	 * Request codes run upward from 100, but several values are shared (106, 109, 115, 121), so a
	 * value alone does not always name a single request.
	 */
	int REGISTER = 100;
	int LOGIN = 101;
	int GET_HEALTH = 102;
	int GET_ARTICLE = 103;
	int ADD_FRIEND = 104;
	int CONFIRM_ADD_FRIEND = 105;
	int CHANGE = 106;
	int GET_PHYSIEXAM = 106;
	int SUBMIT_PHYSIEXAM = 107;
	int GET_VIEWPAPER = 108;
	int SUBMIT_VOICE = 109;
	int SUBMIT_VOICE_PANG = 109;
	int SUBMIT_PUSLE_CAMERA = 110;

	int GET_DOCTOR_COMMEND = 111;
	int GET_DOCTOR_LIST_COMMEND = 112;
	int GET_CITY_COMMEND = 113;
	int GET_KESHI_COMMEND = 114;
	int GET_DOCTOR_INFO_COMMEND = 115;
	int GET_PHYSIEXAN_NEWEST = 116;

	int GET_SPLASHADV = 117;
	int BING_YAOQINGMA = 118;
	int GET_LEVEL_YAOQINGMA = 119;
	int SUBMIT_Inquiry_NEW = 120;
	int SUBMIT_PUSLE_HAND_V2 = 121;

	/**
	 * 401 lies outside the 100 to 123 range used by the request codes, so it never equals any
	 * request code declared in this interface.
	 */
	int NOT_NET_WORK = 401;
	String REGISTER_URL = BATH_PATH + "register.php";
	String LOGIN_URL = BATH_PATH + "login.php";
	String GET_HEALTH_COLLEGE = BATH_PATH + "get_article_cate.php";
	String GET_ARTICLE_LIST = BATH_PATH + "get_article_list.php";
	String ADD_FRIENDS = BATH_PATH + "add_friend.php";
	String CONFIRM_ADD_FRIENDS = BATH_PATH + "confirm_add_friend.php";
	String GET_FRIENDS_URL = BATH_PATH + "get_friend_infos.php";
	String CHANGE_PWD = BATH_PATH + "modify_pwd.php";
	String GET_PHYSIEXAN_VERSION = BATH_PATH + "get_physiexam_version.php";
	String SUBMIT_PHYSIEXAM_DATA = BATH_PATH + "submit_physiexam_data.php";
	String GET_PHYSIEXAN_NEWEST_DATA = BATH_PATH + "get_physexam_newest.php";
	String GET_VIEWPAPER_URL = BATH_PATH + "get_viewpaper.php";
	String SUBMIT_VOICE_DATA = BATH_PATH + "submit_voice_data.php";
	String SUBMIT_VOICE_DATA_PANG = BATH_PATH + "submit_voice_data_pang.php";
	String SUBMIT_PUSLE_CAMERA_DATA = BATH_PATH + "submit_pusle_data.php";
	/**
	 * These three use BATH_PATH_PUSLE rather than BATH_PATH, and the V2 and V3 URLs differ from
	 * the first only by their script name suffix.
	 */
	String SUBMIT_PUSLE_HAND_DATA = BATH_PATH_PUSLE + "submit_physexam_pusle_result.php";
	String SUBMIT_PUSLE_HAND_DATA_V2 = BATH_PATH_PUSLE + "submit_physexam_pusle_result_V2.php";
	String SUBMIT_PUSLE_HAND_DATA_V3 = BATH_PATH_PUSLE + "submit_physexam_pusle_result_V3.php";
	String GET_SPLASHADV_URL = BATH_PATH + "get_splashadv.php";
	String SUBMIT_Inquiry_DATA_NEW = BATH_PATH + "submit_inquiry_data.php";

	/**
	 * Same value, 115, as GET_DOCTOR_INFO_COMMEND.
	 */
	int SUBMIT_PUSLE_HAND = 115;
	int SUBMIT_PUSLE_HAND_V3 = 123;

	/**
	 * These three address static files on a separate storage host rather than scripts under one of
	 * the bases, so a change to any base above leaves them as they are.
	 */
	String GET_DOCTOR_COMMEND_DATA = "http://storage.clinic-service.example/tcm/doctor/doctorcommend.txt";
	String GET_CITY_DATA = "http://storage.clinic-service.example/tcm/doctor/provincecity.json";
	String GET_KESHI_DATA = "http://storage.clinic-service.example/tcm/doctor/keshi.json";
	/**
	 * Doctor URLs go through BATH_PATH_DOCTOR, the versioned doctor API base, not BATH_PATH.
	 */
	String GET_DOCTOR_LIST_DATA = BATH_PATH_DOCTOR + "get_doctor_list.php";
	String GET_DOCTOR_INFO_DATA = BATH_PATH_DOCTOR + "get_doctor_info.php";

	/**
	 * 注册
	 *
	 * @param phone
	 * @param password
	 * @param verify_code
	 * @param register_source
	 */
	public void register(String phone, String password, String verify_code,
			int register_source);

	/**
	 * 登陆
	 *
	 * @param user_account
	 * @param password
	 */
	public void login(String user_account, String password);

	/**
	 * 修改密码
	 *
	 * @param user_id
	 * @param password_old
	 * @param new_password
	 */
	public void changePwd(String user_id, String password_old, String new_password);


	/**
	 * 获取中医院校
	 *
	 * @param user_id
	 */
	public void getHealthCollege(String user_id);

	/**
	 * 获取文章
	 *
	 * @param cat_id
	 * @param user_id
	 * @param page
	 * @param page_size
	 */
	public void getArticleList(String cat_id, String user_id, int page,
			int page_size);

	/**
	 * 添加好友
	 *
	 * @param user_id
	 * @param access_token
	 * @param mechno
	 */
	public void addFriends(String user_id, String access_token,String mechno);

	/**
	 * 确认添加好友
	 *
	 * @param user_id
	 * @param friend_id
	 */
	public void confirmAddFriend(String user_id, String friend_id);

	/**
	 * 获取医生列表
	 *
	 * @param params
	 */
	public void getDoctorList(Map<String, String> params);

	/**
	 * 判断号码是否有效
	 */
	public void getTest(String will);

	/**
	 * 获取体检版本
	 *
	 * @param user_id
	 */
	public void getPhysiexamVersion(String user_id);

	/**
	 * Overload that adds a version argument to the single-argument form above.
	 */
	public void getPhysiexamVersion(String user_id, String version);

	/**
	 * Request fields come in as a string-to-string map instead of fixed arguments, so the caller
	 * decides the field names.
	 */
	public void submitPhysiExamData(Map<String, String> params);


	public void getViewpaper(String user_id);

	/**
	 * Generic senders: the int tags the request and the URL is a full address, such as one of the
	 * constants above; the second overload also carries form parameters as string key-value pairs.
	 */
	public void send2Web(int what, String sendUrl);

	public void send2Web(int what, String sendUrl, Map<String, String> params);

	public void submitVoiceData(Map<String, String> params);

	public void submitVoiceDataPang(Map<String, String> params);

	public void submitPusleCameraData(Map<String, String> params);

	public void getDoctorCommendList();

	public void getCityList();

	public void getKeshiList();

	public void getDoctorinfo(Map<String, String> params);

	/**
	 * 获取最新的体检详情
	 *
	 * @param params
	 */
	public void getphysexamnewest(Map<String, String> params);

	//* 远程会诊开机页

	public void getSplashadv(String user_id);


	public void bingYaoqingma(String user_id,String yaoqingma);

	public void get_level_Yaoqingma(String user_id);

	//* 远程会诊问诊

	public void submitInquiryData(Map<String, String> params);

	//* 脉诊返回高压低压
	public void submitPusleHandData(Map<String, String> params);

	//* 脉诊返回高压低压V3
	public void submitPusleHandData_V3(Map<String, String> params);

	/**
	 * 体检须知充值Mac码是否已初始化
	 * @param user_id
	 * @param mac
	 */
	public void bindMac(String user_id,String mac);


}
