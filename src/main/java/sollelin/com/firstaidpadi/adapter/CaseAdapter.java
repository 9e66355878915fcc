/*
 * Fills two-line list rows from Case items, with the name on the top line and the description
 * below it.
 */
package sollelin.com.firstaidpadi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sollelin.com.firstaidpadi.model.Case;

/**
 * Shows each case's name and description, in the list's order.
 */
public class CaseAdapter extends ArrayAdapter<Case> {

    public CaseAdapter(Context context, ArrayList<Case> cases) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, cases);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base getView inflates or reuses the row and fills text1 with the item's string,
        // which the two lines below replace.
        View row = super.getView(position, convertView, parent);
        Case item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getDesc());
        return row;
    }
}
