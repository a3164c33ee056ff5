/*
 * Declares the hecan server URLs, the integer request codes and the request methods that HttpUtils
 * implements. Each method is meant to send one request whose reply is identified by its code. The
 * constants are implicitly static, so implementing classes use them unqualified.
 */
package com.uh.medicine.utils.hecan;

import com.uh.medicine.utils.ServerIp;

import java.util.Map;

/**
 * 合参接口 定义
 */
public interface IHttpUtils {

    /**
     * The Java API bases differ only by path on port 8080; the PHP base uses the default port.
     */
    public static final String BATH_PATH_HECAN = "http://" + ServerIp.of("203.0.113.14") + ":8080/HecanAPI/";
    public static final String BATH_PATH_HECAN_ASK3 = "http://" + ServerIp.of("203.0.113.14") + ":8080/HecanAPIAsk3/";
    public static final String BATH_PATH_HECAN_PHP = "http://" + ServerIp.of("203.0.113.14") + "/tcmhecan/";
    public static final String BATH_PATH_HECAN_PUSLE = "http://" + ServerIp.of("203.0.113.14") + ":8080/HecanAPIPusle/";
    public static final String BATH_PATH_HECAN_PUSLEFu = "http://" + ServerIp.of("203.0.113.14") + ":8080/HecanAPIPusleFu/";
    /**
     * This base points at the same report server as Ask3Url.BATH_PATH_REPORT.
     */
    public static final String BATH_PATH_REPORT = "http://app.example:8183/tcmzj/tcmreport/";

    public static final String AnalyzePusle_HAND_DATA = BATH_PATH_HECAN_PUSLE + "AnalyzePusle";
    public static final String AnalyzePusleFu_HAND_DATA = BATH_PATH_HECAN_PUSLEFu + "AnalyzePusleFu";
    public static final String AnalyzeTongue_HAND_DATA = BATH_PATH_HECAN + "AnalyzeTongue";
    public static final String AnalyzeASK2_DATA = BATH_PATH_HECAN + "AnalyzeAsk2";
    public static final String AnalyzeVoice_DATA = BATH_PATH_HECAN + "AnalyzeVoice";
    public static final String AnalyzeResult_DATA = BATH_PATH_HECAN + "AnalyzeResult";

    public static final String HecanResult_DATA = BATH_PATH_HECAN + "HecanResult";
    public static final String HecanPatnoNew_DATA = BATH_PATH_HECAN + "HecanNewPatno";

    public static final String Zhaoshang_DATA = BATH_PATH_REPORT + "zhaoshang.php";
    public static final String History_DATA = BATH_PATH_HECAN_PHP + "get_hecan_data_list.php";

    public static final String Ask3AnalyzeResult_DATA = BATH_PATH_HECAN_ASK3 + "Ask3AnalyzeResult";

    /**
     * Codes 101 to 111 are all distinct, so each one identifies a single kind of reply when used
     * as msg.what.
     */
    public static final int AnalyzePusle_HAND = 101;
    public static final int AnalyzeTongue_HAND = 102;
    public static final int AnalyzeASK2 = 103;
    public static final int AnalyzeVoice = 104;
    public static final int HecanResult = 105;
    public static final int HecanPatnoNew = 106;
    public static final int AnalyzeResult = 107;
    public static final int Zhaoshang = 108;
    public static final int History = 109;
    public static final int AnalyzePusleFu_HAND = 110;

    public static final int Ask3AnalyzeResult = 111;

    public static final int NOT_NET_WORK = 401;

    /**
     * Takes the request code, target URL and form fields; the specific methods below all go
     * through this.
     */
    public void send2Web(int method, String url, Map<String, String> params);
    public void analyzepusle(Map<String, String> list);
    public void analyzepuslefu(Map<String, String> list);
    public void analyzetongue(Map<String, String> list);
    public void analyzeask2(Map<String, String> list);
    public void analyzevoice(Map<String, String> list);
    public void analyzeresult(Map<String, String> list);
    public void hecanresult(Map<String, String> list);
    public void hecanpatnonew(Map<String, String> list);
    public void hecanzhaoshang(Map<String, String> list);
    public void hecanhistory(Map<String, String> list);

    public void Ask3AnalyzeResult(Map<String, String> list);
}
