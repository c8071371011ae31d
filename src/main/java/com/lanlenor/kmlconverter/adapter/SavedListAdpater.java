/*
 * Shows a list of KmlBean items as rows, each row filling two text views from the item's name and
 * date fields.
 */
package com.lanlenor.kmlconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.model.KmlBean;

import java.util.List;

/**
 * Rows of the converted files in the output folder: name and date, in the KML list's row layout.
 */
public class SavedListAdpater extends ArrayAdapter<KmlBean> {

    /**
     * Passes 0 as the resource because getView below inflates its own row layout, so the adapter's
     * default row layout is never used.
     */
    public SavedListAdpater(Context context, List<KmlBean> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row recycled by the list view is reused as is, and only its two texts are rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_item_kmllist, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtKmlList)).setText(getItem(position).name);
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(getItem(position).date);
        return convertView;
    }
}
