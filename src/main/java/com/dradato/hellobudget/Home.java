/*
 * Shows the stored budget, saving goal, remaining balance and list of expenses, and lets the user
 * add expenses. onCreate reads the budget values from the "budgetInfo" preferences and decodes the
 * JSON expense list, read through MySharedPreferences, into the expenses field with Gson. That one
 * list backs the adapter, is appended to by the OK listener and is written back whole on each
 * save. The add, OK and cancel listeners switch between the list layout and the input layout. The
 * settings icon opens Setup and finishes this screen.
 */
package com.dradato.hellobudget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class Home extends AppCompatActivity{

    /**
     * Sum of every stored expense amount, built once in onCreate and never updated afterwards.
     */
    double total = 0;
    double balance = 0;

    private TextView remainingBalance, budgetAmountTxt, savingAmountTxt;
    SharedPreferences budgetInfo;

    ListView BudgetListView;

    private MySharedPreferences sharedPreference;
    private HashSet<String> expenseSet;
    private ArrayList<Expense> expenses;
    private Gson gson;

    private ViewGroup buttonLayout, inputLayout, listViewLayout;

    private EditText textName, textAmount;
    private View btnOK, btnCancel;

    private TextView noData;

    ImageView settings;

    private LinearLayout addExp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        remainingBalance = findViewById(R.id.remainingBalanceTxt);
        budgetAmountTxt = findViewById(R.id.budgetTxt);
        savingAmountTxt = findViewById(R.id.savingTxt);
        // Same preference file that MainActivity, SetSavingGoal and Setup read and write.
        budgetInfo = getSharedPreferences("budgetInfo", MODE_PRIVATE);
        BudgetListView = findViewById(R.id.list_expenses);
        settings = findViewById(R.id.settings);

        buttonLayout = findViewById(R.id.layout_add);
        inputLayout = findViewById(R.id.layout_input);
        addExp = findViewById(R.id.addExp);
        btnOK = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        textName = findViewById(R.id.txt_name);
        textAmount = findViewById(R.id.txt_amount);

        noData = findViewById(R.id.noData);
        listViewLayout = findViewById(R.id.layout_listview);

        // Amounts are stored as strings and shown as typed; with no stored key "0" is shown, and
        // "500" shows as "500 RS".
        budgetAmountTxt.setText(budgetInfo.getString("BUDGET_AMOUNT", "0") + " RS");
        savingAmountTxt.setText(budgetInfo.getString("SAVING_AMOUNT", "0") + " RS");

        gson = new Gson();
        sharedPreference = new MySharedPreferences(getApplicationContext());

        // Must follow the Gson setup just above, because decoding the stored list uses the gson
        // field.
        getExpenseListFromSharedPreference();
        // With no expenses the list is hidden and the empty-state label is shown instead.
        if(expenses.size() == 0) {
            BudgetListView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            getExpenseListFromSharedPreference();
            ListViewAdapter adapter = new ListViewAdapter(this, R.layout.item_listview, expenses);
            BudgetListView.setAdapter(adapter);
            listViewLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            noData.setVisibility(View.GONE);
        }


        // Must finish before the balance is computed below, which subtracts this total; amounts
        // "100" and "50.5" parse to a total of 150.5.
        for(int i = 0; i < expenses.size(); i++) {
            Log.d("TAG", "at " + i + " quantity = " + expenses.get(i).getExpenseAmount());
            total += Double.parseDouble(expenses.get(i).getExpenseAmount());
            Log.d("TAG", "at "+ i + " total = " + total);
        }
        // Balance is the budget minus the expense total, e.g. a budget of "500" with a total of
        // 150.5 shows "349.5Rs". Expenses added later on this screen don't change it until a new
        // Home is created.
        // A budget left blank counts as 0.
        String budgetAmount = budgetInfo.getString("BUDGET_AMOUNT", "0").trim();
        balance = (budgetAmount.isEmpty() ? 0 : Double.parseDouble(budgetAmount)) - total;
        remainingBalance.setText(balance+"Rs");

        addExp.setOnClickListener(onAddListener());

        btnOK.setOnClickListener(onConfirmListener());
        btnCancel.setOnClickListener(onCancelListener());

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means Home is rebuilt from preferences when Setup starts it
                // again, so edited budget values are shown.
                Intent intent = new Intent(Home.this, Setup.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Serializes the whole list and replaces the stored string, so every save rewrites every
     * expense.
     */
    private void saveExpenseListToSharedPreference(ArrayList<Expense> expenseList) {
        String json=gson.toJson(expenseList);
        sharedPreference.saveExpenseList(json);

    }

    /**
     * If decoding yields null, an empty list replaces it, so callers can call size() and add()
     * without null checks.
     */
    private void getExpenseListFromSharedPreference() {
        String json=sharedPreference.getExpenseList();
        Type type=new TypeToken<List<Expense>>(){}.getType();
        expenses=gson.fromJson(json,type);
        if(expenses==null)  {
            expenses=new ArrayList<>();
        }
    }

    /**
     * Shows the input form in place of the list.
     */
    private View.OnClickListener onAddListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listViewLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    private View.OnClickListener onConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get current date and time
                Date currentDate = new Date();
                // hh with a gives a 12-hour clock with an AM/PM marker; the text is stored on the
                // expense as is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                String formattedDate = dateFormat.format(currentDate);

                // Check if name and amount are not empty
                if(! textName.getText().toString().equals("") && ! textAmount.getText().toString().equals("") ) {
                    // Create new Expense object and set its details
                    Expense expense = new Expense();
                    expense.setExpenseName(textName.getText().toString());
                    expense.setExpenseAmount(textAmount.getText().toString());
                    expense.setExpenseDate(formattedDate);

                    // Add the expense to list and save to shared preferences
                    expenses.add(expense);
                    // The input layout stays open after a save, so several expenses can be entered
                    // in a row; Cancel returns to the list.
                    saveExpenseListToSharedPreference(expenses);
                    // Show the list with the new expense, also when it started empty.
                    BudgetListView.setAdapter(new ListViewAdapter(Home.this, R.layout.item_listview, expenses));
                    BudgetListView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    // Clear input fields
                    textName.setText("");
                    textAmount.setText("");
                } else {
                    // If either field is empty nothing is added or saved; the click only writes a
                    // log entry.
                    Log.e("Activity", "null input");
                }
            }
        };
    }

    /**
     * Text already typed stays in the fields for the next time the form is opened.
     */
    private View.OnClickListener onCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show list view and hide input layout
                listViewLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
            }
        };
    }


}
