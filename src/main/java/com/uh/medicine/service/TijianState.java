/*
 * Holds static, mutable status strings for the inquiry, face, tongue, smell and pulse steps plus
 * patno, shared by every caller in the process.
 */
package com.uh.medicine.service;

public class TijianState {
	public static  String inquirystate="1";
	public static  String facestate="0";
	public static  String tonguestate="0";
	public static  String smellstate="0";
	public static  String pulsestate="0";
	public static  String patno="";
	
	
}
