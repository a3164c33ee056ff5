/*
 * Holds two base addresses and two GET_PUSLE_HAND URLs, each made from BATH_PATH_PUSLE plus a
 * script name, with their int codes.
 */
package com.uh.medicine.utils.improve;

public class PusleUrl {
	public static final String BATH_PATH = "http://api.clinic-service.example:8183/tcmapionline/";
	public static final String BATH_PATH_PUSLE = "http://api.clinic-service.example:8183/tcmpusle/";
	public static final String GET_PUSLE_HAND_DATA = BATH_PATH_PUSLE+"get_puslehand_data.php";
	public static final String GET_PUSLE_HAND_DATA_DETAIL = BATH_PATH_PUSLE+"get_puslehand_data_detail.php";
	public static final int GET_PUSLE_HAND=117;
	/**
	 * Same value, 117, as GET_PUSLE_HAND.
	 */
	public static final int GET_PUSLE_HAND_DETAIL=117;
}
