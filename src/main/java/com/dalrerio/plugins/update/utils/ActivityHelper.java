/*
 * Finds every live Activity of the process by reading ActivityThread's internal record map through
 * reflection. killAllActivity uses that list to finish each screen, and exitApp does the same and
 * then ends the process.
 */
package com.dalrerio.plugins.update.utils;

import android.app.Activity;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityHelper {

    // 通过反射获取当前进程中所有的Activity
    public static List<Activity> getAllActivity() {
        List<Activity> list = new ArrayList<Activity>();
        try {
            // 获取ActivityThread的class对象
            Class actThread = Class.forName("android.app.ActivityThread");
            Method acthread_method = actThread.getDeclaredMethod("currentActivityThread");
            acthread_method.setAccessible(true);
            // 获取到当前的 ActivityThread 对象
            Object acthread = acthread_method.invoke(null);
            // 获取到ActivityThread对象中的mActivities列表 里面存放了所有的activity的ActivityClientRecord对象
            Field mActivities = actThread.getDeclaredField("mActivities");
            mActivities.setAccessible(true);

            Class actRecord = Class.forName("android.app.ActivityThread$ActivityClientRecord");

            // Each value in this map is an ActivityClientRecord; its activity field is read below,
            // and records whose activity is null are skipped.
            Map mActRecord = (Map) mActivities.get(acthread);

            for (Object key : mActRecord.keySet()) {
                Object value = mActRecord.get(key);
                // The field lookup is repeated for every record, so a missing field fails on the
                // first record and the list comes back empty.
                Field activityField = actRecord.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(value);
                if (activity != null) {
                    list.add(activity);
                }
            }

        } catch (Exception e) {
            // Any reflection failure is only printed, so the caller gets whatever was collected
            // before it, possibly an empty list, and never an exception.
            e.printStackTrace();
        }
        return list;
    }

    // 结束所有的Activity
    public static void killAllActivity() {
        List<Activity> list = getAllActivity();
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            activity.finish();
        }
    }


    public static void exitApp() {
        killAllActivity();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }
}
