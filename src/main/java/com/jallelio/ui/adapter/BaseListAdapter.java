package com.jallelio.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * List adapter of the legacy screens: each row is a map, and the value under from[i] is shown in the
 * view with id to[i] of the row layout (text for a TextView, a drawable or resource id for an
 * ImageView). A second list, row for row, may give a background drawable for the view of a key.
 */
public class BaseListAdapter extends BaseAdapter {

    private final List<? extends Map<String, ?>> data;
    private final List<? extends Map<String, ?>> backgrounds;
    private final int resource;
    private final String[] from;
    private final int[] to;

    public BaseListAdapter(List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        this(data, null, resource, from, to);
    }

    public BaseListAdapter(List<? extends Map<String, ?>> data, List<? extends Map<String, ?>> backgrounds,
                           int resource, String[] from, int[] to) {
        this.data = data;
        this.backgrounds = backgrounds;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        Map<String, ?> row = data.get(position);
        Map<String, ?> background = backgrounds != null && position < backgrounds.size() ? backgrounds.get(position) : null;
        for (int i = 0; i < from.length && i < to.length; i++) {
            View v = view.findViewById(to[i]);
            if (v == null) continue;
            Object value = row.get(from[i]);
            if (v instanceof TextView) {
                ((TextView) v).setText(value == null ? "" : value.toString());
            } else if (v instanceof ImageView) {
                if (value instanceof Drawable) ((ImageView) v).setImageDrawable((Drawable) value);
                else if (value instanceof Integer) ((ImageView) v).setImageResource((Integer) value);
            }
            Object drawable = background != null ? background.get(from[i]) : null;
            if (drawable instanceof Drawable) v.setBackground((Drawable) drawable);
        }
        return view;
    }
}
