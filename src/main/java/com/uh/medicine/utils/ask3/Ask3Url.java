/*
 * Collects the server addresses and PHP endpoint URLs for the ask3 question flow, each paired with
 * an integer constant from 601 to 605. All four ask3 endpoints and the hecan result URL are built
 * on BATH_PATH_HUAWEI, so changing that one base moves them together.
 */
package com.uh.medicine.utils.ask3;

import com.uh.medicine.utils.ServerIp;

public class Ask3Url {

    public static final String BATH_PATH = "http://app.example:8183/tcmapionline/";
    public static final String BATH_PATH_REPORT = "http://app.example:8183/tcmzj/tcmreport/";
    public static final String OSS_PATH= "https://oss-bucket.example/test/json/tongue/";

    /**
     * The host part is whatever ServerIp.of returns for the given address; it is evaluated once,
     * when the class is initialized.
     */
    public static final String BATH_PATH_HUAWEI = "http://" + ServerIp.of("203.0.113.14") + "/tcmzj/tcmask3/";
    public static final String BATH_PATH_LOCAL = "http://192.168.31.70/tcmzj/tcmask3/";

    public static final String GET_Ask3Question = BATH_PATH_HUAWEI + "ask3_zheng_question.php";
    public static final String GET_Ask3Ask2 = BATH_PATH_HUAWEI + "ask3_zheng_ask1.php";
    public static final String GET_Ask3Question_Ask2 = BATH_PATH_HUAWEI + "ask3_zheng_question_ask2.php";
    public static final String SUB_Ask3Question_RESULT = BATH_PATH_HUAWEI + "submit_ask3_select_question.php";


    /**
     * These codes sit in the 600 range, apart from the 101 to 111 codes in IHttpUtils, so they can
     * share one Handler switch with them.
     */
    public static final int GET_ASK3_QUESTION = 601;
    public static final int GET_ASK3_Ask2 = 602;
    public static final int GET_ASK3_QUESTION_Ask2 = 603;
    public static final int SUB_ASK3_QUESTION_RESULT = 604;

    public static final String GET_Hecan_Result_URL = BATH_PATH_HUAWEI + "get_hecan_pythexam_ask3_data.php";
    public static final int GET_Hecan_Result = 605;



}
