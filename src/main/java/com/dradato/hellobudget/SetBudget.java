/*
 * First setup step: takes the budget text and hands it to SetSavingGoal as the BUDGET_AMOUNT extra
 * without storing it anywhere.
 */
package com.dradato.hellobudget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class SetBudget extends AppCompatActivity {

    private Button goToGoal;
    private EditText budgetAmountEdt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_budget);

        goToGoal = findViewById(R.id.toGoalBtn);
        budgetAmountEdt = findViewById(R.id.budgetAmountEdt);

        goToGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not checked, so an empty field passes an empty string on.
                String budgetAmount = budgetAmountEdt.getText().toString();
                Intent intent = new Intent(SetBudget.this, SetSavingGoal.class);
                intent.putExtra("BUDGET_AMOUNT", budgetAmount);
                startActivity(intent);
                // Finishing means back from the next step does not return to this screen.
                finish();
            }
        });


    }
}
