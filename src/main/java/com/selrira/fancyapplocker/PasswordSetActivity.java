/*
 * Confirms a new pattern over two draws, kept across callbacks in firstPattern. The first draw is
 * kept. A matching second draw saves it as the password with the pattern type and clears the
 * first-time flag. A mismatch drops the first draw so the user starts over.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.SharedPreference;
import com.takwolf.android.lock9.Lock9View;

/**
 * Sets a pattern lock: the pattern is drawn twice, and saved when both match.
 */
public class PasswordSetActivity extends Activity {

    /**
     * Null while waiting for the first draw; set between the two draws.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        final TextView txtPatternInfo = (TextView) findViewById(R.id.txtPatternInfo);
        Lock9View lock9View = (Lock9View) findViewById(R.id.lock_9_view);
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                if (firstPattern == null) {
                    firstPattern = password;
                    txtPatternInfo.setText("Draw the pattern again to confirm");
                } else if (firstPattern.equals(password)) {
                    SharedPreference sharedPreference = new SharedPreference();
                    sharedPreference.setPassword(PasswordSetActivity.this, password);
                    sharedPreference.setSecurityType(SharedPreference.SECURITY_TYPE_PATTERN, PasswordSetActivity.this);
                    // Clearing first-time stops HomeScreen from opening the lock chooser at
                    // launch.
                    sharedPreference.setFirstTime(PasswordSetActivity.this, false);
                    Toast.makeText(PasswordSetActivity.this, "Pattern saved.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Reset so the next draw is taken as a new first pattern, not compared with
                    // the old one.
                    firstPattern = null;
                    txtPatternInfo.setText("Patterns did not match. Draw a new pattern");
                }
            }
        });
    }
}
