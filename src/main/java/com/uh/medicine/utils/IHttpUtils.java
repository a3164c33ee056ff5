/*
 * Declares the client contract for talking to the server: a catalogue of endpoint URLs, each
 * paired with an int request code, plus one method per server operation. Each URL is a
 * compile-time concatenation of one of two base paths, so changing a base path moves every
 * endpoint built from it. The int codes are all distinct, running 100 through 133. That lets a
 * receiver tell results apart by code even where two constants share the same URL.
 */
package com.uh.medicine.utils;

import java.util.Map;

/**
 * 与服务器交互接口
 */
public interface IHttpUtils {
	
	/**
	 * Fields in an interface are implicitly public static final, so these bases and every URL
	 * derived from them are fixed at compile time.
	 */
	String BATH_PATH = "http://server.example:8183/tcmapionline/";
	String BATH_PATH_SDK_30 = "http://server.example:8183/tcmzj/apionline_sdk30/";
	/**
	 * Login and the ZHUXIAO call at the end are the only endpoints built on the SDK 30 base; every
	 * other URL here uses BATH_PATH.
	 */
	String LOGIN_URL = BATH_PATH_SDK_30 + "login.php";//登录
	int LOGIN = 101;
	
	String REGISTER_URL = BATH_PATH + "register.php";//注册
	int REGISTER = 100;

	String MODIFY_PWD_URL = BATH_PATH + "modify_pwd.php";
	int MODIFY_PWD = 102;
	
	String GET_PERSONAL_INFOS_URL = BATH_PATH + "get_personal_infos.php";//获取个人信息
	int GET_PERSONAL_INFOS = 106;
	
	String OPERATION_PERSONAL_INFO_URL = BATH_PATH + "operation_personal_info.php";//保存个人中心的各项数据
	int OPERATION_PERSONAL_INFO = 104;
	
	String UPLOAD_PERSONAL_AVATAR_URL = BATH_PATH + "upload_personal_avatar.php";//保存头像
	int UPLOAD_PERSONAL_AVATAR = 105;
	
	String GET_AVATAR_URL = BATH_PATH + "get_avatar.php";
	int GET_AVATAR = 107;
	
	String GET_FRIEND_INFOS_URL = BATH_PATH + "get_friend_infos.php";//获取好友信息
	int GET_FRIEND_INFOS = 103;
	
	String ADD_FRIEND_URL = BATH_PATH + "add_friend.php";//添加医拍友
	int ADD_FRIEND = 109;
	
	String SEARCH_CONTACT_INFOS_URL = BATH_PATH + "search_contact_infos.php";
	int SEARCH_CONTACT_INFOS = 108;
	
	String MODIFY_FRIEND_INFO_URL = BATH_PATH + "modify_friend_info.php";//修改医拍友备注和是否设置为医拍友
	int MODIFY_FRIEND_INFO = 111;
	
	String CONFIRM_ADD_FRIEND_URL = BATH_PATH + "confirm_add_friend.php";//同意或拒绝添加医拍友
	int CONFIRM_ADD_FRIEND = 110;
	
	String DEL_FRIEND_URL = BATH_PATH + "del_friend.php";//删除医拍友
	int DEL_FRIEND = 112;
	
	String BIND_ARCHIVES_URL = BATH_PATH + "bind_archives.php";//绑定已有档案
	int BIND_ARCHIVES = 120;

	
	String CREATE_ARCHIVES_URL = BATH_PATH + "create_archives.php";//创建档案
	int CREATE_ARCHIVES = 115;
	
	String OPERATION_ARCHIVES_INFO_URL = BATH_PATH + "operation_archives_info.php";//更新档案信息
	int OPERATION_ARCHIVES_INFO = 116;
	
	String SEARCH_ARCHIVES_INFOS_URL = BATH_PATH + "search_archives_infos.php";//搜索其他人的档案
	int SEARCH_ARCHIVES_INFOS = 119;
	
	String GET_ARCHIVES_INFO_URL = BATH_PATH + "get_archives_infos.php";//获取所有的档案
	int GET_ARCHIVES_INFO = 117;
	
	String UPLOAD_ARCHIVES_AVATAR_URL = BATH_PATH + "upload_archives_avatar.php";//替换档案头像
	int UPLOAD_ARCHIVES_AVATAR = 118;
	
	String CONFIRM_BIND_ARCHIVES_URL = BATH_PATH + "confirm_bind_archives.php";//绑定请求通过或者拒绝
	int CONFIRM_BIND_ARCHIVES = 121;
	
	/**
	 * Same script as MODIFY_FRIEND_INFO_URL; only the code, 122 instead of 111, separates these
	 * two requests when results come back.
	 */
	String MODIFY_BONDARCHIVES_URL = BATH_PATH + "modify_friend_info.php";//修改绑定档案信息
	int MODIFY_BONDARCHIVES = 122;
	
	String DEL_BONDARCHIVES_URL = BATH_PATH + "del_bondarchives.php";//删除绑定的档案
	int DEL_BONDARCHIVES = 123;

	String ASK_OPERATION_ARCHIVES_URL = BATH_PATH + "ask_operation_archives.php";//提交自己的档案修改信息
	int ASK_OPERATION_ARCHIVES = 124;
	
	String CONFIRM_MODIFY_ARCHIEVES_URL = BATH_PATH + "confirm_modify_archieves.php";//修改档案请求通过或者拒绝
	int CONFIRM_MODIFY_ARCHIEVES = 125;
	
	
	
	/**
	 * Codes are not listed in numeric order (114 here, 113 further down), so check all values
	 * before adding one; the next unused code is 134.
	 */
	String GET_VIEWPAPER_URL = BATH_PATH + "get_viewpaper.php";//查询是否需要填写问卷
	int GET_VIEWPAPER = 114;
	
	String GET_PHYSIEXAM_VERSION_URL = BATH_PATH + "get_physiexam_version.php";//是否需要拉取心身健康档案题库
	int GET_PHYSIEXAM_VERSION = 127;
	
	String CREATE_PHYSIEXAM_RECORD_URL = BATH_PATH + "create_physiexam_record.php";//生成体检流水号
	int CREATE_PHYSIEXAM_RECORD = 126;

	String SUBMIT_PHYSIEXAM_DATA_URL = BATH_PATH + "submit_physiexam_data.php";//提交体检数据
	int SUBMIT_PHYSIEXAM_DATA = 129;
	
	String GET_TCM_DETAIL_URL = BATH_PATH + "get_tcm_detail.php";//获取TCM摘要数据
	int GET_TCM_DETAIL = 128;
	
	String GET_ARTICLE_CATE_URL = BATH_PATH + "get_article_cate.php";//获取文章分类
	int GET_ARTICLE_CATE = 130;
	
	String GET_ARTICLE_LIST_URL = BATH_PATH + "get_article_list.php";//获取文章列表
	int GET_ARTICLE_LIST = 131;
	
	String CHECK_UPDATE_URL = BATH_PATH + "check_update.php";
	int CHECK_UPDATE = 113;
	
	
	/**
	 * Same script as CHECK_UPDATE_URL; code 132 instead of 113 is what tells the two results
	 * apart.
	 */
	String GET_UPDATE_INFO_URL = BATH_PATH + "check_update.php";
	int GET_UPDATE_INFO = 132;
	
	String ZHUXIAO_URL = BATH_PATH_SDK_30 + "zhuxiao.php";
	int ZHUXIAO = 133;


	void register(String account, String password, String name, int gender, String code);
	void login(String account, String password);

	/**
	 * These are the only methods that take a request code and URL as arguments; send2Web also
	 * takes form parameters as key/value strings.
	 */
	void get2Web(int methodWhat, String url);
	void send2Web(int methodWhat, String url, Map<String, String> mapParams);

	/*ss, 旧密码, 新密码*/
	void modify_pwd(String ss, String oldPassword, String newPassword);

	void get_personal_infos(String type, String finalSs);


	void upload_personal_avatar(String ss, String filePath);
	/*type用来修改信息类别：nickname,birthday,phone,email,address*/
	/*value:修改后的信息,注意为头像时修改的是头像ID*/
	void operation_personal_info(String ss, String type, String value);
	void get_avatar(String type, int id, String ss);

	void get_friend_infos(String finalSs);
	void get_archives_infos(String finalSs);
	void search_archives_infos(String finalSs, String keywords);
	void search_contact_infos(String ss, String nick);
	void add_friend(String s, String friendac, String toAccount);
	void confirm_add_friend(String ss, String id);
	void del_friend(String ss, String account);
	void confirm_bind_archives(String finalSs, String id, int xx);
	void del_bondarchives(String finalSs, String type, int id);
	/**
	 * Takes 21 arguments with long runs of adjacent String parameters, so callers must keep the
	 * exact order: the compiler cannot catch two swapped Strings.
	 */
	void create_archives(String ss, String name, String birth, String cardtype, int gender, int age,
			String card, String marry, String career, String idcard, String phone, String telphone,
			String address, String email, String company, int archivesID, int parentArchives, String account,
			String portrait, int op, String type);

	void operation_archives_info(String ss, String type, String json, String archivesJson);

	void bind_archives(String ss, String ac, String noFriendbindaccount, int bangdingID, String friendaccount);

	void upload_archives_avatar(String ss, String userId, String zl);

	/**
	 * The final modifiers on these parameters are not part of the signature and put no requirement
	 * on implementations.
	 */
	void ask_operation_archives(String type, String ss, final int isMe, final String value);
	void confirm_modify_archieves(String ss, String account, int archivesno, String modify_content);

	void get_tcm_detail(String ss, String archivesID, String account, String idenType);

	void check_update(String product, String version, int type);

	void get_update_info(String product, String version, String auth);

	void zhuxiao(String token, String ss, String account);

	void modify_friend_info(String ss, String account, String remark);

	/**
	 * Overload of the method above that adds an int type between account and remark.
	 */
	void modify_friend_info(String ss, String account, int type,String remark);

	void get_physiexam_version(String finalSs);
	void create_physiexam_record(String finalSs, int datacount,String generalidentify);
	void get_viewpaper(String finalSs);
	void submit_physiexam_data(String ss, int serial, String type, String version);
	void get_article_cate(String ss);
	void get_article_list(String ss, String id, int page, int size);
}
