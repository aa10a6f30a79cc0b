/*
 * Maps a stored MCQ design type to layout ids, color and drawable resources, and applies
 * theme-chosen colors or resources to views. The type comes from MCQClassUtil.getMCQDesignType,
 * called with CATEGORY_TYPE_MOCK. Each switch gives the values 10002 and 10003 their own results,
 * and sends every other value, CATEGORY_TYPE_MOCK included, to the default branch. The set*
 * methods take a resource id from MCQTheme, use the per-design id when it is nonzero and otherwise
 * fall back to getMockDefault, then pass the result to private apply* helpers that skip zero
 * values. Instance methods use the type captured when the object is built, while the static
 * methods look it up again on every call.
 */
package com.landelio.util;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelio.MCQTheme;
import com.landelio.R;

/**
 * Pairs a Context, used to resolve color ids through ContextCompat, with a snapshot of the design
 * type. Results come in three kinds: raw R ids, resolved ARGB colors, or direct changes to a view.
 * Callers must use each method's result in the form that method returns.
 */
public class MCQTemplate {

    //region Declaration
    private final Context context;
    /**
     * The design type that the instance switches and the is*Selected checks compare against 10002
     * and 10003.
     */
    private final int selectedTheme;
    //endregion

    //region Constructor
    public MCQTemplate(Context context) {
        // The stored Context is used only where a color id is resolved with
        // ContextCompat.getColor.
        this.context = context;
        // The design type is read once here, and instance methods keep this value even if the
        // stored type changes later. The static helpers reread it on every call.
        this.selectedTheme = MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK);
    }
    //endregion

    //region Activity Layout
    public int getActivityLayoutTest(){
        // Any value other than 10002 or 10003, including one never seen before, reaches the
        // default layout. The CATEGORY_TYPE_MOCK label on that branch only marks the default for
        // readers. The other layout getters below follow the same pattern.
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.layout.mcq_activity_without_swipe_gk;
            case 10003:  // self study theme
                return R.layout.mcq_activity_without_swipe_self_study;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.layout.mcq_activity_without_swipe;
        }
    }

    public int getActivityLayoutTestBookmark(){
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.layout.mcq_activity_bookmark_view_gk;
            case 10003:  // self study theme
                return R.layout.mcq_activity_bookmark_view_self_study;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.layout.mcq_activity_bookmark_view;
        }
    }

    public int getActivityLayoutResult(){
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.layout.mcq_activity_result_gk;
            case 10003:  // self study theme
                return R.layout.mcq_activity_result_self_study;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.layout.mcq_activity_result;
        }
    }

    public int getActivityLayoutLeaderBoard(){
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.layout.mcq_activity_mock_leaderboard_gk;
            case 10003:  // self study theme
                return R.layout.mcq_activity_mock_leaderboard_self_study;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.layout.mcq_activity_mock_leaderboard;
        }
    }
    //endregion

    //region Adapter Layout
    public int getActivityLayoutLeaderBoardAdapter(){
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.layout.mcq_adapter_mock_leader_board_gk;
            case 10003:  // self study theme
                return R.layout.mcq_adapter_mock_leader_board_self_study;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.layout.mcq_adapter_mock_leader_board;
        }
    }

    public int getActivityHeaderCategoryAdapter(){
        switch (selectedTheme) {
            case 10002: // GK theme
            // The mock-with-header design shares the GK layout. Self study has no case here and
            // gets the header layout.
            case MCQConstant.Category.CATEGORY_TYPE_MOCK_WITH_HEADER:
                return R.layout.mcq_item_list_mock_test_gk;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.layout.mcq_item_list_mock_test_header;
        }
    }

    //endregion

    public int getAdapterLayoutQueCount(Boolean isLandscape){
        // Only the 10003 branch reads isLandscape. It is unboxed there, so a null Boolean throws
        // NullPointerException under that type and is ignored under all others. Type 10002 has no
        // case here and gets the default count layout.
        switch (selectedTheme) {
            case  10003:  // self study theme
                return isLandscape ? R.layout.mcq_adapter_count_self_study_grid : R.layout.mcq_adapter_count_self_study;
            default:
                return R.layout.mcq_adapter_count;
        }
    }

    /**
     * Builds a new object on every call, so each caller gets the design type as it is stored at
     * that moment.
     */
    public static MCQTemplate getInstance(Context context){
        return new MCQTemplate(context);
    }

    /**
     * Reads the stored type again, so it can disagree with isGKThemeSelected on an instance built
     * before the type changed.
     */
    public static boolean isGKTheme(){
        return MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK) == 10002; // GK theme
    }

    public static boolean isSelfStudyTheme(){
        return MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK) == 10003;  // self study theme
    }

    /**
     * Answers for the type captured at construction, not the current stored value.
     */
    public boolean isGKThemeSelected(){
        return selectedTheme == 10002;
    }  // GK theme

    public boolean isSelfStudyThemeSelected(){
        return selectedTheme == 10003;
    }  // self study theme

    //region Image and background

    public void setColorFilter(ImageView view, MCQTheme theme){
        // The MCQTheme id must name a color resource, because it is resolved with
        // ContextCompat.getColor before the tint is applied.
        int color;
        switch (selectedTheme) {
            case 10002: // GK theme
                // Example: under 10002, if getMockDesignGk returns 0, the id from getMockDefault
                // is used. Any nonzero value is used as it stands.
                color = ContextCompat.getColor(context, theme.getMockDesignGk() != 0 ? theme.getMockDesignGk() : theme.getMockDefault());
                applyColorFilter(color, view);
                break;
            case 10003:  // self study theme
                color = ContextCompat.getColor(context, theme.getMockDesignSelfStudy() != 0 ? theme.getMockDesignSelfStudy() : theme.getMockDefault());
                applyColorFilter(color, view);
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                color = ContextCompat.getColor(context, theme.getMockDefault());
                applyColorFilter(color, view);
        }
    }

    /**
     * Tints the drawable returned by view.getBackground(). The drawable overload of
     * applyColorFilter does not check for null, so the view must already have a background when
     * this is called.
     */
    public void setColorFilterBackground(View view, MCQTheme theme){
        int color;
        switch (selectedTheme) {
            case 10002: // GK theme
                color = ContextCompat.getColor(context, theme.getMockDesignGk() != 0 ? theme.getMockDesignGk() : theme.getMockDefault());
                applyColorFilter(color, view.getBackground());
                break;
            case 10003:  // self study theme
                color = ContextCompat.getColor(context, theme.getMockDesignSelfStudy() != 0 ? theme.getMockDesignSelfStudy() : theme.getMockDefault());
                applyColorFilter(color, view.getBackground());
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                color = ContextCompat.getColor(context, theme.getMockDefault());
                applyColorFilter(color, view.getBackground());
        }
    }

    /**
     * Hands over the chosen id itself, without resolving it. Here the MCQTheme id is used as a
     * background resource. A zero result after the fallback leaves the current background in
     * place.
     */
    public void setBackgroundResource(View view, MCQTheme theme){
        switch (selectedTheme){
            case 10002: // GK theme
                applyBackgroundResource(theme.getMockDesignGk() != 0 ? theme.getMockDesignGk() : theme.getMockDefault(), view);
                break;
            case 10003:  // self study theme
                applyBackgroundResource(theme.getMockDesignSelfStudy() != 0 ? theme.getMockDesignSelfStudy() : theme.getMockDefault(), view);
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                applyBackgroundResource(theme.getMockDefault(), view);
        }
    }

    /**
     * Uses the same fallback as the other setters. The id is set as the image resource, so the
     * MCQTheme ids used here must name drawable resources.
     */
    public void setImageResource(ImageView view, MCQTheme theme){
        switch (selectedTheme){
            case 10002: // GK theme
                applyImageResource(theme.getMockDesignGk() != 0 ? theme.getMockDesignGk() : theme.getMockDefault(), view);
                break;
            case 10003:  // self study theme
                applyImageResource(theme.getMockDesignSelfStudy() != 0 ? theme.getMockDesignSelfStudy() : theme.getMockDefault(), view);
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                applyImageResource(theme.getMockDefault(), view);
        }
    }

    /**
     * The id is first turned into an ARGB int. If that int is 0 (fully transparent black),
     * applyBackgroundColor skips it, so the view keeps its previous background.
     */
    public void setBackgroundColor(View view, MCQTheme theme){
        switch (selectedTheme){
            case 10002: // GK theme
                applyBackgroundColor(ContextCompat.getColor(context,
                        theme.getMockDesignGk() != 0 ? theme.getMockDesignGk() : theme.getMockDefault()), view);
                break;
            case 10003:  // self study theme
                applyBackgroundColor(ContextCompat.getColor(context,
                        theme.getMockDesignSelfStudy() != 0 ? theme.getMockDesignSelfStudy() : theme.getMockDefault()), view);
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                applyBackgroundColor(ContextCompat.getColor(context,theme.getMockDefault()), view);
        }
    }

    /**
     * Resolves the chosen id like setBackgroundColor. A resolved color of 0 leaves the text color
     * unchanged.
     */
    public void setTextColor(TextView view, MCQTheme theme){
        switch (selectedTheme){
            case 10002: // GK theme
                applyTextColor(ContextCompat.getColor(context,
                        theme.getMockDesignGk() != 0 ? theme.getMockDesignGk() : theme.getMockDefault()), view);
                break;
            case 10003:  // self study theme
                applyTextColor(ContextCompat.getColor(context,
                        theme.getMockDesignSelfStudy() != 0 ? theme.getMockDesignSelfStudy() : theme.getMockDefault()
                ), view);
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                applyTextColor(ContextCompat.getColor(context, theme.getMockDefault()), view);
        }
    }

    /**
     * On API 29 (Q) and above this uses BlendModeColorFilter; older releases use the PorterDuff
     * overload. Both use SRC_ATOP, which paints the color only where the drawable already has
     * pixels, so its shape and alpha are kept. Only a zero color is skipped.
     */
    private void applyColorFilter(int color, Drawable drawable) {
        if (color != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Same API split and blend mode as the drawable overload. It sets the filter on the ImageView
     * and skips a null view as well as a zero color.
     */
    private void applyColorFilter(int color, ImageView view) {
        if (view != null && color != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
            } else {
                view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Zero means no resource here, so nothing is changed rather than clearing the background.
     */
    private void applyBackgroundResource(int backgroundResource, View view) {
        if (view != null && backgroundResource != 0) {
            view.setBackgroundResource(backgroundResource);
        }
    }

    /**
     * A null view or a zero id leaves the current image as it is.
     */
    private void applyImageResource(int imageResource, ImageView view) {
        if (view != null && imageResource != 0) {
            view.setImageResource(imageResource);
        }
    }

    private void applyBackgroundColor(int backgroundColor, View view) {
        if (view != null && backgroundColor != 0) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    private void applyTextColor(int textColor, TextView view) {
        if (view != null && textColor != 0) {
            view.setTextColor(textColor);
        }
    }
    //endregion

    public int getBgColorQueCount(){
        // Returns an R.color id, not a resolved color. Type 10003 and the default branch return
        // the same id.
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.color.mcq_test_default_question_bg_menu_color_gk;
            case 10003:  // self study theme
                return R.color.themeWindowBackground;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.color.themeWindowBackground;
        }
    }

    /**
     * Type 10003 returns the framework id android.R.color.transparent rather than an app color.
     * The result is still an id and must be resolved by the caller.
     */
    public int getBgColorQueCountResult(){
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.color.mcq_test_default_question_bg_menu_color_gk;
            case 10003:  // self study theme
                return android.R.color.transparent;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.color.themeWindowBackground;
        }
    }

    /**
     * Returns what ContextCompat.getColor gives for the color id, whereas getBgColorQueCount
     * returns the R.color id itself, so callers must treat the two results differently.
     */
    public int getBgCardColorQueCount(){
        switch (selectedTheme) {
            case 10003:  // self study theme
                return ContextCompat.getColor(context, R.color.mcq_color_self_study_test_side_bar_bg);
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return ContextCompat.getColor(context, R.color.themeWindowBackgroundWhite);
        }
    }

    /**
     * Resolves the color like getBgCardColorQueCount. Type 10002 has no case here and gets the
     * white default.
     */
    public int getBgCardColorQueCountResult(){
        switch (selectedTheme) {
            case 10003:  // self study theme
                return ContextCompat.getColor(context, R.color.mcq_color_bg_que_analysis);
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return ContextCompat.getColor(context, R.color.themeWindowBackgroundWhite);
        }
    }

    /**
     * Only under 10003 is the caller's questionColor returned unchanged. Every other type, 10002
     * included, returns the R.color id themeTextColor.
     */
    public int getTestColorQue(int questionColor){
        switch (selectedTheme) {
            case 10003:  // self study theme
                return questionColor;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.color.themeTextColor;
        }
    }

    /**
     * Type 10002 and the default branch return the same id. Only 10003 differs.
     */
    public int getTestBackgroundColorQue(){
        switch (selectedTheme) {
            case 10002: // GK theme
                return R.color.mcq_test_question_background_color;
            case 10003:  // self study theme
                return R.color.mcq_color_self_study_test_action_bar_color;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.color.mcq_test_question_background_color;
        }
    }

    /**
     * Under 10002 and the default branch, only isMarked decides visibility, and queCurrentStatus
     * and isVisited are ignored. Under 10003, the status picks the drawable and isMarked is
     * ignored. The view must not be null.
     */
    public void setBackgroundQueCountBubble(View view, int queCurrentStatus, boolean isVisited, boolean isMarked){
        switch (selectedTheme) {
            case 10002: // GK theme
                view.setBackgroundResource(R.drawable.bg_mcq_circle_position_gk);
                view.setVisibility(isMarked ? View.VISIBLE : View.GONE);
                break;
            case 10003:  // self study theme
                // Correct and wrong answers show green or red only once isVisited is true. Before
                // that both show the select drawable. Example: QUE_ATTEMPTED_WRONG with isVisited
                // false gives bg_mcq_circle_mcq_select.
                if (queCurrentStatus == MCQConstant.QUE_ATTEMPTED_CORRECT) {
                    view.setBackgroundResource(isVisited ? R.drawable.bg_mcq_circle_mcq_green : R.drawable.bg_mcq_circle_mcq_select);
                    view.setVisibility(View.VISIBLE);
                } else if (queCurrentStatus == MCQConstant.QUE_ATTEMPTED_WRONG) {
                    view.setBackgroundResource(isVisited ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_select);
                    view.setVisibility(View.VISIBLE);
                } else if (queCurrentStatus == MCQConstant.QUE_ATTEMPTED_SKIP) {
                    view.setBackgroundResource(R.drawable.bg_mcq_circle_mcq_skip);
                    view.setVisibility(View.VISIBLE);
                } else{
                    // Any other status hides the view and leaves its background untouched.
                    view.setVisibility(View.GONE);
                }
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                view.setBackgroundResource(R.drawable.bg_mcq_circle_position);
                view.setVisibility(isMarked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static, so the stored type is read again on each call instead of using an instance snapshot.
     */
    public static int getProfileDrawable(){
        switch (MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK)) {
            case 10002: // GK theme
                return R.drawable.mcq_view_profile_gk;
            case 10003:  // self study theme
                return R.drawable.mcq_view_profile_self_study;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.drawable.mcq_view_profile;
        }
    }

    /**
     * Type 10003 has no case, so it shares the default color with every unknown type.
     */
    public static int getColorNotAttempt(){
        switch (MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK)) {
            case 10002: // GK theme
                return R.color.mcq_category_not_attempt_color_gk;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.color.mcq_category_not_attempt_color;
        }
    }

    /**
     * The default branch returns the app's colorPrimary id. Only 10002 gets its own attempt color.
     */
    public static int getColorAttempt(){
        switch (MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK)) {
            case 10002: // GK theme
                return R.color.mcq_category_attempt_color_gk;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:  // default theme
            default:
                return R.color.colorPrimary;
        }
    }

}
