/*
 * Holds distinct int codes from 101 to 108 in one place, so they can serve as Handler message ids
 * or request codes without clashing.
 */
package com.uh.medicine.ui.activity.analyze.uinew.yinsitip;

public class QuanxianUtil {
    public final static int Msg_WRITE_EXTERNAL_STORAGE = 101;
    public static final int Record_audio = 102;
    public static final int Face_permission = 103;
    public static final int Tongue_permission = 104;
    public static final int Voice_permission = 105;
    public static final int pusle_permission = 106;
    public static final int hecan_permission = 107;
    public static final int hecan_permission_ok = 108;

}
