// Plain stand-in for the TrackingIO tracking SDK: keeps and logs what it is given.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrackingIO {

    /** Every call received, as "name arguments", oldest first. */
    public static final List<String> calls = new ArrayList<>();

    private static void keep(String name, Object... args) {
        String call = name + " " + Arrays.toString(args);
        calls.add(call);
        Log.d("TrackingIO", call);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        keep("init", appKey, channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        keep("register", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        keep("login", accountId);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        keep("paymentStart", transactionId, paymentType, currencyType, currencyAmount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        keep("payment", transactionId, paymentType, currencyType, currencyAmount);
    }

    public static void setEvent(String eventName, Map<String, Object> extra) {
        keep("event", eventName, extra);
    }

    public static void exitSdk() {
        keep("exit");
    }
}
