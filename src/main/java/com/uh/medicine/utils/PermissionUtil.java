/*
 * Holds six distinct int request codes, 100 through 105, one per permission or capture feature,
 * for matching permission results to their requests.
 */
package com.uh.medicine.utils;

public class PermissionUtil {
    public static final int Camera = 100;
    public static final int Write_extal_storage =101;
    public static final int Record_audio =102;
    public static final int Face_permission =103;
    public static final int Tongue_permission =104;
    public static final int Voice_permission =105;
}
