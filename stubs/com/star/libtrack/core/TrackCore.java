// Plain stand-in for the TrackCore tracking SDK: keeps and logs the events it is given.
package com.star.libtrack.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TrackCore {

    /** Every event received, as "name uid extra", oldest first. */
    public static final List<String> events = new ArrayList<>();

    private static final String uid = UUID.randomUUID().toString();

    public static String getUid() {
        return uid;
    }

    public static void submitCustomEvent(String name, String uid, Map<String, String> extData) {
        String event = name + " " + uid + " " + extData;
        events.add(event);
        Log.d("TrackCore", event);
    }
}
