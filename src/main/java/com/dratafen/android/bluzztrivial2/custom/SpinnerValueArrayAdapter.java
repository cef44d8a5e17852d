/*
 * An ArrayAdapter that draws every SpinnerValue, in both the closed spinner and its drop-down
 * list, with one row layout showing the label and an optional icon. getView and getDropDownView
 * both delegate to getCustomView, which reuses the recycled row when there is one.
 */
package com.dratafen.android.bluzztrivial2.custom;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratafen.android.bluzztrivial2.R;

import java.util.ArrayList;

public class SpinnerValueArrayAdapter<T> extends ArrayAdapter<SpinnerValue>{

    LayoutInflater inflater;
    private Context context;
    public Resources res;
    private ArrayList<SpinnerValue> data;

    public SpinnerValueArrayAdapter(Context c, int textViewResourceId, ArrayList<SpinnerValue> objects) {
        super(c, textViewResourceId, objects);
        this.context = c;
        inflater = ( LayoutInflater ) c.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.data = objects;
        res = c.getResources();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * The row is rebuilt from the item at position in the list given to the constructor.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if(convertView==null) row = inflater.inflate(R.layout.row_spinnervalue, parent, false);
        SpinnerValue spinnerValue = data.get(position);

        TextView nametv = (TextView) row.findViewById(R.id.row_spinnervalue_name_textview);
        ImageView icon = (ImageView) row.findViewById(R.id.row_spinnervalue_imageview);

        nametv.setText(spinnerValue.getText());

        // Items built with an icon string have drawableID 0, so they take this branch and the
        // image is hidden rather than loaded; visibility is set in both branches because a
        // recycled row may still be hidden from an earlier item.
        if (spinnerValue.getIconString() != null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(context, spinnerValue.getDrawableID()));
            icon.setVisibility(View.VISIBLE);
        }


        return row;
    }

}
