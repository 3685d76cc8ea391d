/*
 * Stand-in for the maker's list adapter base (not served by any registry): the members that this
 * app's adapters use.
 */
package com.hb.common.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> dataList;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows the given items in place of the ones shown. */
    public void setData(List<T> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    /** Adds items below the ones shown (a further page). */
    public abstract void addDataToFooter(List<T> datas);

    /** Adds items above the ones shown (a refresh). */
    public abstract void addDataToHeader(List<T> datas);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
