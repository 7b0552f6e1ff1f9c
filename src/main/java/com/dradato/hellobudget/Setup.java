/*
 * Settings screen for editing the budget and saving goal and for deleting all stored expenses.
 * Fields are prefilled from budgetInfo; Update saves both as entered, and Cancel only blanks the
 * fields. Update, clear and back each start a new Home and finish this screen.
 */
package com.dradato.hellobudget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class Setup extends AppCompatActivity {

    EditText budget, goal;
    SharedPreferences budgetInfo;
    MySharedPreferences sharedPreferences;

    Button update, cancel, clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        budgetInfo = getSharedPreferences("budgetInfo", MODE_PRIVATE);

        budget = findViewById(R.id.txtBudget);
        goal = findViewById(R.id.txtGoal);
        update = findViewById(R.id.btn_up);
        cancel = findViewById(R.id.btn_cl);
        clear = findViewById(R.id.btn_clear);

        sharedPreferences = new MySharedPreferences(getApplicationContext());

        // Shows "0" for a value that was never stored.
        budget.setText(budgetInfo.getString("BUDGET_AMOUNT", "0"));
        goal.setText(budgetInfo.getString("SAVING_AMOUNT", "0"));

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = budgetInfo.edit();
                // Values are stored exactly as typed, spaces included; Home trims only the budget
                // before parsing it.
                editor.putString("BUDGET_AMOUNT", budget.getText().toString());
                editor.putString("SAVING_AMOUNT", goal.getText().toString());
                editor.apply();

                Intent intent = new Intent(Setup.this, Home.class);
                startActivity(intent);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields get a single space, not empty text; if Update follows, Home trims the
                // budget " " to empty and counts it as 0.
                budget.setText(" ");
                goal.setText(" ");
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the expense list, not the budget values. Home finished before
                // opening this screen, so a new Home is started, as on update and back.
                sharedPreferences.remove();
                startActivity(new Intent(Setup.this, Home.class));
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; Home is then started again.
        super.onBackPressed();
        startActivity(new Intent(Setup.this, Home.class));
        finish();
    }
}
