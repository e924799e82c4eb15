/*
 * Keeps its own copy of the data and recycles rows. A new row view gets a holder from
 * createHolder, wired by initView and stored as the view's tag. A recycled view reuses that tag,
 * and bindView refills the row for the current position.
 */
package com.branefen.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类创建行视图和持有者，行视图复用时沿用其持有者
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<>();

    public abstract View createView(int position, ViewGroup parent);

    public abstract BaseHolder<T> createHolder(int position);

    /**
     * Copies the elements, so later changes to the caller's list are not seen; null just empties
     * the adapter.
     */
    public void resetData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids refer to different items after resetData.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            convertView = createView(position, parent);
            holder = createHolder(position);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views carry the tag set in the branch above, so the unchecked cast relies
            // on every row view having been made there.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bindView(position, getItem(position));
        return convertView;
    }
}
