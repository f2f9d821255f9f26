/*
 * Shows the quiz result layout as a separate screen with an up arrow in the action bar; onCreate
 * binds no data to it.
 */
package com.velrelia.vishwas.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.velrelia.vishwas.R;

public class QuizResultAcivity extends AppCompatActivity {

    Button vClicHere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


}
