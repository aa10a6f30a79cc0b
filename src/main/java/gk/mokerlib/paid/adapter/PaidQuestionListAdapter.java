/*
 * Shows the questions of one test section as numbered badges, optionally followed by the question
 * text in a WebView, for moving around a mock test. children holds each question's answer state
 * and currentSectionQueList the matching PaidQuestion at the same index; binding combines the two
 * to pick a badge colour from status, question type, stored answer and review mark. setGridView
 * and setCurrentSectionQueList only store their value and trigger no redraw, so rows change only
 * when rebound. Taps on a row, and touches lifted on its WebView, report the row index through
 * OnCustomClick.
 */
package gk.mokerlib.paid.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

import java.util.List;

public class PaidQuestionListAdapter extends RecyclerView.Adapter<PaidQuestionListAdapter.ViewHolder> {

    private static final String DEBUG_TAG = "PaidQuestionListAdapter";

    private List<PaidMockTestResult> children;
    private List<PaidQuestion> currentSectionQueList;
    private OnCustomClick onCustomClick;

    private boolean isGridView;

    public PaidQuestionListAdapter(Boolean isGridView, List<PaidMockTestResult> children, List<PaidQuestion> currentSectionQueList, OnCustomClick onCustomClick) {
        this.children = children;
        this.isGridView = isGridView;

        this.onCustomClick = onCustomClick;
        this.currentSectionQueList = currentSectionQueList;
    }

    public void setGridView(boolean gridView) {
        isGridView = gridView;
    }

    public void setCurrentSectionQueList(List<PaidQuestion> currentSectionQueList) {
        this.currentSectionQueList = currentSectionQueList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_dlg_list_mock, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int pos) {
        // The row count comes from children, but binding also indexes currentSectionQueList; a row
        // past the end of that list returns early and keeps whatever its recycled holder last
        // showed.
        if (pos >= currentSectionQueList.size()) {
            Log.e("", "");
            return;
        }
        h.position = pos;
        PaidMockTestResult test = children.get(pos);
        if (test != null) {

            PaidQuestion model = currentSectionQueList.get(pos);

            // Defaults are white text on a green badge, not counted as attempted.
            int txtColor = Color.WHITE;
            int imgDrawable = R.drawable.bg_mcq_paid_circle_green;
            boolean isAttempted = false;

            // Order matters: not-visited is tested first, then not-answered multi-choice (type 3)
            // and subjective (type 2) questions, then single-choice (type 1) with any status below
            // STATUS_NOT_ANSWERED, then any other not-answered question; a status matching none
            // keeps the green default without counting as attempted.
            if (test.getStatus() == PaidMockTestResult.STATUS_NOT_VISITED) {
                imgDrawable = R.drawable.bg_mcq_paid_circle_grey;
                txtColor = ContextCompat.getColor(h.itemView.getContext(), R.color.themeTextColorLite);
            } else if (test.getStatus() == PaidMockTestResult.STATUS_NOT_ANSWERED && isCurrentQueMultiChoice(model)) {

                // A not-answered multi-choice question still counts as attempted once a multi
                // answer is stored.
                if (!TextUtils.isEmpty(test.getMulti_mcq_answer())) {
                    isAttempted = true;
                    imgDrawable = R.drawable.bg_mcq_paid_circle_green;
                } else {
                    isAttempted = false;
                    imgDrawable = R.drawable.bg_mcq_paid_circle_red;
                }

            } else if (test.getStatus() == PaidMockTestResult.STATUS_NOT_ANSWERED && isCurrentQueSubjective(model)) {
                // Whitespace-only answers count as empty, e.g. "  " trims to "" and gives a red
                // badge.
                if (!TextUtils.isEmpty(test.getSubjectiveAnswer()) && !TextUtils.isEmpty(test.getSubjectiveAnswer().trim())) {
                    isAttempted = true;
                    imgDrawable = R.drawable.bg_mcq_paid_circle_green;
                } else {
                    isAttempted = false;
                    imgDrawable = R.drawable.bg_mcq_paid_circle_red;
                }

            } else if (isCurrentQueSingleChoice(model) && test.getStatus() < PaidMockTestResult.STATUS_NOT_ANSWERED) {
                isAttempted = true;
                imgDrawable = R.drawable.bg_mcq_paid_circle_green;
            } else if (test.getStatus() == PaidMockTestResult.STATUS_NOT_ANSWERED) {
                isAttempted = false;
                imgDrawable = R.drawable.bg_mcq_paid_circle_red;
            }

            // The review mark overrides the colour: attempted and marked gives yellow with dark
            // text, marked but not attempted gives pink with white text, so a blank subjective
            // answer marked for review shows pink rather than red.
            if (test.isMarkReview() && isAttempted) {
                imgDrawable = R.drawable.bg_mcq_paid_circle_yellow;
                txtColor = ContextCompat.getColor(h.itemView.getContext(), R.color.paid_mcq_dark_text);
            } else if (test.isMarkReview()) {
                txtColor = Color.WHITE;
                imgDrawable = R.drawable.bg_mcq_paid_circle_pink;
            }

            // The badge number is the one-based row index, e.g. row 0 shows "1".
            h.tvTitle.setText((pos + 1) + "");
            h.tvTitle.setBackgroundResource(imgDrawable);
            h.tvTitle.setTextColor(txtColor);

            // Grid mode, and a row without its question, show only the number badge.
            if (isGridView || model == null) {
                h.wvDetail.setVisibility(View.GONE);
            } else {

                // The shared preference "paid_lang_eng" selects getOptionQuestionEng when true and
                // getOptionQuestionHin otherwise.
                if (SharedPrefUtil.getBoolean(h.itemView.getContext(), "paid_lang_eng")) {
                    setDataWebView(h.wvDetail, model.getOptionQuestionEng());
                } else {
                    setDataWebView(h.wvDetail, model.getOptionQuestionHin());

                }
                h.wvDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each type check returns false for a null question, so a missing PaidQuestion falls through
     * to the generic not-answered or default branch.
     */
    private boolean isCurrentQueMultiChoice(PaidQuestion model) {
        return model != null && model.getQuestType() == 3;
    }

    private boolean isCurrentQueSingleChoice(PaidQuestion model) {
        return model != null && model.getQuestType() == 1;
    }

    private boolean isCurrentQueSubjective(PaidQuestion model) {
        return model != null && model.getQuestType() == 2;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        private TextView tvTitle;
        private WebView wvDetail;

        /**
         * Set in onBindViewHolder and reported by both the click and the touch path.
         */
        private int position;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            wvDetail = itemView.findViewById(R.id.wv_detail);
            itemView.setOnClickListener(this);
            wvDetail.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            onCustomClick.onCustomClick(position);
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true from ACTION_DOWN keeps the WebView's own touch handling from seeing
            // the press; ACTION_UP then fires the same callback as a row click, moves, outside
            // touches and cancels are consumed without action, and any other action returns false
            // so the WebView handles it.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    onCustomClick.onCustomClick(position);
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    return false;
            }

            return true;
        }
    }


    /**
     * Clears the WebView background, then hands the HTML to WebViewUtil with the theme text and
     * card background colours.
     */
    public void setDataWebView(WebView wv, String value) {
        wv.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.setDataWebView(wv, value, SupportUtil.getColor(wv.getContext(), R.color.themeTextColor), SupportUtil.getColor(wv.getContext(), R.color.themeBackgroundCardColor));
    }

    public interface OnCustomClick {
        void onCustomClick(int pos);
    }
}
