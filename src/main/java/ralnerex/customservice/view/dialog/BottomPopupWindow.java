/*
 * Bottom-anchored, full-width choice dialog whose layout, views and colours are found by resource
 * name, with one clickable row per added item. builder() creates the dialog and the view fields,
 * so it must run before setTitle, setCancelable, setCanceled and show, which use them.
 * addSheetItem and setOnCancelBtnListener only store state, so they can be called any time before
 * the clicks they affect. Each row click, the cancel button and the back key dismiss the dialog
 * first and then call their listener.
 */
package ralnerex.customservice.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择框：标题、若干选项、取消按钮。布局、控件和颜色按名字从资源中查找。
 */
public class BottomPopupWindow {

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout layoutContent;
    private View viewLine;
    private TextView tvCancel;
    /**
     * Read only when cancel or back fires; while it is null, those actions just dismiss.
     */
    private OnPopupBtnListener popupBtnListener;
    /**
     * Kept across show() calls; each show rebuilds every row from this list, so items added later
     * appear on the next show.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public BottomPopupWindow(Context context) {
        this.context = context;
    }

    public BottomPopupWindow builder() {
        // res() returns 0 for a name missing from the app's resources, and inflating identifier 0
        // throws, so this layout must exist in the host package.
        View view = LayoutInflater.from(context).inflate(res("popup_window_bottom_layout", "layout"), null);
        // Minimum width is the screen width, so the sheet spans it.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        tvTitle = view.findViewById(res("tv_popup_window_title", "id"));
        layoutContent = view.findViewById(res("layout_popup_window_content", "id"));
        viewLine = view.findViewById(res("view_line", "id"));
        tvCancel = view.findViewById(res("tv_popup_window_cancel", "id"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (popupBtnListener != null) {
                    popupBtnListener.onCancel();
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The key-up of back is consumed here, so back dismisses and reports onBack even after
        // setCancelable(false); key-down and every other key fall through to the dialog's own
        // handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                dialog.dismiss();
                if (popupBtnListener != null) {
                    popupBtnListener.onBack();
                }
                return true;
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        }
        return this;
    }

    public BottomPopupWindow setTitle(String title) {
        tvTitle.setText(title);
        // Title and divider become visible together; without setTitle they keep the visibility the
        // layout gives them.
        tvTitle.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomPopupWindow setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BottomPopupWindow setCanceled(boolean cancel) {
        // Dismissal by touching outside goes through the dialog's cancel, which calls neither
        // onCancel nor onBack.
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomPopupWindow setOnCancelBtnListener(OnPopupBtnListener listener) {
        this.popupBtnListener = listener;
        return this;
    }

    public BottomPopupWindow addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clears rows left by an earlier show so repeated calls do not duplicate them.
        layoutContent.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItems.size(); i++) {
            // Rows report 1-based positions: the first item added calls onClick(1) and the third
            // calls onClick(3).
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            // The colour name from SheetItemColor is resolved in the host package; this getColor
            // overload needs API 23 or later.
            textView.setTextColor(context.getResources().getColor(res(item.color.colorName, "color"), null));
            // Row height is 48 dp in pixels, e.g. 96 px at density 2.0; the int cast drops any
            // fraction.
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            layoutContent.addView(textView);
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after show() so the full-width, content-height layout applies to the shown
            // window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Resource identifier for a name and type in the app's own package, or 0 when there is none.
     */
    private int res(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds the name of a colour resource, which show() resolves.
         */
        Blue("action_sheet_blue"), Red("action_sheet_red");

        private final String colorName;

        SheetItemColor(String colorName) {
            this.colorName = colorName;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based position of the clicked row.
         */
        void onClick(int which);
    }

    /** 取消按钮与返回键 */
    public interface OnPopupBtnListener {
        void onCancel();

        void onBack();
    }
}
