/*
 * A ListView adapter that keeps its own copy of the items given to setItems and answers the count,
 * the item and the row id from that copy. On the first row, getView takes the context and an
 * inflater from the list's parent, then hands each row to the subclass's getItemView.
 */
package com.soldavio.six.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items. Subclasses build each row in getItemView, with the
 * context and inflater of the list they are shown in.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * setItems copies into this list, so later changes to the list passed in are not shown until
     * setItems is called again.
     */
    private final List<T> items = new ArrayList<>();

    public void setItems(List<T> newItems) {
        items.clear();
        // Null clears the adapter, so the list shows no rows.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row slot, not a particular item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set only once, from the first parent, so context and inflater are null until the first
        // row is requested.
        if (context == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
