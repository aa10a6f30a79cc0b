/*
 * Runs one test stored in the local database and then shows its result. onCreate loads the
 * questions and any saved answers. It goes straight to the result when asked or when no questions
 * are stored; otherwise it wires the palette, next, review and submit controls around
 * showQuestion. The answers list runs parallel to questions, index for index, and every control
 * works on the entry at current. Submit saves the answers with the flag true and sends the waiting
 * results; back before a submit saves them with the flag false.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PaidLeaderBoardAdapter;
import gk.mokerlib.paid.adapter.PaidQuestionListAdapter;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.PaidLoginDetail;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a downloaded paid mock test: one question at a time, the palette to jump between them,
 * then the submit, which posts the result. The result view shows the test's leaderboard with the
 * user's own rank.
 */
public class PaidMockTestActivity extends AppCompatActivity {

    private int mockId;
    /**
     * Null when the database has no questions for mockId. Only the result view is used then.
     */
    private List<PaidQuestion> questions;
    /**
     * Same size and order as questions, so answers.get(i) belongs to questions.get(i).
     */
    private List<PaidMockTestResult> answers;
    /**
     * Index of the question on screen; only showQuestion sets it.
     */
    private int current;
    /**
     * Set at submit so that back does not save the answers again with the flag false.
     */
    private boolean isSubmitted;
    private DbHelper dbHelper;
    private SupportNetworkUtil networkUtil;
    private PaidQuestionListAdapter paletteAdapter;
    private TextView tvQuestion;
    private RadioGroup rgOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mock_test);
        setTitle(getIntent().getStringExtra("title"));
        mockId = getIntent().getIntExtra("mock_id", 0);
        dbHelper = MockerPaidSdk.getInstance().getDbHelper();
        networkUtil = new SupportNetworkUtil(this);
        questions = dbHelper.fetchQuestions(mockId);
        if (getIntent().getBooleanExtra("show_result", false) || questions == null) {
            showResult();
            return;
        }
        answers = dbHelper.fetchAnswers(mockId);
        // Saved answers are reused only when there is exactly one per question. If 18 are saved
        // for 20 questions, a new not-visited entry is built for each question id instead.
        if (answers == null || answers.size() != questions.size()) {
            answers = new ArrayList<>();
            for (PaidQuestion question : questions) {
                answers.add(new PaidMockTestResult(question.getId()));
            }
        }
        tvQuestion = findViewById(R.id.tv_question);
        rgOptions = findViewById(R.id.rg_options);
        RecyclerView rvPalette = findViewById(R.id.rv_palette);
        // The palette shows six question numbers per row.
        rvPalette.setLayoutManager(new GridLayoutManager(this, 6));
        paletteAdapter = new PaidQuestionListAdapter(true, answers, questions, new PaidQuestionListAdapter.OnCustomClick() {
            @Override
            public void onCustomClick(int pos) {
                showQuestion(pos);
            }
        });
        rvPalette.setAdapter(paletteAdapter);
        findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at the last question; it neither wraps nor submits.
                if (current + 1 < questions.size()) {
                    showQuestion(current + 1);
                }
            }
        });
        findViewById(R.id.bt_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Review toggles the mark on the current question and leaves its chosen option as
                // it is.
                answers.get(current).setMarkReview(!answers.get(current).isMarkReview());
                paletteAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        showQuestion(0);
    }

    /**
     * Shows the question in the chosen language with its options; a first visit turns "not
     * visited" into "not answered".
     */
    private void showQuestion(int position) {
        current = position;
        final PaidMockTestResult answer = answers.get(position);
        // Later visits keep the status, so an answered question stays answered.
        if (answer.getStatus() == PaidMockTestResult.STATUS_NOT_VISITED) {
            answer.setStatus(PaidMockTestResult.STATUS_NOT_ANSWERED);
        }
        PaidQuestion question = questions.get(position);
        // The language preference is read for each question, and unset (false) means the Hindi
        // text.
        boolean isEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        tvQuestion.setText(Html.fromHtml((position + 1) + ". " + (isEng ? question.getOptionQuestionEng() : question.getOptionQuestionHin())));
        // The listener is removed before the buttons are rebuilt, so restoring the saved option
        // below is not recorded as a new answer.
        rgOptions.setOnCheckedChangeListener(null);
        rgOptions.removeAllViews();
        List<String> options = isEng ? question.getOptionsEng() : question.getOptionsHin();
        for (int i = 0; options != null && i < options.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Button id is the option index plus one, so option 0 has id 1 and the status is the
            // id minus one.
            button.setId(i + 1);
            button.setText(options.get(i));
            rgOptions.addView(button);
        }
        // A status below 7 is a chosen option index, so status 2 checks the button with id 3.
        // Statuses 7 and 20 check nothing.
        if (answer.getStatus() < PaidMockTestResult.STATUS_NOT_ANSWERED) {
            rgOptions.check(answer.getStatus() + 1);
        }
        rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the first option (id 1) stores status 0.
                answer.setStatus(checkedId - 1);
                paletteAdapter.notifyDataSetChanged();
            }
        });
        paletteAdapter.notifyDataSetChanged();
    }

    /**
     * The result waits in the database until the server has it, so a failed post is sent again
     * with the other waiting results.
     */
    private void submit() {
        // Set before the network call, so pressing back while the post runs does not save the
        // answers again.
        isSubmitted = true;
        // Saving comes before sending, so the answers stay in the database even when the post
        // fails.
        dbHelper.updateAnswers(mockId, answers, true);
        networkUtil.sendAllWaitingTestOnServer(new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                showResult();
            }

            @Override
            public void onError(Exception e) {
                // On failure the screen closes without showing the result view.
                SupportUtil.showToastCentre(PaidMockTestActivity.this, "Result saved; it will be sent when you are online.");
                finish();
            }
        });
    }

    private void showResult() {
        findViewById(R.id.ll_test).setVisibility(View.GONE);
        findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
        final RecyclerView rvLeaderBoard = findViewById(R.id.rv_leader_board);
        rvLeaderBoard.setLayoutManager(new LinearLayoutManager(this));
        networkUtil.getLeaderBoard(mockId, new PaidResponse.Callback<List<PaidLeaderBoardUserBean>>() {
            @Override
            public void onSuccess(List<PaidLeaderBoardUserBean> users) {
                // Finds the user's own row by user id. With no match, the result line is left
                // unchanged.
                String userId = PaidLoginDetail.getInstance(PaidMockTestActivity.this).getUserId();
                TextView tvResult = findViewById(R.id.tv_result);
                for (PaidLeaderBoardUserBean user : users) {
                    if (user.getUserId() != null && user.getUserId().equals(userId)) {
                        tvResult.setText("Your rank: " + user.getRank() + "   Marks: " + user.getTotalMarks() + "/" + user.getOutOfMarks());
                    }
                }
                rvLeaderBoard.setAdapter(new PaidLeaderBoardAdapter(PaidMockTestActivity.this, users));
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(PaidMockTestActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Leaving before the submit keeps the answers, so the test can be resumed.
     */
    @Override
    public void onBackPressed() {
        // answers is null when onCreate went straight to the result, so nothing is saved in that
        // case.
        if (answers != null && !isSubmitted) {
            dbHelper.updateAnswers(mockId, answers, false);
        }
        super.onBackPressed();
    }
}
