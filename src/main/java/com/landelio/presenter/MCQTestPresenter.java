/*
 * Drives one sitting of a test for an Activity that implements MCQTest.View. initializeUI copies
 * the mode flags, loads questions once, binds the option views and pushes the first state; each
 * user action then updates shared per-question arrays and redraws through setData, showAnswer and
 * the palette refresh. questions, selected and dataAns share one index: selected holds the picked
 * option or -1, dataAns the palette state. A main-thread Handler ticks seconds between onStart and
 * onStop, and getResult scores selected into a result that pause stores and submit stores, posts
 * and passes on.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQTest;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;

/**
 * Runs a test: loads its stored questions, shows one at a time in the screen's question views,
 * keeps the answers, the palette states and the clock, and submits, pauses or closes it. In
 * solution mode it shows the stored answers against the right ones.
 */
public class MCQTestPresenter extends MCQBasePresenter {

    public enum TestState {PAUSE, CLOSE, SUBMIT}

    /**
     * Order A to D matches getOptions and getAnswerIndex, so view i, option i and letter 'A' + i
     * always refer to the same choice.
     */
    private static final int[] OPTION_IDS = {R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d};

    /**
     * isResultMaintain starts true, but initializeUI overwrites all three flags from the test
     * property before loadTest reads them; results are saved only when isResultMaintain is true
     * and isPlay false.
     */
    public boolean isSolution, isPlay, isResultMaintain = true;
    /**
     * The question shown, from 0; the screen's palette counts from 1.
     */
    public int count;

    private MCQTest.View view;
    private View mcqContainer;
    private TextView tvQuestion, tvExplanation;
    private final TextView[] tvOptions = new TextView[OPTION_IDS.length];
    private final ArrayList<MCQBaseMockTestBean> questions = new ArrayList<>();
    private final ArrayList<Integer> dataAns = new ArrayList<>();
    /**
     * Stays null until questions load, so several methods treat null as no test loaded and do
     * nothing.
     */
    private int[] selected;
    /**
     * Index last drawn by setData, -1 before the first draw; used to mark the question being left
     * as skipped.
     */
    private int shown = -1;
    /**
     * Elapsed seconds, restored from a stored result and raised by each tick; it counts up even
     * under a time limit, and showTime subtracts.
     */
    private long seconds;
    /**
     * isRunning stops tick being posted twice; isFinished blocks a second submit, further picks
     * and restarting the clock.
     */
    private boolean isRunning, isFinished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            // testTime 30 gives a limit of 1800, so the tick that reaches 1800 submits and posts
            // no further tick; with limit 0 the clock never stops itself.
            if (getTimeLimit() > 0 && seconds >= getTimeLimit()) {
                submitTest();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void init(Activity activity, Intent intent, String key, View mcqContainer) {
        this.view = (MCQTest.View) activity;
        this.mcqContainer = mcqContainer;
        init(activity, intent, key);
    }

    @Override
    protected void initializeUI() {
        MCQTestProperty property = getTestProperty();
        isSolution = property.isSolution();
        isPlay = property.isPlay();
        isResultMaintain = property.isResultMaintain();
        // The selected check makes loadTest run only once, so a second call does not append the
        // questions again; with no questions, showErrorToastAndFinish is called and the method
        // returns before any view is touched.
        if (selected == null && !loadTest()) {
            MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "initializeUI"), MCQConstant.ERROR_LOADING_TEST_MESSAGE);
            return;
        }
        view.initUI();
        // The property's test title wins over the mock's title when set.
        view.setupToolbar(property.getTestTitle() != null ? property.getTestTitle() : getMockBean().getTitle());
        tvQuestion = mcqContainer.findViewById(R.id.tv_question);
        tvExplanation = mcqContainer.findViewById(R.id.tv_explanation);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            final int option = i;
            tvOptions[i] = mcqContainer.findViewById(OPTION_IDS[i]);
            tvOptions[i].setOnClickListener(v -> onOptionClicked(option));
        }
        view.setDataOneTime(format(getMockBean().getNegativeMarking()), format(getMockBean().getQuestMarks()));
        view.isSeeAnswer(isSolution, isPlay);
        // Count views appear only in solution mode; the pause button needs both the mock's pause
        // option and the property's enable flag.
        view.handleViewVisible(isSolution, isSolution, getMockBean().isPauseOption() && property.isEnablePause());
        view.setSidebarAdapter(questions, count + 1, questions.size(), dataAns, isSeeAnswer());
        showTime();
        setData();
    }

    /**
     * The questions, then the stored answers: the submitted ones in solution mode, else a paused
     * state to resume.
     */
    private boolean loadTest() {
        questions.addAll(getDbUtil().fetchQuestions(getCategoryProperty().getQuery()));
        if (questions.isEmpty()) {
            return false;
        }
        // Every question starts unpicked (-1) and not attempted, then a stored result may
        // overwrite some.
        selected = new int[questions.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = -1;
            dataAns.add(MCQConstant.QUE_NOT_ATTEMPTED);
        }
        MCQResultDataBean stored = null;
        if (isSolution) {
            stored = getTestProperty().getResultDataBean() != null ? getTestProperty().getResultDataBean()
                    : getDbUtil().fetchResult(getMockBean().getId(), getCategoryProperty().getCatId(), MCQDbUtil.RESULT_SUBMITTED);
        } else if (isResultMaintain && !isPlay) {
            // A paused attempt is restored under the same condition pauseTest uses to save it.
            stored = getDbUtil().fetchResult(getMockBean().getId(), getCategoryProperty().getCatId(), MCQDbUtil.RESULT_PAUSED);
        }
        if (stored != null) {
            seconds = stored.getTimeTaken();
            // Bounded by both sizes: extra stored answers are ignored and missing ones stay -1.
            for (int i = 0; i < selected.length && i < stored.getAnswers().size(); i++) {
                selected[i] = stored.getAnswers().get(i);
                // A pick gets its state from getAnswerState; an unpicked question becomes skipped
                // only in solution mode and otherwise stays not attempted.
                if (selected[i] >= 0) {
                    dataAns.set(i, getAnswerState(i));
                } else if (isSolution) {
                    dataAns.set(i, MCQConstant.QUE_ATTEMPTED_SKIP);
                }
            }
        }
        return true;
    }

    private boolean isSeeAnswer() {
        return isSolution || getMockBean().isSeeAnswer();
    }

    private int getAnswerState(int index) {
        // With answers hidden, any pick is stored as QUE_ATTEMPTED_CORRECT and only means
        // attempted; updateTotalCount reads that slot as the attempted count, and getResult scores
        // separately.
        if (!isSeeAnswer()) {
            return MCQConstant.QUE_ATTEMPTED_CORRECT;
        }
        // An invalid answer letter gives -1, which no pick from 0 to 3 equals, so such a question
        // always shows as wrong.
        return selected[index] == questions.get(index).getAnswerIndex() ? MCQConstant.QUE_ATTEMPTED_CORRECT : MCQConstant.QUE_ATTEMPTED_WRONG;
    }

    private static String format(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Seconds; 0 when the test has no time limit and the clock counts up.
     */
    private long getTimeLimit() {
        return getMockBean().getTestTime() * 60L;
    }

    private void showTime() {
        // With a limit it shows time left, never below 0: limit 1800 and 1795 elapsed show 5
        // seconds; without one it shows elapsed time.
        view.updateTime(DateTimeUtil.formatSeconds(getTimeLimit() > 0 ? Math.max(0, getTimeLimit() - seconds) : seconds));
    }

    public void onStart() {
        // The clock starts only with a loaded test outside solution mode, not after finishing and
        // not when already running; the first tick comes one second later.
        if (selected != null && !isSolution && !isFinished && !isRunning) {
            isRunning = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void onStop() {
        isRunning = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Shows the question at count. A question left unanswered on the way is marked skipped.
     */
    public void setData() {
        if (selected == null || count < 0 || count >= questions.size()) {
            return;
        }
        // Moving away from an unpicked question marks it skipped: leave question 3 with no pick
        // and its palette state becomes skipped; redrawing the same question does not.
        if (shown >= 0 && shown != count && selected[shown] < 0) {
            dataAns.set(shown, MCQConstant.QUE_ATTEMPTED_SKIP);
        }
        shown = count;
        MCQBaseMockTestBean bean = questions.get(count);
        String direction = MCQUtil.isEmptyOrNull(bean.getDirection()) ? "" : bean.getDirection() + "<br>";
        tvQuestion.setText(Html.fromHtml(direction + (count + 1) + ". " + bean.getQue()));
        String[] options = bean.getOptions();
        for (int i = 0; i < tvOptions.length; i++) {
            tvOptions[i].setText(Html.fromHtml((char) ('A' + i) + ". " + options[i]));
        }
        showAnswer();
        view.updateBookmarkIcon(bean.isBookmark());
        view.refreshSidebarAdapter(questions, count + 1, questions.size(), dataAns, isSeeAnswer());
    }

    /**
     * The picked option is marked; where answers are shown, the right one is green, a wrong pick
     * red, and the explanation appears.
     */
    private void showAnswer() {
        MCQBaseMockTestBean bean = questions.get(count);
        // Solution mode always reveals; during a test only when answers are shown and this
        // question has a pick.
        boolean reveal = isSeeAnswer() && (isSolution || selected[count] >= 0);
        for (int i = 0; i < tvOptions.length; i++) {
            int color = 0;
            if (reveal && i == bean.getAnswerIndex()) {
                color = R.color.mcq_option_correct;
            } else if (i == selected[count]) {
                // A pick is neutral while unrevealed and red once revealed, unless it is the right
                // answer, which the first branch colours green.
                color = reveal ? R.color.mcq_option_wrong : R.color.mcq_option_selected;
            }
            tvOptions[i].setBackgroundColor(color == 0 ? 0 : MCQUtil.getColor(color, activity));
        }
        if (reveal) {
            tvExplanation.setText(Html.fromHtml(MCQUtil.isEmptyOrNull(bean.getDescription()) ? MCQConstant.TEST_NO_EXPLANATION : bean.getDescription()));
            tvExplanation.setVisibility(View.VISIBLE);
        } else {
            tvExplanation.setVisibility(View.GONE);
        }
    }

    private void onOptionClicked(int option) {
        if (isSolution || isFinished) {
            return;
        }
        // Once revealed a pick is locked; with answers hidden it can change freely.
        if (isSeeAnswer() && selected[count] >= 0) {
            MCQUtil.showToastCentre(activity, MCQConstant.TEST_CAN_NOT_CHANGE_ANSWER);
            return;
        }
        selected[count] = option;
        dataAns.set(count, getAnswerState(count));
        showAnswer();
        view.refreshSidebarAdapter(questions, count + 1, questions.size(), dataAns, isSeeAnswer());
    }

    public void clearAnswerSelection() {
        if (isSolution || selected == null || (isSeeAnswer() && selected[count] >= 0)) {
            return;
        }
        selected[count] = -1;
        dataAns.set(count, MCQConstant.QUE_NOT_ATTEMPTED);
        showAnswer();
        view.refreshSidebarAdapter(questions, count + 1, questions.size(), dataAns, isSeeAnswer());
    }

    public void onNextClicked() {
        if (selected != null && count < questions.size() - 1) {
            count++;
            setData();
        }
    }

    public void onPreviousClicked() {
        if (count <= 0) {
            MCQUtil.showToastCentre(activity, MCQConstant.TEST_NO_PREVIOUS_QUESTION);
        } else {
            count--;
            setData();
        }
    }

    public void updateQuestionBookmarkStatus() {
        if (selected == null) {
            return;
        }
        MCQBaseMockTestBean bean = questions.get(count);
        bean.setBookmark(!bean.isBookmark());
        getDbUtil().updateBookmark(bean.getId(), bean.isBookmark());
        view.updateBookmarkIcon(bean.isBookmark());
    }

    /**
     * Correct, wrong and skipped where answers are shown; else attempted, not yet seen and skipped.
     */
    public void updateTotalCount() {
        // Each state code indexes this array, so the QUE_ constants must lie in 0 to 3.
        int[] states = new int[4];
        for (int state : dataAns) {
            states[state]++;
        }
        // The middle value is the wrong count when answers are shown, otherwise the not-attempted
        // count.
        view.updateCountViews(String.valueOf(states[MCQConstant.QUE_ATTEMPTED_CORRECT]),
                String.valueOf(isSeeAnswer() ? states[MCQConstant.QUE_ATTEMPTED_WRONG] : states[MCQConstant.QUE_NOT_ATTEMPTED]),
                String.valueOf(states[MCQConstant.QUE_ATTEMPTED_SKIP]));
    }

    public void onSubmitClicked() {
        if (isSolution) {
            activity.finish();
        } else {
            openDialog(TestState.SUBMIT);
        }
    }

    public void openBugReportActivity() {
        Intent intent = new Intent(activity, MCQClassUtil.getBugReportActivity());
        if (selected != null) {
            intent.putExtra(MCQConstant.QUESTION_ID, questions.get(count).getId());
            intent.putExtra(MCQConstant.QUESTION, questions.get(count).getQue());
        }
        intent.putExtra(MCQConstant.HOST, getCategoryProperty().getHost());
        activity.startActivity(intent);
    }

    /**
     * The clock stops while the dialog is up. Pause offers to resume or to keep the answers and
     * leave; close leaves without them; submit ends the test.
     */
    public void openDialog(TestState state) {
        onStop();
        // Not cancelable, so the dialog closes only through a button, and each button either
        // restarts the clock or leaves.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
        switch (state) {
            case PAUSE:
                builder.setMessage("Test paused").setPositiveButton("Resume", (d, w) -> onStart())
                        .setNegativeButton("Save & Exit", (d, w) -> pauseTest());
                break;
            case CLOSE:
                builder.setMessage("Do you want to close the test?").setPositiveButton("Close", (d, w) -> activity.finish())
                        .setNegativeButton("Cancel", (d, w) -> onStart());
                break;
            default:
                builder.setMessage("Do you want to submit the test?").setPositiveButton("Submit", (d, w) -> submitTest())
                        .setNegativeButton("Cancel", (d, w) -> onStart());
        }
        builder.show();
    }

    private MCQResultDataBean getResult() {
        MCQResultDataBean result = new MCQResultDataBean();
        result.setMockTestId(getMockBean().getId());
        result.setCatId(getCategoryProperty().getCatId());
        result.setSubCatId(getMockBean().getSubCatId());
        result.setTitle(getMockBean().getTitle());
        result.setUserId(MCQNetworkApi.getUserId());
        result.setTimeTaken(seconds);
        ArrayList<Integer> answers = new ArrayList<>();
        int correct = 0, wrong = 0;
        for (int i = 0; i < selected.length; i++) {
            answers.add(selected[i]);
            // -1 counts as skipped; any other pick is compared with the answer index.
            if (selected[i] >= 0) {
                if (selected[i] == questions.get(i).getAnswerIndex()) {
                    correct++;
                } else {
                    wrong++;
                }
            }
        }
        result.setAnswers(answers);
        result.setCorrect(correct);
        result.setWrong(wrong);
        result.setSkipped(selected.length - correct - wrong);
        // 7 correct and 3 wrong at 1 mark and a 0.25 penalty score 6.25.
        result.setScore(correct * getMockBean().getQuestMarks() - wrong * getMockBean().getNegativeMarking());
        result.setTotalMarks(getMockBean().getTestMarks() > 0 ? getMockBean().getTestMarks() : selected.length * getMockBean().getQuestMarks());
        return result;
    }

    private void pauseTest() {
        // In play mode, or when results are not kept, nothing is saved, but the screen still
        // closes.
        if (isResultMaintain && !isPlay) {
            getDbUtil().saveResult(getResult(), MCQDbUtil.RESULT_PAUSED);
        }
        activity.finish();
    }

    /**
     * Scores the answers, keeps and posts the result (not in play mode), and opens the result
     * screen.
     */
    private void submitTest() {
        // The timer and the submit dialog can both reach this; isFinished lets only the first run.
        if (isFinished) {
            return;
        }
        isFinished = true;
        onStop();
        MCQResultDataBean result = getResult();
        if (isResultMaintain && !isPlay) {
            // Stored locally before posting, and both are skipped under the same condition as
            // pauseTest; the result screen opens either way.
            getDbUtil().saveResult(result, MCQDbUtil.RESULT_SUBMITTED);
            getNetworkUtil().saveResult(result, getCategoryProperty().getHost());
        }
        // Counts go onto getClone's copy of the test property rather than onto the property
        // itself, and the result bean travels with it.
        MCQTestProperty resultProperty = getTestProperty().getClone().setCorrectAns(result.getCorrect()).setWrongAns(result.getWrong())
                .setNumberOfQue(questions.size()).setTimeTaken(DateTimeUtil.formatSeconds(seconds))
                .setResultId(result.getId()).setResultDataBean(result);
        Intent intent = new Intent(activity, MCQClassUtil.getResultActivity());
        intent.putExtra(MCQConstant.RESULT_PROPERTY, resultProperty);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCleared() {
        // Removes a pending tick before clearing, so tick does not run against a cleared
        // presenter.
        onStop();
        super.onCleared();
    }
}
