/*
 * Holds hecan pulse and tongue endpoint URLs with their request codes. Both URLs and the codes 101
 * and 102 match those in IHttpUtils.
 */
package com.uh.medicine.utils.hecan;

import com.uh.medicine.utils.ServerIp;

/**
 * 合参接口  URL
 */
public class HecanUrl {

    public static final String BATH_PATH_HECAN = "http://" + ServerIp.of("203.0.113.14") + ":8080/HecanAPI/";
    public static final String AnalyzePusle_HAND_DATA = BATH_PATH_HECAN + "AnalyzePusle";
    /**
     * Despite its name, this resolves to the AnalyzeTongue endpoint on the same base as
     * BATH_PATH_HECAN.
     */
    public static final String GET_PUSLE_HAND_DATA_DETAIL = "http://" + ServerIp.of("203.0.113.14") + ":8080/HecanAPI/AnalyzeTongue";

    public static final int AnalyzePusle_HAND = 101;
    public static final int GET_PUSLE_HAND_DETAIL = 102;

}
