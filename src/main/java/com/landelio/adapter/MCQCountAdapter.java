/*
 * Binds one numbered bubble per question of a test, coloured by that question's answer state,
 * shown either in a grid or in a list whose rows also render the question's option text as HTML in
 * a WebView. getItemCount returns totalQue, while answer states come from dataAns and option text
 * from data, both indexed by adapter position; handleMode copes with a dataAns shorter than
 * totalQue. The row at index count - 1 is styled as the current question. Taps on a row or on its
 * WebView report the bound position through OnItemClick. In list mode under the self-study theme,
 * row colours alternate between a lite and a dark shade by position parity.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.Logger;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQCountAdapter extends RecyclerView.Adapter<MCQCountAdapter.MyViewHolder> {
    /**
     * Kept as strings because they are both parsed with Color.parseColor and pasted into the
     * WebView's CSS, so they must be in a form both accept.
     */
    private final String textColor, bgColor, bgColorLite, bgColorDark;
    /**
     * Colour int for row backgrounds in grid mode or outside the self-study theme.
     */
    private final int bgCardColor;
    private final ArrayList<MCQBaseMockTestBean> data;
    /**
     * count - 1 is the row index drawn as the current question; totalQue is the number of rows
     * shown.
     */
    private final int count, totalQue;
    private final OnItemClick onItemClick;
    private final MCQTemplate mcqTemplate;
    /**
     * Answer state per question index, compared against the MCQConstant QUE_* codes; positions
     * past its end fall back to the grey bubble in handleMode.
     */
    private final ArrayList<Integer> dataAns;
    private final boolean seeAnswer;
    private Boolean isGridView = true;

    /**
     * Form without option text: data stays null, so list rows hide their WebView, bubble colours
     * use the template's Result variants, and isGridView keeps its default of true.
     */
    public MCQCountAdapter(Context context, int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer) {
        this.data = null;
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
        mcqTemplate = new MCQTemplate(context);
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context, mcqTemplate.getBgColorQueCountResult());
        bgColorLite = MCQUtil.getColor(context, R.color.mcq_color_self_study_test_que_count_bg_lite);
        bgColorDark = MCQUtil.getColor(context, R.color.mcq_color_self_study_test_que_count_bg_dark);
        bgCardColor = mcqTemplate.getBgCardColorQueCountResult();
    }

    /**
     * Here data supplies each row's option HTML in list mode, so it must have an entry for every
     * position bound while isGridView is false.
     */
    public MCQCountAdapter(Context context, Boolean isGridView, ArrayList<MCQBaseMockTestBean> data, int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer) {
        this.isGridView = isGridView;
        this.data = data;
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
        mcqTemplate = new MCQTemplate(context);
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context, mcqTemplate.getBgColorQueCount());
        bgColorLite = MCQUtil.getColor(context, R.color.mcq_color_self_study_test_que_count_bg_lite);
        bgColorDark = MCQUtil.getColor(context, R.color.mcq_color_self_study_test_que_count_bg_dark);
        bgCardColor = mcqTemplate.getBgCardColorQueCount();
    }

    /**
     * Only views created or bound afterwards see the change; onCreateViewHolder picks the layout,
     * so existing holders keep theirs.
     */
    public void setGridView(boolean isGridView) {
        this.isGridView = isGridView;
    }

    @Override
    public MCQCountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout resource depends on isGridView at creation time, so a holder keeps its grid
        // or list layout until it is recreated.
        return new MCQCountAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getAdapterLayoutQueCount(isGridView), parent, false), viewType, onItemClick);
    }

    @Override
    public void onBindViewHolder(MCQCountAdapter.MyViewHolder holder, final int position) {
        // Labels are 1-based: position 0 shows "1".
        String label = position + 1 + "";
        holder.title.setText(label);
        // The last argument marks the current question; with count 5 the row at position 4,
        // labelled "5", gets the current-question styling.
        handleMode(position, holder.title, holder.vPosition, (position == count - 1));
        // Stored so the click and touch handlers report the position last bound to this holder.
        holder.position = position;
        // Grid cells never show option text; list rows show it only when data was supplied.
        if (isGridView) {
            holder.wvDetail.setVisibility(View.GONE);
        } else {
            if (data == null) {
                holder.wvDetail.setVisibility(View.GONE);
            } else {
                // Each row renders the option text of its own question.
                setDataWebView(holder.wvDetail, data.get(position).getOptionQuestion(), position);
                holder.wvDetail.setVisibility(View.VISIBLE);
            }
        }
        // Kept transparent because the HTML body itself carries the background colour from
        // getWebViewBGColor.
        holder.wvDetail.setBackgroundColor(Color.TRANSPARENT);
        holder.mainView.setBackgroundColor(getSlotBGColor(position));
        // Self-study list rows tint the number badge with the opposite shade to the row: position
        // 0 gets a lite row and a dark badge, position 1 a dark row and a lite badge.
        if (!isGridView && mcqTemplate.isSelfStudyThemeSelected()) {
            setColorFilter(holder.title.getBackground(), position % 2 == 0 ? bgColorDark : bgColorLite);
        }
    }

    /**
     * Styles the number bubble and the position marker from dataAns.get(position). Each branch
     * hands the template MCQTheme sets holding one resource per design (mock default, GK,
     * self-study), then has setBackgroundQueCountBubble style the marker from the state, seeAnswer
     * and isPosition.
     */
    private void handleMode(int position, TextView tvCount, View viewPosition, boolean isPosition) {
        try {
            switch (dataAns.get(position)) {
                // Not-attempted styling, which also covers any code that matches none of the cases
                // below.
                default: {
                    mcqTemplate.setTextColor(tvCount, new MCQTheme()
                            .setMockDefault(R.color.themeTextColor)
                            .setMockDesignGk(R.color.mcq_test_default_question_stroke_menu_color_gk)
                            .setMockDesignSelfStudy(isPosition ? R.color.colorAccent : android.R.color.black));
                    mcqTemplate.setBackgroundResource(tvCount, new MCQTheme()
                            .setMockDefault(R.drawable.bg_mcq_circle_grey)
                            .setMockDesignGk(R.drawable.bg_mcq_circle_grey_gk)
                            .setMockDesignSelfStudy(R.drawable.bg_mcq_self_study_que_count)
                    );
                    mcqTemplate.setBackgroundQueCountBubble(viewPosition, MCQConstant.QUE_NOT_ATTEMPTED, seeAnswer, isPosition);
                    break;
                }
                case MCQConstant.QUE_ATTEMPTED_CORRECT: {
                    mcqTemplate.setTextColor(tvCount, new MCQTheme()
                            .setMockDefault(android.R.color.white)
                            .setMockDesignGk(android.R.color.white)
                            .setMockDesignSelfStudy(isPosition ? R.color.colorAccent : android.R.color.black));
                    mcqTemplate.setBackgroundResource(tvCount, new MCQTheme()
                            .setMockDefault(seeAnswer ? R.drawable.bg_mcq_circle_mcq_green : R.drawable.bg_mcq_circle_mcq_select)
                            .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt)
                            .setMockDesignSelfStudy(R.drawable.bg_mcq_self_study_que_count)
                    );
                    mcqTemplate.setBackgroundQueCountBubble(viewPosition, MCQConstant.QUE_ATTEMPTED_CORRECT, seeAnswer, isPosition);
                    break;
                }
                // Without seeAnswer, the default and GK designs give a wrong answer the same
                // drawable as a correct one; it turns red only when seeAnswer is set.
                case MCQConstant.QUE_ATTEMPTED_WRONG: {
                    mcqTemplate.setTextColor(tvCount, new MCQTheme()
                            .setMockDefault(android.R.color.white)
                            .setMockDesignGk(android.R.color.white)
                            .setMockDesignSelfStudy(isPosition ? R.color.colorAccent : android.R.color.black)
                    );
                    mcqTemplate.setBackgroundResource(tvCount, new MCQTheme()
                            .setMockDefault(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_select)
                            .setMockDesignGk(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_correct_and_attempt)
                            .setMockDesignSelfStudy(R.drawable.bg_mcq_self_study_que_count)
                    );
                    mcqTemplate.setBackgroundQueCountBubble(viewPosition, MCQConstant.QUE_ATTEMPTED_WRONG, seeAnswer, isPosition);
                    break;
                }
                // Skipped questions use black text in every design, even on the current row,
                // unlike the other states.
                case MCQConstant.QUE_ATTEMPTED_SKIP: {
                    mcqTemplate.setTextColor(tvCount, new MCQTheme()
                            .setMockDefault(android.R.color.black)
                            .setMockDesignGk(android.R.color.black)
                            .setMockDesignSelfStudy(android.R.color.black));
                    mcqTemplate.setBackgroundResource(tvCount, new MCQTheme()
                            .setMockDefault(R.drawable.bg_mcq_circle_mcq_skip)
                            .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_skip)
                            .setMockDesignSelfStudy(R.drawable.bg_mcq_self_study_que_count)
                    );
                    mcqTemplate.setBackgroundQueCountBubble(viewPosition, MCQConstant.QUE_ATTEMPTED_SKIP, seeAnswer, isPosition);
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when dataAns has no entry for this position: the marker shows only on the
            // current row, and the bubble falls back to theme text on the plain grey circle.
            viewPosition.setVisibility(isPosition ? View.VISIBLE : View.GONE);
            Logger.d(Logger.getClassPath(this.getClass(), "handleMode"), e.toString());
            tvCount.setTextColor(ContextCompat.getColor(tvCount.getContext(), R.color.themeTextColor));
            tvCount.setBackgroundResource(R.drawable.bg_mcq_circle_grey);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from totalQue rather than from dataAns or data, which is why
        // handleMode catches an out-of-range dataAns index.
        return this.totalQue;
    }

    /**
     * Receives the adapter position of a tapped row or of a finished touch on its WebView.
     */
    public interface OnItemClick {
        void onItemClick(int index);
    }

    private void setDataWebView(WebView wvDetail, String data, int position) {
        // The asset base URL lets relative paths in the option HTML resolve to app assets. The
        // colour argument carries a second declaration: with text colour T and background B the
        // body style reads color: T; background-color: B;.
        wvDetail.loadDataWithBaseURL("file:///android_asset/", htmlData(data, textColor + "; background-color: " + getWebViewBGColor(position)), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the option HTML in a page whose body style sets the text colour, large text and the
     * roboto_regular family; data is inserted as-is, without escaping.
     */
    private String htmlData(String data, String color) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{" +
                "color: " + color + "; " +
                "font-size:large; " +
                "font-family:roboto_regular; " +
                "}" +
                "</style>" +
                "<head>" +
                "<body>" +
                data +
                "</body>" +
                "</html>";
    }

    /**
     * Setup some common behavioural settings for WebViews
     */
    @SuppressWarnings("deprecation")
    public void setEnableDefaultWebViewSettings(WebView webView) {
        // A null WebView is ignored. Each holder calls this once from its constructor to enable
        // file access and caching with the default cache mode.
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * Inner class so it can reach the adapter's mcqTemplate and WebView settings; mainView carries
     * the row background and vPosition the current-question marker.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnTouchListener {
        private final View mainView, vPosition;
        private final WebView wvDetail;
        TextView title;
        int color;
        public int position;
        OnItemClick onItemClick;

        MyViewHolder(final View itemView, int viewType, final OnItemClick onItemClick) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_adp_mcq_count);
            wvDetail = itemView.findViewById(R.id.wv_detail);
            vPosition = itemView.findViewById(R.id.v_position);
            mainView = itemView.findViewById(R.id.main_view);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            // Touches on the WebView go to onTouch, which consumes them, so the WebView does not
            // handle them itself and a finished touch still selects the row.
            wvDetail.setOnTouchListener(this);
            wvDetail.setBackgroundColor(Color.TRANSPARENT);
            setEnableDefaultWebViewSettings(wvDetail);
            // The marker drawable is set once per holder for the default and GK designs;
            // handleMode then styles it on each bind through the template.
            mcqTemplate.setBackgroundResource(vPosition, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_position)
                    .setMockDesignGk(R.drawable.bg_mcq_circle_position_gk)
            );
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) onItemClick.onItemClick(position);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each listed action is consumed and only ACTION_UP reports a click, so a drag that
            // ends on the WebView also counts as a tap; unlisted actions return false.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (onItemClick != null) onItemClick.onItemClick(position);
                    return true;
                }
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    return true;
                }

            }
            return false;
        }
    }

    /**
     * CSS background for a list row's WebView: bgColor in grid mode or without the self-study
     * theme, otherwise lite on even and dark on odd positions, matching getSlotBGColor.
     */
    private String getWebViewBGColor(int position) {
        if (isGridView || !mcqTemplate.isSelfStudyThemeSelected()) {
            return bgColor;
        } else {
            return (position % 2 == 0 ? bgColorLite : bgColorDark);
        }
    }

    /**
     * Same choice as getWebViewBGColor but as a colour int for the row view: bgCardColor, or the
     * parsed lite or dark shade by position parity.
     */
    private int getSlotBGColor(int position) {
        if (isGridView || !mcqTemplate.isSelfStudyThemeSelected()) {
            return bgCardColor;
        } else {
            return Color.parseColor(position % 2 == 0 ? bgColorLite : bgColorDark);
        }
    }

    /**
     * Tints the drawable with SRC_ATOP, using BlendModeColorFilter on API 29 and above and the
     * PorterDuff overload below it. Color.parseColor throws IllegalArgumentException for a string
     * it cannot parse.
     */
    public static void setColorFilter(Drawable drawableBG, String hexColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawableBG.setColorFilter(new BlendModeColorFilter(Color.parseColor(hexColor), BlendMode.SRC_ATOP));
        } else {
            drawableBG.setColorFilter(Color.parseColor(hexColor), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
