/*
 * Static checks for form input and for choosing pages after login; each format check rejects null,
 * and matches() must cover the whole string.
 */
package com.branefen.sdk.common.utils;

import android.text.TextUtils;

/**
 * 输入校验与登录后页面判断
 */
public class CheckUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits, starting with 1 and then 3 to 9; spaces or a prefix make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkVerifiCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /** 任一为空即为 true */
    public static boolean checkTextEmpty(String... texts) {
        // An empty argument list returns false.
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /** 账号：6-20 位字母、数字或下划线 */
    public static boolean isAccountValid(String account) {
        return account != null && account.matches("[A-Za-z0-9_]{6,20}");
    }

    /** 密码：6-20 位可见字符，不含空格 */
    public static boolean isPasswordValid(String password) {
        // Printable ASCII from 0x21 to 0x7e only, so spaces and non-ASCII characters fail.
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }

    /** 18 位身份证号：前 17 位数字，末位为按权重算出的校验码 */
    public static boolean is18ByteIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, seventeen zeros give sum 0 and index 0, so the last character must be '1';
        // a lowercase x is accepted through toUpperCase.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    /** 未绑定手机（mobile_status 不为 1）时需显示绑定页 */
    public static boolean isNeedShowBindPhone(int mobileStatus) {
        // Every value other than 1, including 0, counts as unbound.
        return mobileStatus != 1;
    }

    /** identity_status 为 1（需实名）时显示实名页 */
    public static boolean isNeedShowIdentify(int identityStatus) {
        return identityStatus == 1;
    }
}
