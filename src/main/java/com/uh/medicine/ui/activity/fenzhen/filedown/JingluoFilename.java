/*
 * Builds download URLs by joining a fixed base path, the given name and ".txt"; jingluo and zangfu
 * names use separate base folders.
 */
package com.uh.medicine.ui.activity.fenzhen.filedown;

public class JingluoFilename {
	private static String OSS_JINGLUO_JSON_BASEPATH = "https://oss.example/tcm/hecan/result/json_jingluo/";
	private static String OSS_ZANGFU_JSON_BASEPATH = "https://oss.example/tcm/hecan/result/json_zangfu/";
	
	public static String getFilename_jingluo(String JINGLUO_NAME) {
		// A null name becomes "null" in the URL.
		return OSS_JINGLUO_JSON_BASEPATH + JINGLUO_NAME + ".txt";
	}

	public static String getFilename_zangfu(String ZANGFU_NAME) {
		return OSS_ZANGFU_JSON_BASEPATH + ZANGFU_NAME + ".txt";
	}
}
