/*
 * Feeds a list of PayWay entries to an Android list view. Each row shows an icon chosen by the
 * entry's type, its name and a selection marker. The chosen row is kept as an index in selectItem,
 * which starts at 0 so the first entry is marked. setSelectItem only changes the index; the list
 * must be refreshed for the markers to redraw. Layouts and drawables are looked up by resource
 * name through ReflectResource.
 */
package com.branefen.sdk.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;
import com.branefen.sdk.pay.bean.PayWay;

import java.util.List;

public class PaywaysAdapter extends BaseAdapter
{
    private Context context;
    private List<PayWay> paywayList;
    private int selectItem = 0;

    public PaywaysAdapter(Context context, List<PayWay> payways) {
        this.context = context;
        paywayList = payways;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return paywayList != null && paywayList.size() != 0 ? paywayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paywayList != null && paywayList.size() != 0 ? paywayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no view state carries
        // over between positions.
        View view = ReflectResource.getInstance(context).getLayoutView("x_pay_item");
        ImageView ivIcon = (ImageView)ReflectResource.getInstance(context).getWidgetView(view,"iv_icon");
        TextView tvName = (TextView) ReflectResource.getInstance(context).getWidgetView(view,"tv_payname");
        ImageView ivSelect = (ImageView)ReflectResource.getInstance(context).getWidgetView(view,"iv_select");
        ivIcon.setImageResource(getResByType(paywayList.get(position).getType()));
        tvName.setText(paywayList.get(position).getName());
        // Only the row whose position equals selectItem gets common_cells_selected; for example,
        // selectItem 1 marks the second row and every other row gets common_cells_reveal.
        if (selectItem == position) {
            ivSelect.setImageResource(ReflectResource.getInstance(context).getDrawableId("common_cells_selected"));
        } else {
            ivSelect.setImageResource(ReflectResource.getInstance(context).getDrawableId("common_cells_reveal"));
        }

        return view;
    }

    /**
     * Types 3, 4 and 384 map to the alipayico drawable, and 315, 383 and 385 map to bankico. Any
     * other type returns 0, which leaves the row icon without an image.
     */
    private int getResByType(int type) {
        switch (type) {
            case 3: //支付宝
            case 4:
            case 384:
                return ReflectResource.getInstance(context).getDrawableId("alipayico");
            case 315:
            case 383:
            case 385:
                return ReflectResource.getInstance(context).getDrawableId("bankico");
        }
        return 0;
    }
}
