/*
 * Masks the middle digits of a phone number for display.
 */
package com.branefen.sdk.common.utils;

public class TextUtil {

    /** 13812345678 显示为 138****5678 */
    public static String hidePhoneText(String phone) {
        // Null or shorter input is returned unchanged; longer input keeps everything from index 7,
        // so a 12-character string shows 5 trailing characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
