// Stand-in for the maker's resource helper (com.doraemon.apkreflect): layouts, views, strings and drawables looked up by name through getIdentifier.
package com.doraemon.apkreflect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ReflectResource {

    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    /** A helper bound to this context, so layouts inflate with the caller's theme. */
    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    private int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public View getLayoutView(String name) {
        return LayoutInflater.from(context).inflate(getLayoutId(name), null);
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }

    /** The view of that id name under root, or null. */
    public View getWidgetView(View root, String name) {
        int id = getId(name);
        return root == null || id == 0 ? null : root.findViewById(id);
    }

    public String getString(String name) {
        int id = getIdentifier(name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }
}
