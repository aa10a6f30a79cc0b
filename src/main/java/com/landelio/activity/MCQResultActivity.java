/*
 * Shows the correct, wrong and skipped counts, the score and the time taken, all from the
 * MCQTestProperty passed under RESULT_PROPERTY. It finishes with an error toast when the property
 * or its result bean is missing. Solutions reopens the test in solution mode. Rank opens the
 * leaderboard directly for a complete login, otherwise through the host's login callback, and does
 * nothing when no callback is registered.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.Logger;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

/**
 * A submitted test's counts and score, with its solutions and the leaderboard a tap away (after a
 * sign-in when nobody is signed in).
 */
public class MCQResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MCQTestProperty property = (MCQTestProperty) getIntent().getSerializableExtra(MCQConstant.RESULT_PROPERTY);
        if (property == null || property.getResultDataBean() == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("resultProperty"));
            return;
        }
        setContentView(MCQTemplate.getInstance(this).getActivityLayoutResult());
        MCQResultDataBean result = property.getResultDataBean();
        ((TextView) findViewById(R.id.tv_title)).setText(property.getTestTitle());
        ((TextView) findViewById(R.id.tv_correct)).setText(String.valueOf(result.getCorrect()));
        ((TextView) findViewById(R.id.tv_wrong)).setText(String.valueOf(result.getWrong()));
        ((TextView) findViewById(R.id.tv_skipped)).setText(String.valueOf(result.getSkipped()));
        ((TextView) findViewById(R.id.tv_score)).setText(format(result.getScore()) + " / " + format(result.getTotalMarks()));
        ((TextView) findViewById(R.id.tv_time)).setText(property.getTimeTaken());
        // setSolution(true) is applied to what getClone returns, not to property itself.
        findViewById(R.id.bt_solution).setOnClickListener(v -> MCQSdk.getInstance().openMockTest(this, property.getClone().setSolution(true)));
        findViewById(R.id.bt_rank).setOnClickListener(v -> {
            // Both checks must pass to open the leaderboard without signing in; otherwise the
            // login branch is tried.
            if (MCQNetworkApi.isValidLoginDetails() && MCQSdk.getInstance().getLoginDetails().isLoginComplete()) {
                MCQClassUtil.openMockLeaderBoard(this);
            } else if (MCQSdk.getInstance().getLoginCallback() != null) {
                // The host app signs the user in, then the leaderboard opens.
                MCQSdk.getInstance().getLoginCallback().openLoginWindow(this, isSuccess -> {
                    // A failed or cancelled sign-in leaves this screen as it was.
                    if (isSuccess) {
                        MCQClassUtil.openMockLeaderBoard(this);
                    }
                });
            }
        });
    }

    /**
     * Whole values drop the decimal part: 8.0 gives "8" and -2.0 gives "-2", while 7.5 stays
     * "7.5".
     */
    private static String format(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
