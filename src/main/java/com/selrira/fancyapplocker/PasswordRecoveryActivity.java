/*
 * Checks the answer to the security question saved by PasswordRecoverSetActivity. On a match it
 * opens PinSetActivity or PasswordSetActivity in set mode and closes itself.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.AppLockConstants;
import com.Utils.SharedPreference;

/**
 * Asks the stored security question; the right answer opens the set screen of the current lock
 * type, so that a new password can be set.
 */
public class PasswordRecoveryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        final SharedPreferences settings = getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
        TextView txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        // The stored question number indexes security_questions; when none is stored, question 0
        // is shown.
        txtQuestion.setText(getResources().getStringArray(R.array.security_questions)[settings.getInt(AppLockConstants.QUESTION_NUMBER, 0)]);
        final EditText edtAnswer = (EditText) findViewById(R.id.edtAnswer);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = edtAnswer.getText().toString().trim();
                // An exact, case-sensitive match after trimming is needed, and empty input is
                // always refused.
                if (answer.isEmpty() || !answer.equals(settings.getString(AppLockConstants.ANSWER, ""))) {
                    Toast.makeText(PasswordRecoveryActivity.this, "Wrong answer.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any stored type other than PIN leads to the pattern screen.
                boolean isPin = SharedPreference.SECURITY_TYPE_PIN.equals(new SharedPreference().getSecurityType(PasswordRecoveryActivity.this));
                Intent intent = new Intent(PasswordRecoveryActivity.this, isPin ? PinSetActivity.class : PasswordSetActivity.class);
                intent.putExtra("isSetPassword", true);
                // PinSetActivity shows its toolbar when this extra is set.
                intent.putExtra("isShowToolBar", true);
                startActivity(intent);
                // Finished so that going back from the set screen does not return to the question.
                finish();
            }
        });
    }
}
