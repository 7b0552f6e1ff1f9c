/*
 * Binds each Expense of a list to a row built from item_listview, showing its name, its amount
 * with a " Rs" suffix, and its date. A new row is inflated only when convertView is null; its
 * ViewHolder is stored in the row's tag so the three TextView lookups happen once per row and
 * recycled rows reuse them.
 */
package com.dradato.hellobudget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<Expense> {
    /**
     * Kept to obtain the layout inflater in getView.
     */
    private Activity activity;

    public ListViewAdapter(Activity activity, int resourceId,
                              List<Expense> expenses) {
        super(activity, resourceId, expenses);
        this.activity = activity;
    }

    private static class ViewHolder {

        private TextView name, amount, date;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            amount = view.findViewById(R.id.amount);
            date = view.findViewById(R.id.date);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the layout for each listview item
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Create ViewHolder to cache views for performance optimization
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Every row inflated above gets a holder, so a recycled row always has one in its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Get the expense corresponding to the position
        Expense expense = getItem(position);

        // Update the TextView elements with the expense details
        viewHolder.name.setText(expense.getExpenseName());
        // An amount of "150" is shown as "150 Rs".
        viewHolder.amount.setText(expense.getExpenseAmount() + " Rs");
        viewHolder.date.setText(expense.getExpenseDate());

        return convertView;
    }
}
