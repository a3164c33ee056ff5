/*
 * ArrayAdapter that shows each string of the list in the platform's one-line list item layout.
 */
package com.uh.medicine.ui.calendar;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 文字列表
 */
public class TestAdapter extends ArrayAdapter<String> {

    public TestAdapter(ArrayList<String> data, Context context) {
        super(context, android.R.layout.simple_list_item_1, data);
    }
}
