/*
 * Fills two-line list rows from Ambulance items, with the phone number on the top line and the
 * description below it.
 */
package sollelin.com.firstaidpadi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sollelin.com.firstaidpadi.model.Ambulance;

/**
 * Shows each emergency number and its description, in the list's order.
 */
public class AmbulanceAdapter extends ArrayAdapter<Ambulance> {

    public AmbulanceAdapter(Context context, ArrayList<Ambulance> ambulances) {
        // text1 lets the base ArrayAdapter bind the row with the item's string; getView then
        // overwrites both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, ambulances);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        Ambulance item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getPhone());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getDesc());
        return row;
    }
}
