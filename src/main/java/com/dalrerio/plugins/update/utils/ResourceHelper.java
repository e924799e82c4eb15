/*
 * Looks up resource ids by name within the app's own package, with one wrapper per resource type,
 * each delegating to Resources.getIdentifier.
 */
package com.dalrerio.plugins.update.utils;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class ResourceHelper {

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource with that name and type exists, so callers must check before
        // using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }
}
