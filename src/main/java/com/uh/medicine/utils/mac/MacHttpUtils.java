/*
 * Holds the base address and full URL of the check_mac endpoint, paired with its int code 3001.
 */
package com.uh.medicine.utils.mac;

/**
 * Mac码http请求
 * */
public class MacHttpUtils {
    public static final int Check_Mac=3001;
    public static final String Check_Mac_URL="http://api.clinic-service.example:8183/tcmzj/mac_api/check_mac.php";
    public static final String BATH_PATH_Mac = "http://api.clinic-service.example:8183/tcmzj/mac_api/";
}
