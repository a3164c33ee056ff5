/*
 * Defines a single int constant, Jingluo, with value 101.
 */
package com.uh.medicine.ui.activity.fenzhen.filedown;

public class ReportResultJsonUtil {
	public static final int Jingluo = 101;
}
