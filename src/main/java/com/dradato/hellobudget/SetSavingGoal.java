/*
 * Second setup step: saves the budget received from SetBudget together with the entered saving
 * goal in budgetInfo, then opens Home. Once BUDGET_AMOUNT is stored, MainActivity goes straight to
 * Home on later launches.
 */
package com.dradato.hellobudget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class SetSavingGoal extends AppCompatActivity {

    private EditText savingAmountEdt;

    private Button toMainBtn;

    SharedPreferences budgetInfo;

    String budgetAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_saving_goal);

        savingAmountEdt = findViewById(R.id.savingAmountEdt);
        toMainBtn = findViewById(R.id.toMainBtn);

        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent.
        budgetAmount = intent.getStringExtra("BUDGET_AMOUNT");

        budgetInfo = getSharedPreferences("budgetInfo", MODE_PRIVATE);

        toMainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String savingAmount = savingAmountEdt.getText().toString();
                SharedPreferences.Editor editor = budgetInfo.edit();
                editor.putString("BUDGET_AMOUNT", budgetAmount);
                editor.putString("SAVING_AMOUNT", savingAmount);
                // apply writes to disk in the background but updates the in-memory values at once,
                // so the Home started next reads the new amounts.
                editor.apply();

                Intent homeIntent = new Intent(SetSavingGoal.this, Home.class);
                startActivity(homeIntent);
                finish();
            }
        });



    }
}
