/*
 * Treats null, empty and whitespace-only strings alike as empty, because trim runs before the
 * length check.
 */
package com.uh.medicine.data.zz.common.beanutil;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
