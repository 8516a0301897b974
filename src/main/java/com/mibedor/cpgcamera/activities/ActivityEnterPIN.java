/*
 * Asks the user for a PIN and finishes with RESULT_OK once the PIN is reported correct. The
 * PIN_TYPE extra chooses the title and is passed, together with the input field, to the submit
 * button's listener. The outcome comes back through onPinResult; a wrong PIN shows a toast and
 * leaves the screen open for another try.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibedor.cpgcamera.R;

import unnamed.BaseActivity;
import unnamed.PinResultListener;

public class ActivityEnterPIN extends BaseActivity implements PinResultListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_enter_pin);

        Intent startingIntent = getIntent();
        Bundle extras = startingIntent.getExtras();
        // -1 stands for a missing extra and falls through to the generic title; 0, 1 and 2 select
        // the domain, warehouse and role titles.
        int pinType = -1;
        if (extras != null && extras.containsKey("PIN_TYPE")) {
            pinType = extras.getInt("PIN_TYPE");
        }

        Button submitButton = (Button)this.findViewById(R.id.pin_buttonSubmit);
        EditText pinEditText = (EditText)this.findViewById(R.id.pin_inputText);
        TextView titleText = (TextView)this.findViewById(R.id.pin_title);
        if (pinType == 0) {
            titleText.setText("Enter domain PIN");
        } else if (pinType == 1) {
            titleText.setText("Enter warehouse PIN");
        } else if (pinType == 2) {
            titleText.setText("Enter role PIN");
        } else {
            titleText.setText("Enter PIN");
        }
        submitButton.setOnClickListener(new PinSubmitListener(this, pinEditText, pinType));
    }
  
    @Override
    public void onPinResult( boolean correct) {
        if(correct == false) {
            Toast.makeText(this, "Wrong PIN number", Toast.LENGTH_SHORT).show();
        }else{
            // When hosted inside a parent activity, the result is set on the parent so it reaches
            // whoever started the parent.
            if(this.getParent() == null) {
                this.setResult(Activity.RESULT_OK);
            } else {
                this.getParent().setResult(Activity.RESULT_OK);
            }
            this.finish();
        }
    }
 }
