/*
 * Static helpers that wire input widgets together: a button enabled only while every given field
 * has text, a clear icon visible only while its field is focused and non-empty, and an eye icon
 * that switches password masking. Each binder installs its listeners and then runs its update
 * once, so the widgets start in the right state. saveViewBitmap renders a laid-out view into a PNG
 * file.
 */
package com.branefen.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.branefen.sdk.callback.BaseTextWatcher;

import java.io.File;
import java.io.FileOutputStream;

public class ViewUtil {

    /** 所有输入框都有内容时按钮才可点 */
    public static void bindButtonEnable(final Button button, final EditText... edits) {
        // One watcher is shared by all fields, so editing any of them re-checks all of them; with
        // no fields passed, the button ends up enabled.
        BaseTextWatcher watcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = true;
                for (EditText edit : edits) {
                    // For fields "a", "", "b" this gives true & false & true = false.
                    enable &= !TextUtils.isEmpty(edit.getText());
                }
                button.setEnabled(enable);
            }
        };
        for (EditText edit : edits) {
            edit.addTextChangedListener(watcher);
        }
        // The argument is unused, so passing null just applies the starting state.
        watcher.afterTextChanged(null);
    }

    /** 输入框有焦点且有内容时显示删除图标，点击清空 */
    public static void bindFocusVisiable(final EditText edit, final View delete) {
        if (delete == null) {
            return;
        }
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                delete.setVisibility(edit.hasFocus() && !TextUtils.isEmpty(edit.getText()) ? View.VISIBLE : View.INVISIBLE);
            }
        };
        edit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                update.run();
            }
        });
        // A view holds only one focus listener, so this replaces any listener set earlier on the
        // field.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                update.run();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher above, which hides the icon again.
                edit.setText("");
            }
        });
        update.run();
    }

    /** 眼睛图标选中时明文显示密码，点击切换 */
    public static void bindPassowrdVisiable(final ImageView eye, final EditText edit) {
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eye.setSelected(!eye.isSelected());
                showPassword(eye.isSelected(), edit);
            }
        });
        showPassword(eye.isSelected(), edit);
    }

    private static void showPassword(boolean visible, EditText edit) {
        edit.setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Setting the input type can move the cursor to the start, so it is put back at the end;
        // for the text "abc" the selection becomes 3.
        edit.setSelection(edit.getText().length());
    }

    /** 把控件画成 PNG 存到 path */
    public static boolean saveViewBitmap(View view, String path) {
        // A view that has not been laid out has zero size, so it returns false before any file is
        // touched.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtil.e("saveViewBitmap " + e);
            return false;
        } finally {
            // Runs on every path, so the bitmap's pixels are released whether or not the write
            // succeeded.
            bitmap.recycle();
        }
    }
}
