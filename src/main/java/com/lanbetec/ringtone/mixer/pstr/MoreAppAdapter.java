/*
 * Feeds a grid one ImageView per Data item, in list order, each showing that item's image
 * resource; an item's id is its position, and a view handed back for reuse keeps its object but
 * gets the new item's image.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter of the store links: one image per item, in list order.
 */
public class MoreAppAdapter extends BaseAdapter {
    private Context context;
    private List<Data> data;

    public MoreAppAdapter(Context context, List<Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only returns ImageViews, so any recycled view is one
        // of them.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(data.get(position).getImg());
        return imageView;
    }
}
