/*
 * Builds a PIN from taps on the pad buttons and confirms it by a second entry before saving it.
 * Each number button carries its digit as a one-char tag, and a tap appends it to enteredPIN,
 * while back and clear edit the buffer. Every fourth digit hands the PIN to pinEntered, which
 * keeps the first entry in firstPIN and compares the second against it. showDigits redraws the
 * four boxes after every tap.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.SharedPreference;

/**
 * Sets a PIN lock on the lock screen's pad: four digits, then the same four again. The PIN is
 * kept in the form the lock screen builds it: one char per digit, of the digit's value.
 */
public class PinSetActivity extends Activity implements View.OnClickListener {

    private final StringBuilder enteredPIN = new StringBuilder();
    /**
     * There are four boxes, so pinDigits.length sets both the PIN length and when an entry is
     * complete.
     */
    private final ImageView[] pinDigits = new ImageView[4];
    private String firstPIN;
    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_set);
        // The toolbar appears only when the caller asks for it, as PasswordRecoveryActivity does.
        if (getIntent().getBooleanExtra("isShowToolBar", false)) {
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_more).setVisibility(View.GONE);
        hintText = (TextView) findViewById(R.id.hintText);
        hintText.setText("Enter a new PIN");
        for (int i = 0; i < 10; i++) {
            // Views are found by name, btnNum0 to btnNum9 and imgpw0 to imgpw3, so the layout must
            // keep those ids.
            View number = findViewById(getResources().getIdentifier("btnNum" + i, "id", getPackageName()));
            number.setTag(String.valueOf((char) i));
            number.setOnClickListener(this);
            // Only the first four loop passes also fetch a box.
            if (i < pinDigits.length) {
                pinDigits[i] = (ImageView) findViewById(getResources().getIdentifier("imgpw" + i, "id", getPackageName()));
            }
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);
        showDigits();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            // Back on an empty entry does nothing.
            if (enteredPIN.length() > 0) {
                enteredPIN.deleteCharAt(enteredPIN.length() - 1);
            }
        } else if (view.getId() == R.id.btnClear) {
            enteredPIN.setLength(0);
        } else {
            enteredPIN.append((String) view.getTag());
            if (enteredPIN.length() == pinDigits.length) {
                pinEntered(enteredPIN.toString());
                // Emptied after each full entry, so the confirmation starts from no digits.
                enteredPIN.setLength(0);
            }
        }
        showDigits();
    }

    private void pinEntered(String pin) {
        if (firstPIN == null) {
            firstPIN = pin;
            hintText.setText("Enter the PIN again to confirm");
        } else if (firstPIN.equals(pin)) {
            SharedPreference sharedPreference = new SharedPreference();
            sharedPreference.setPassword(this, pin);
            sharedPreference.setSecurityType(SharedPreference.SECURITY_TYPE_PIN, this);
            // Marks setup as done, as PasswordSetActivity does for a pattern.
            sharedPreference.setFirstTime(this, false);
            Toast.makeText(this, "PIN saved.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            firstPIN = null;
            hintText.setText("PINs did not match. Enter a new PIN");
        }
    }

    private void showDigits() {
        for (int i = 0; i < pinDigits.length; i++) {
            // For n digits entered, the first n boxes are dark; e.g. two digits darken boxes 0 and
            // 1 and leave 2 and 3 light.
            pinDigits[i].setImageResource(i < enteredPIN.length() ? R.drawable.password_box_dark_round : R.drawable.password_box_round);
        }
    }
}
