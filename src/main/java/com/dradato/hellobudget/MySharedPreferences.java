/*
 * Stores and reads the expense list as one JSON string in the "expenseInfo" preference file. The
 * editor made in the constructor is shared by save and remove; saveExpenseList commits
 * synchronously, while remove clears every key in this file and applies in the background.
 */
package com.dradato.hellobudget;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    private Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "expenseInfo";

    // Key of the JSON expense list. Stored data already uses the name "date".
    private static final String EXPENSE_LIST = "date";


    public MySharedPreferences(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void saveExpenseList(String json) {
        editor.putString(EXPENSE_LIST, json);
        editor.commit();
    }

    public String getExpenseList() {
        return pref.getString(EXPENSE_LIST, "");

    }

    public void remove(){
        editor.clear();
        editor.apply();
    }
}
