/*
 * Runs the screen of a multiple-choice test as the view half of a presenter pair. onCreate
 * inflates the layout chosen by MCQTemplate, gets MCQTestPresenter from ViewModelProvider and
 * passes it the intent and root view. The presenter then calls back through the MCQTest.View
 * methods to fill the widgets. initUI must come first, because every other callback writes to
 * views that initViews looks up. Clicks are routed through onClick to presenter actions, and the
 * question sidebar is a RecyclerView whose adapter is rebuilt whenever its data or its grid/list
 * mode changes.
 */
package com.landelio.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.callback.Response;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQTest;
import com.landelio.presenter.MCQTestPresenter;
import com.landelio.util.AnimationUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQTestActivity extends PageAdsAppCompactActivity implements View.OnClickListener, MCQCountAdapter.OnItemClick, MCQTest.View {

    /**
     * Column count used for the sidebar when it is in grid mode.
     */
    private static final int SIDE_GRID_VIEW_SPAN_COUNT = 4;
    /**
     * One final list shared by every adapter that setQueCountAdapter builds. It is cleared and
     * refilled in place, so it always holds the presenter's latest question list.
     */
    private final ArrayList<MCQBaseMockTestBean> mList = new ArrayList<>();
    /**
     * Bound to the main looper so the delayed Runnable in onClick runs on the UI thread, where it
     * may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MCQTemplate mcqTemplate;
    private MCQTestPresenter presenter;
    private TextView tvTime;
    private TextView tvCount;
    private TextView tvNegativeMarks;
    private TextView tvQuestionMarks;
    private View llBug, vDlg, vDlgView, vDlgAnswer;
    private View vDlgUnAnswer;
    private View ibClear;
    private TextView tvDlgCorrect;
    private TextView tvDlgWrong;
    private TextView tvDlgSkipped;
    private RecyclerView mRecyclerView;
    private ImageView ivBookmark;
    private ImageView ivPause;
    private Button ibSubmit;
    private LinearLayoutManager mLayoutManager;
    private MCQCountAdapter mAdapter;

    /**
     * Set to true in initViews, so the sidebar always starts as a grid. switchRecyclerViewLayout
     * toggles it.
     */
    private boolean isGridView;
    private View llGridView;
    private View llListView;
    private ImageView ivGridView;
    private ImageView ivListView;
    private TextView tvGridView;
    private TextView tvListView;

    /**
     * These four values are cached from the last presenter callback so that switching between grid
     * and list can rebuild the adapter without asking the presenter again.
     */
    private int count;
    private int numberOfQue;
    private ArrayList<Integer> dataAns;
    private boolean seeAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is set before setContentView, so the window flags apply before the
        // layout is inflated.
        MCQUtil.setFullScreenActivity(getWindow());
        mcqTemplate = MCQTemplate.getInstance(this);
        setContentView(mcqTemplate.getActivityLayoutTest());
        presenter = new ViewModelProvider(this).get(MCQTestPresenter.class);
        // ViewModelProvider returns the same presenter instance across configuration changes, but
        // init runs again on each onCreate with the new activity, intent and root view.
        presenter.init(this, getIntent(), MCQConstant.TEST_PROPERTY, findViewById(R.id.ll_mcq));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are forwarded as a pair, so whatever the presenter begins in onStart is
        // matched in onStop.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void initUI() {
        initViews();
    }

    @Override
    public void setupToolbar(String title) {
        // The test title is written to both the header and the sidebar heading, and the banner ad
        // container is set up in the same step.
        TextView tvTest = findViewById(R.id.tv_test_name);
        TextView tvSideBar = findViewById(R.id.tv_title_sidebar);
        tvTest.setText(title);
        tvSideBar.setText(title);

        MCQUtil.initAds(findViewById(R.id.ll_ad), this, MCQConstant.ADS_BANNER);
    }

    @Override
    public void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> questions, int count, int numberOfQue, ArrayList<Integer> dataAns, boolean isSeeAnswer) {
        this.count = count;
        this.numberOfQue = numberOfQue;
        this.dataAns = dataAns;
        this.seeAnswer = isSeeAnswer;
        this.mList.clear();
        this.mList.addAll(questions);
        setQueCountAdapter();
    }

    /**
     * Builds a new layout manager and a new adapter from the cached fields each time rather than
     * notifying the old adapter. It does nothing until initViews has found mRecyclerView.
     */
    private void setQueCountAdapter() {
        if (mRecyclerView != null) {
            mRecyclerView.invalidate();
            if (isGridView) {
                mLayoutManager = new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT);
            } else {
                mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            }
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new MCQCountAdapter(this, isGridView, mList, count, numberOfQue, this, dataAns, seeAnswer);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only during a live test, that is, not a solution view, not play
        // mode, and results are being kept. Even then it opens the pause dialog only when the mock
        // bean allows pausing. For example, with isPauseOption() false, back leaves the screen at
        // once.
        if (!presenter.isSolution && !presenter.isPlay && presenter.isResultMaintain) {
            if (presenter.getMockBean() != null && presenter.getMockBean().isPauseOption()) {
                presenter.openDialog(MCQTestPresenter.TestState.PAUSE);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        isGridView = true;
        tvTime = findViewById(R.id.tv_time);
        tvCount = findViewById(R.id.tv_count);
        tvQuestionMarks = findViewById(R.id.tv_total_mark);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        llBug = findViewById(R.id.ll_bug);
        vDlg = findViewById(R.id.ll_dlg);
        vDlgView = findViewById(R.id.ll_dlg_view);
        vDlgAnswer = findViewById(R.id.v_dlg_answer);
        tvDlgCorrect = findViewById(R.id.tv_dlg_correct);
        tvDlgWrong = findViewById(R.id.tv_dlg_wrong);
        tvDlgSkipped = findViewById(R.id.tv_dlg_skipped);
        vDlgUnAnswer = findViewById(R.id.v_dlg_un_answer);
        ibClear = findViewById(R.id.ib_clear);
        ivBookmark = findViewById(R.id.iv_bookmark);
        mRecyclerView = findViewById(R.id.rv_dlg);

        // The bookmark icon stays hidden unless the SDK flag enables it. The GK theme swaps in its
        // own outline drawable before the icon is shown.
        if (MCQSdk.getInstance().isBookmarkViewVisible()) {
            if (mcqTemplate.isGKThemeSelected())
                ivBookmark.setImageResource(R.drawable.ic_bookmark_not_fill_dark_gk);
            ivBookmark.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ll_prev).setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        llBug.setOnClickListener(this);
        ibClear.setOnClickListener(this);
        vDlg.setOnClickListener(this);
        findViewById(R.id.ib_rough).setOnClickListener(this);
        findViewById(R.id.dlg_fb_close).setOnClickListener(this);

        ibSubmit = findViewById(R.id.ib_submit);
        ivPause = findViewById(R.id.iv_pause);

        llGridView = findViewById(R.id.ll_gridview);
        ivGridView = findViewById(R.id.iv_gridview);
        tvGridView = findViewById(R.id.tv_gridview);

        llListView = findViewById(R.id.ll_listview);
        ivListView = findViewById(R.id.iv_listview);
        tvListView = findViewById(R.id.tv_listview);

        ibSubmit.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        llGridView.setOnClickListener(this);
        llListView.setOnClickListener(this);
        findViewById(R.id.iv_bookmark).setOnClickListener(this);

        applyTheme();
    }

    @Override
    public void setDataOneTime(String negativeMarks, String questionMarks) {
        tvNegativeMarks.setText(negativeMarks);
        tvQuestionMarks.setText(questionMarks);
    }

    @Override
    public void isSeeAnswer(boolean isTypeTrueOrFalse, boolean isPlay) {
        // A true/false question always hides the clear button. Otherwise the button is shown only
        // when isPlay is false. When isPlay is true, its visibility is left as it was.
        if (isTypeTrueOrFalse) {
            ibClear.setVisibility(View.GONE);
        } else if (!isPlay) {
            ibClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshSidebarAdapter(ArrayList<MCQBaseMockTestBean> questions, int count, int numberOfQue, ArrayList<Integer> dataAns, boolean isSeeAnswer) {
        this.count = count;
        this.numberOfQue = numberOfQue;
        this.dataAns = dataAns;
        this.seeAnswer = isSeeAnswer;
        mList.clear();
        mList.addAll(questions);
        setQueCountAdapter();
        // Keeps the current question near the top of the sidebar. For example, count 10 scrolls to
        // position 7, while 7 or fewer stays at the top. This uses the mLayoutManager just created
        // by setQueCountAdapter, so it relies on initUI having run.
        if (count > 7) {
            mLayoutManager.scrollToPosition(count - 3);
        }
        setQueCount(count, numberOfQue);
    }

    private void setQueCount(int count, int size) {
        // For example, question 5 of 20 shows as "5/20".
        String text = count + "/" + size;
        tvCount.setText(text);
    }

    @Override
    public void updateTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void updateBookmarkIcon(boolean isRemove) {
        // Filled drawables are chosen when isRemove is true, and outline ones otherwise. MCQTheme
        // supplies a variant for each of the default, GK and self-study designs.
        mcqTemplate.setImageResource(ivBookmark, new MCQTheme().setMockDefault(isRemove ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark).setMockDesignGk(isRemove ? R.drawable.ic_bookmark_fill_dark_gk : R.drawable.ic_bookmark_not_fill_dark_gk).setMockDesignSelfStudy(isRemove ? R.drawable.ic_bookmark_fill_dark_self_study : R.drawable.ic_bookmark_not_fill_dark_self_study));
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.ib_submit) {
            presenter.onSubmitClicked();
        } else if (id == R.id.iv_pause) {
            // The pause icon opens the PAUSE dialog only when the bean allows pausing. Otherwise
            // it opens the CLOSE dialog.
            if (presenter.getMockBean() != null && presenter.getMockBean().isPauseOption()) {
                presenter.openDialog(MCQTestPresenter.TestState.PAUSE);
            } else {
                presenter.openDialog(MCQTestPresenter.TestState.CLOSE);
            }
        } else if (id == R.id.iv_bookmark) {
            presenter.updateQuestionBookmarkStatus();
        } else if (id == R.id.ll_gridview) {
            switchRecyclerViewLayout(true);
        } else if (id == R.id.ll_listview) {
            switchRecyclerViewLayout(false);
        } else if (id == R.id.ib_rough) {
            Intent roughPadIntent = new Intent(this, MCQRoughEditorActivity.class);
            startActivity(roughPadIntent);
        } else if (id == R.id.ib_clear) {
            presenter.clearAnswerSelection();
        } else if (id == R.id.dlg_fb_close || id == R.id.ll_dlg) {
            showQueSideBar(false);
        } else if (id == R.id.ll_bug) {
            presenter.openBugReportActivity();
        } else if (id == R.id.iv_menu) {
            showQueSideBar(true);
            // The total count is refreshed 400 ms after the sidebar starts opening, which is later
            // than the 300 ms fade started by showQueSideBar.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.updateTotalCount();
                }
            }, 400);
        } else if (id == R.id.ll_prev) {
            presenter.onPreviousClicked();
        } else if (id == R.id.ll_next) {
            presenter.onNextClicked();
        }
    }

    private void showQueSideBar(boolean isOpen) {
        // Opening fades in the overlay and slides the drawer at the same time. Closing slides the
        // drawer out first and fades the overlay only in onAnimationEnd, so the overlay stays
        // visible until the drawer is gone.
        if (isOpen) {
            AnimationUtil.alphaAnimation(vDlg, View.VISIBLE, 300);
            AnimationUtil.openSideDrawer(vDlgView);
        } else {
            AnimationUtil.closeSideDrawer(vDlgView, new Response.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    AnimationUtil.alphaAnimation(vDlg, View.GONE, 300);
                }
            });
        }
    }

    @Override
    public void updateCountViews(String correctQue, String wrongQue, String skippedQue) {
        // The first label shows either "correct" or "attempted", depending on the wording set in
        // handleViewVisible.
        tvDlgSkipped.setText(skippedQue);
        tvDlgCorrect.setText(correctQue);
        tvDlgWrong.setText(wrongQue);
    }

    private void switchRecyclerViewLayout(boolean isGrid) {
        // The flag is stored before restyling, so the setQueCountAdapter call at the end builds
        // the matching layout manager.
        isGridView = isGrid;

        // The selected tab gets the selected background and tint, and the other tab is reset. The
        // null checks on the icon and text views let this run even if the layout lacks them, while
        // the two containers are used without checks.
        if (isGrid) {
            llGridView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_selected);
            if (ivGridView != null) {
                ivGridView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }
            if (tvGridView != null) {
                tvGridView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }
            llListView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_not_selected);
            if (ivListView != null) {
                ivListView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
            if (tvListView != null) {
                tvListView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
        } else {
            llListView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_selected);
            if (ivListView != null) {
                ivListView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }
            if (tvListView != null) {
                tvListView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }
            llGridView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_not_selected);
            if (ivGridView != null) {
                ivGridView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
            if (tvGridView != null) {
                tvGridView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
        }

        setQueCountAdapter();
    }

    @Override
    public void handleViewVisible(boolean isTypeTrueOrFalse, boolean isCountViewShow, boolean showPauseButton) {
        // When answers are hidden, the "correct" counter is relabelled "attempted" and the
        // unanswered indicator is hidden. In this branch getMockBean() is dereferenced without the
        // null test used further down.
        if (!presenter.getMockBean().isSeeAnswer()) {
            tvDlgCorrect.setText(getString(R.string.attempted));
            MCQTheme theme = new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_select).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt);
            mcqTemplate.setBackgroundResource(vDlgAnswer, theme);
            vDlgUnAnswer.setVisibility(View.GONE);
        } else {
            tvDlgCorrect.setText(getString(R.string.correct));
            MCQTheme theme = new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_green).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt);
            mcqTemplate.setBackgroundResource(vDlgAnswer, theme);
        }

        // Pause visibility is decided in three steps, and each step after the first can only hide
        // the button. For example, showPauseButton true with isCountViewShow true still ends
        // hidden.
        ivPause.setVisibility(showPauseButton ? View.VISIBLE : View.GONE);
        if (isTypeTrueOrFalse) {
            // True/false sets relabel submit as "close".
            ibSubmit.setText(getString(R.string.close));
            ivPause.setVisibility(View.GONE);
        }

        if (presenter.getMockBean() != null && (!presenter.getMockBean().isPauseOption() || isCountViewShow)) {
            ivPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int count) {
        // The tapped index is written straight into the presenter's count, and the sidebar is
        // closed before setData loads that question.
        presenter.count = count;
        showQueSideBar(false);
        presenter.setData();
    }

    private void applyTheme() {
    }
}
