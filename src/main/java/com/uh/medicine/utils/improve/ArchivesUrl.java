/*
 * Collects constant request addresses and integer message codes for archive, exam-record, report,
 * tongue-data and community requests. Most addresses are a script name appended to BATH_PATH or
 * BATH_PATH_REPORT, so changing a base string moves every address built on it. Nothing in this
 * class ties a code to its address except the similar names, so a caller has to pass the right
 * pair together. An example is HttpUtils.send2Web, whose reply message carries the code back as
 * its what value.
 */
package com.uh.medicine.utils.improve;

public class ArchivesUrl {
    /**
     * Base for most addresses below; the trailing slash is needed because each script name is
     * appended without one.
     */
    public static final String BATH_PATH = "http://app.clinic-api.example:8183/tcmapionline/";
    /**
     * Second base, used only by GET_Report_PHYSIEXAM_DATA_LIST, URL_GET_TONGUE_DATA_PATNO and
     * URL_GET_PHYSIEXAM_DATA_PATNO.
     */
    public static final String BATH_PATH_REPORT = "http://app.clinic-api.example:8183/tcmzj/tcmreport/";
    public static final String SEARCH_ARCHIVES_INFOS = BATH_PATH+"search_archives_infos.php";

    //提交部分个人信息：profile[{infotype:,infovalue:},{},……{}]  上传的是json
    public static final String CREATE_ARCHIVES_URL = BATH_PATH+"create_archives.php";
    //提交部分个人信息：profile[{infotype:,infovalue:},{},……{}]  上传的是json
    public static final int CREATE_ARCHIVES = 201;

    //获取完善设置部分信息：
    public static final String OPERATION_ARCHIVES_INFO_URL = BATH_PATH+"operation_archives_info.php";
    //获取完善设置部分信息：
    public static final int OPERATION_ARCHIVES_INFO = 202;

    //绑定档案
    public static final String BIND_ARCHIVES_URL = BATH_PATH+"bind_archives.php";
    //绑定档案
    public static final int BIND_ARCHIVES = 203;

    //确认绑定密钥
    public static final String CONFIRM_BIND_ARCHIVES = BATH_PATH+"confirm_bind_archives.php";
    //确认绑定密钥
    public static final int CONFIRM_BIND = 204;

    //解除绑定
    public static final String UN_BIND_ARCHIVES_URL = BATH_PATH+"del_bondarchives.php";
    //解除绑定
    public static final int UN_BIND_ARCHIVES = 205;

    //创建病历
    public static final String CREATE_PHYSIEXAM_RECORD = BATH_PATH+"create_physiexam_record.php";
    //创建病历
    public static final int CREATE_RECORD = 206;


    public static final String GET_PHYSIEXAM_LIST = BATH_PATH+"get_physexam_list.php";

    /**
     * The codes 201 to 214 in this class each appear exactly once, so a code read back from a
     * handler message maps to a single constant here.
     */
    public static final int GET_PHYSIEXAM = 208;

    public static final int GET_Report_PHYSIEXAM_DATA = 214;
    /**
     * Same script name as GET_PHYSIEXAM_DATA_LIST but under the report base, so the two strings
     * name different addresses.
     */
    public static final String GET_Report_PHYSIEXAM_DATA_LIST = BATH_PATH_REPORT+"get_physexam_data_list.php";

    //修改绑定档案
    public static final String MODIFY_BONDARCHIVES = BATH_PATH+"modify_bondarchives.php";
    //修改绑定档案
    public static final int MODIFY_BOND = 207;

    public static final String GET_INQURYDATA_LIST = BATH_PATH+"get_physexam_data.php";
    public static final int GET_INQURYDATA = 209;

    /**
     * Same script name as ArchivesManagerUrl.GET_ARCHIVES_LIST, but built on BATH_PATH instead of
     * the archive-manager base.
     */
    public static final String GET_ARCHIVES_LIST = BATH_PATH+"get_archives_list.php";



    public static final String GET_PHYSIEXAM_DATA_LIST = BATH_PATH+"get_physexam_data_list.php";

    public static final int GET_PHYSIEXAM_DATA = 211;


    public static final String GET_ARCHIVES_INFO = BATH_PATH+"get_archives_info.php";

    public static final String GET_VOICEDATA_LIST = BATH_PATH+"get_voiceexam_data.php";

    public static final int GET_VOICEDATA = 210;

    /**
     * A full storage address, not built from either base; GET_Shedetails_Tongue holds the same
     * text.
     */
    public static final String OSS_PATH = "https://files.clinic-storage.example/test/json/tongue/";


    public static final int GET_TONGUE_DATA_PATNO = 213;
    public static final String URL_GET_TONGUE_DATA_PATNO = BATH_PATH_REPORT+"get_patno_tongue_data.php";


    public static final int GET_PHYSIEXAM_DATA_PATNO = 212;
    public static final String URL_GET_PHYSIEXAM_DATA_PATNO = BATH_PATH_REPORT+"get_patno_physexam_data.php";

    public static final String GET_Shedetails_Tongue = "https://files.clinic-storage.example/test/json/tongue/";

    //shequ
    public static final String URL_GET_WEIBO_CATE = BATH_PATH + "get_weibo_cate.php";
    /**
     * These community addresses have no matching integer code in this class.
     */
    public static final String URL_GET_WEIBO_LIST = BATH_PATH + "get_weibo_list.php";
    public static final String URL_GET_WEIBO_COMMENT = BATH_PATH + "get_weibo_comment.php";
    public static final String URL_PUBLISH_WEIBO = BATH_PATH + "publish_weibo.php";
    public static final String URL_PUBLISH_COMMENT = BATH_PATH + "publish_comment.php";
    public static final String URL_DEL_WEIBO = BATH_PATH + "del_weibo.php";
    public static final String URL_DEL_WEIBO_COMMENT = BATH_PATH + "del_weibo_comment.php";
}
