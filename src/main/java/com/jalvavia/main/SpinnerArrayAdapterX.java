/*
 * Adapts a string array for a Spinner, drawing the closed selection in white and the open list in
 * black, both at 14sp. Each view method reuses the recycled row when one is passed in, otherwise
 * inflates a platform spinner layout, then fills its standard text1 TextView from the array.
 */
package com.jalvavia.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerArrayAdapterX extends ArrayAdapter<String> {
    private Context mContext;
    /**
     * Same array handed to the superclass, so a position the Spinner passes in indexes it
     * directly; replacing it without updating the superclass would put the shown text out of step
     * with the item count.
     */
    private String[] mStringArray;
    public SpinnerArrayAdapterX(Context context, String[] stringArray) {
        super(context, android.R.layout.simple_spinner_item, stringArray);
        this.mContext = context;
        this.mStringArray = stringArray;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

        textView.setText(mStringArray[position]);
        // setTextSize with a bare float uses sp units, so this scales with the user's font size
        // setting.
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);
        textView.setTextSize(14);
        // White is used only for the closed view, so it must sit on a dark Spinner background to
        // be readable.
        textView.setTextColor(Color.WHITE);
        return convertView;
    }
}
