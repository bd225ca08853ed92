/*
 * Saves a security question and its answer into MyPreferences for PasswordRecoveryActivity to
 * check later. The question is stored as the spinner position, not as its text. The spinner
 * entries must therefore stay in the order of the security_questions array that the recovery
 * screen indexes.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.Utils.AppLockConstants;

/**
 * Sets the security question, chosen from a list, and its answer, which unlock a forgotten
 * password.
 */
public class PasswordRecoverSetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recover_set);
        final Spinner spinnerQuestion = (Spinner) findViewById(R.id.spinnerQuestion);
        final EditText edtAnswer = (EditText) findViewById(R.id.edtAnswer);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here and again on recovery, so surrounding spaces never decide a match.
                String answer = edtAnswer.getText().toString().trim();
                // An empty answer is refused; recovery also refuses empty input.
                if (answer.isEmpty()) {
                    Toast.makeText(PasswordRecoverSetActivity.this, "Please enter an answer.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes synchronously, so the values are stored before the screen
                // finishes.
                getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                        .putInt(AppLockConstants.QUESTION_NUMBER, spinnerQuestion.getSelectedItemPosition())
                        .putString(AppLockConstants.ANSWER, answer).commit();
                Toast.makeText(PasswordRecoverSetActivity.this, "Security question saved.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
