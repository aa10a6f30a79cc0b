/*
 * Builds and starts the quiz SDK's screens through explicit Intents, and decides which Activity
 * class to use for a given design. Overloads of openInstructionActivity and
 * openPerformanceActivity fill in defaults and funnel into one method that packs a single property
 * object as an extra and calls startActivity. The leader board opens only after login and
 * connectivity checks pass. Design selection reads the theme from the MCQSdk singleton when one is
 * set, and falls back to the caller's value otherwise.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landelio.MCQSdk;
import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQBugReportActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.activity.MCQPerformanceActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.activity.play.MCQPlayOptionActivity;
import com.landelio.activity.play.MCQSpeedTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.model.MCQReportProperty;

public class MCQClassUtil {

    public static void openInstructionActivity(Context context, String catName, int testId, MCQMockHomeBean mockHomeBean) {
        // Passes the literal "Empty" when no title is given, so that string is stored as the test
        // title.
        openInstructionActivity(context, catName, testId, "Empty", mockHomeBean);
    }

    public static void openInstructionActivity(Context context, String catName, int testId, String testTitle, MCQMockHomeBean mockHomeBean) {
        // The category property comes from MCQUtil using both the name and the test id, and the
        // category property, test id, title and mock bean then travel together in one
        // MCQTestProperty.
        MCQCategoryProperty catProp = MCQUtil.getCatProperty(catName, testId);
        MCQTestProperty mcqTestProperty = new MCQTestProperty().setCategoryProperty(catProp).setTestId(testId).setTestTitle(testTitle);
        mcqTestProperty.setMockBean(mockHomeBean);
        openInstructionActivity(context, mcqTestProperty);
    }

    public static void openInstructionActivity(Context context, MCQTestProperty mcqTestProperty) {
        Intent intent = new Intent(context, MCQInstructionActivity.class);
        // The instruction screen must read this same TEST_PROPERTY key, and the property must be a
        // type putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra(MCQConstant.TEST_PROPERTY, mcqTestProperty);
        context.startActivity(intent);
    }

    public static void openPerformanceActivity(Context context, String userId) {
        // Defaults the title to MCQConstant.PERFORMANCE ("Performance") and the host to the
        // literal "login_host".
        openPerformanceActivity(context, userId, MCQConstant.PERFORMANCE, "login_host");
    }

    public static void openPerformanceActivity(Context context,String userId,String host) {
        openPerformanceActivity(context, userId, MCQConstant.PERFORMANCE, host);
    }

    public static void openPerformanceActivity(Context context, String userId, String title, String host) {
        MCQReportProperty property = new MCQReportProperty();
        property.setUserId(userId);
        property.setTitle(title);
        property.setHost(host);
        // Each overload built from a user id, title and host turns the test reform effect off, so
        // a caller who wants it on must pass its own MCQReportProperty.
        property.setEnableTestReformEffect(false);
        openPerformanceActivity(context, property);
    }

    public static void openPerformanceActivity(Context context, MCQReportProperty property) {

        Intent intent = new Intent(context, MCQPerformanceActivity.class);
        // Stored under CAT_PROPERTY, the same key openSpeedTestActivity uses for an
        // MCQCategoryProperty, even though the object here is an MCQReportProperty.
        intent.putExtra(MCQConstant.CAT_PROPERTY, property);
        context.startActivity(intent);
    }

    public static void openMockLeaderBoard(Activity activity) {
        // isValidLoginDetails may ask the host app to log in through its callback; if the details
        // are still missing afterwards, this method returns without any message.
        if (MCQNetworkApi.isValidLoginDetails()) {
            if (MCQSdk.getInstance().getLoginDetails().isLoginComplete()) {
                // Connectivity is checked last, so the internet toast is shown only to a user
                // whose login is complete.
                if(MCQUtil.isConnected(activity)){
                    Intent intent = new Intent(activity, MCQLeaderBoardActivity.class);
                    activity.startActivity(intent);
                }else {
                    MCQUtil.showToastInternet(activity);
                }
            } else {
                MCQUtil.showToastCentre(activity, "Please login first");
            }
        }
    }

    /**
     * Maps a category type to its screen: only CATEGORY_TYPE_MOCK_WITH_HEADER (1009) gets the
     * header screen, while 7 or any other value, for example 42, falls through to the plain mock
     * category screen.
     */
    public static Class getScreenDesign(int catType) {
        Class clas;
        switch (catType) {
            case MCQConstant.Category.CATEGORY_TYPE_MOCK_WITH_HEADER:
                clas = MCQMockHeaderCategoryActivity.class;
                break;
            case MCQConstant.Category.CATEGORY_TYPE_MOCK:
            default:
                clas = MCQMockCategoryActivity.class;
                break;
        }
        return clas;
    }

    public static Class<?> getBugReportActivity() {
        return MCQBugReportActivity.class;
    }

    public static Class<?> getResultActivity() {
        return MCQResultActivity.class;
    }

    public static Class<?> getBookmarkActivity() {
        return MCQBookmarkListActivity.class;
    }

    public static Class<?> getTestActivity() {
        return MCQTestActivity.class;
    }

    public static Class<?> getMCQPlayOptionActivity(){
        return MCQPlayOptionActivity.class;
    }

    public static int getMCQDesignType(int design) {
        // A theme set on the SDK overrides the argument, which is used only when getMcqTheme()
        // returns null; with no theme, passing 7 returns 7.
        return (MCQSdk.getInstance().getMcqTheme() != null) ? MCQSdk.getInstance().getMcqTheme().getDesign() : design;
    }

    public static Class getMockCategoryActivityClass(Context context) {
        // With a null context the theme is not consulted and the plain mock screen is returned;
        // otherwise the theme's design, or 7 when there is no theme, picks the screen in the same
        // way as getScreenDesign.
        if (context != null) {
            int design = MCQClassUtil.getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK);
            switch (design) {
                case MCQConstant.Category.CATEGORY_TYPE_MOCK_WITH_HEADER:
                    return MCQMockHeaderCategoryActivity.class;
                case MCQConstant.Category.CATEGORY_TYPE_MOCK:
                default:
                    return MCQMockCategoryActivity.class;
            }
        }
        return MCQMockCategoryActivity.class;
    }

    public static void openSpeedTestActivity(Activity context,int catId,String catName,MCQCategoryProperty catProperty){
        // The speed test opens in play mode for a single category: IS_MULTIPLE is false and
        // IS_PLAY is true, and the category name is sent under the TITLE key.
        Intent intent = new Intent(context, MCQSpeedTestActivity.class);
        intent.putExtra(MCQConstant.CAT_ID, catId);
        intent.putExtra(MCQConstant.IS_MULTIPLE, false);
        intent.putExtra(MCQConstant.IS_PLAY, true);
        intent.putExtra(MCQConstant.CAT_PROPERTY, catProperty);
        intent.putExtra(MCQConstant.TITLE, catName);
        context.startActivity(intent);
    }
}
