/*
 * Entry screen that picks between first-time setup and the home screen. If the budgetInfo
 * preferences already hold a budget amount, Home is started and this screen finishes; otherwise
 * the button leads to SetBudget.
 */
package com.dradato.hellobudget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private Button getStartedBtn;

    SharedPreferences budgetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getStartedBtn = findViewById(R.id.getStartedBtn);
        budgetInfo = getSharedPreferences("budgetInfo", MODE_PRIVATE);

        // Only the key's presence is checked, so even a stored empty budget skips setup.
        if(budgetInfo.contains("BUDGET_AMOUNT")) {
            Intent intent = new Intent(MainActivity.this, Home.class);
            startActivity(intent);
            finish();
        }

        getStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SetBudget.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from SetBudget does
                // not return here.
                finish();
            }
        });



    }


}
