/*
 * Shows the question passed in the intent and prefills the e-mail from the SDK's login details
 * when someone is signed in. Submit posts the question id, e-mail, report text and user id to the
 * bug-report endpoint on the intent's host. The e-mail is checked before the report, and the first
 * empty field produces a toast without sending anything. Success shows a toast and closes the
 * screen; failure shows a toast and keeps the typed text for another try.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.util.MCQApiEndPoint;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an error in a question to the server: the user's e-mail and what is wrong.
 */
public class MCQBugReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_bug_report);
        // When the extra is missing, the id is 0, and "0" is still what gets sent.
        final int questionId = getIntent().getIntExtra(MCQConstant.QUESTION_ID, 0);
        final String host = getIntent().getStringExtra(MCQConstant.HOST);
        // A missing question shows as blank text rather than being passed to Html.fromHtml.
        String question = getIntent().getStringExtra(MCQConstant.QUESTION);
        ((TextView) findViewById(R.id.tv_question)).setText(question == null ? "" : Html.fromHtml(question));
        final EditText etEmail = findViewById(R.id.et_email);
        final EditText etReport = findViewById(R.id.et_report);
        if (MCQSdk.getInstance().getLoginDetails() != null) {
            etEmail.setText(MCQSdk.getInstance().getLoginDetails().getEmailId());
        }
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            String report = etReport.getText().toString().trim();
            // Both values are trimmed before the check, so surrounding spaces are neither
            // validated nor sent.
            if (MCQUtil.isEmptyOrNull(email)) {
                MCQUtil.showToastCentre(this, MCQConstant.BUG_REPORT_EMAIL_MESSAGE);
            } else if (MCQUtil.isEmptyOrNull(report)) {
                MCQUtil.showToastCentre(this, MCQConstant.BUG_REPORT_MESSAGE);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put(MCQConstant.QUESTION_ID, String.valueOf(questionId));
                params.put("email", email);
                params.put("report", report);
                params.put(MCQConstant.USER_ID, MCQNetworkApi.getUserId());
                MCQNetworkApi.callApi(ConfigManager.POST, MCQApiEndPoint.SAVE_BUG_REPORT, host, params, (status, data) -> {
                    if (status) {
                        MCQUtil.showToastCentre(this, MCQConstant.BUG_REPORT_SUBMIT_MESSAGE);
                        // The screen closes only on success, so after a failure the user can
                        // submit again without retyping.
                        finish();
                    } else {
                        MCQUtil.showToastCentre(this, MCQConstant.ERROR_PLEASE_TRY_LATER);
                    }
                });
            }
        });
    }
}
