/*
 * Drives the instruction screen: it returns the mock's instruction text or a default, and openMcq
 * either opens the test directly or asks the network helper to download it, with this presenter as
 * the callback. Opening a test builds an MCQTestProperty, launches it through MCQSdk, updates the
 * mock and statistics records, and finishes the activity.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.landelio.MCQSdk;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQInstruction;
import com.landelio.util.Logger;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQUtil;

public class MCQInstructionPresenter extends MCQBasePresenter implements MCQInstruction.Presenter {

    private MCQInstruction.View view;

    @Override
    public void init(Activity activity, Intent intent, String key) {
        // The view is cast before super.init because super.init may call initializeUI, which uses
        // the view. An activity that does not implement MCQInstruction.View throws
        // ClassCastException here.
        view = (MCQInstruction.View) activity;
        super.init(activity, intent, key);
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }

    public String getInstruction() {
        if (validate(getMockBean()) && !MCQUtil.isEmptyOrNull(getMockBean().getInstruction())) {
            return getMockBean().getInstruction();
        } else {
            return MCQConstant.DEFAULT_INSTRUCTION;
        }
    }

    public void openMcq(String type) {
        // A download value of 1 opens the test directly. Any other value needs a download first,
        // and for an offline category that download is skipped without any message.
        if (getMockBean().getDownload() == 1) {
            openMcqTest(type);
        } else {
            if (getNetworkUtil() != null && view != null && !getCategoryProperty().isCategoryOffline()) {
                getNetworkUtil().downloadNormalMockTest(getMockBean().getId(), getCategoryProperty().getCatId(), getMockBean().getSubCatId(), getActivity(),
                        MCQUtil.getCatHostForDownloading(getCategoryProperty().getHost(),getMockBean().getSubCatId()) , type, this);
            }
        }
    }

    private void openMcqTest(String type) {
        if (validate(getMockBean(), getCategoryProperty(), getActivity())) {
            MCQTestProperty testProperty = new MCQTestProperty()
                    .setTestId(getMockBean().getId())
                    .setTestTitle(getMockBean().getTitle())
                    .setMockBean(getMockBean())
                    .setCategoryProperty(MCQUtil.getCatProperty(getCategoryProperty(), getCategoryProperty().getCatId(), getQuery()));

            MCQSdk.getInstance().openMockTest(getActivity(), testProperty);
             getDbUtil().upDateMockDb(getMockBean().getId(), getCategoryProperty().getCatId(), "is_attempted", "is_downloaded");
                if (type != null)
                    getDbUtil().updateStatisticsDb(getMockBean().getId(), getCategoryProperty().getCatId(), getMockBean().getSubCatId(), type);

            getActivity().finish();
        }
    }

    private String getQuery() {
        if (validate(getMockBean(), getCategoryProperty())) {
            // Builds a where-clause such as cat_id=5 AND mock_test_id=12 for the test's category
            // property. It returns an empty string when either bean is missing.
            return "cat_id=" + getCategoryProperty().getCatId() +
                    " AND mock_test_id=" + getMockBean().getId();
        }
        return "";
    }

    @Override
    public void onTestDownloaded(boolean isDownloaded) {
        // After a download the type is null, so openMcqTest skips the statistics update.
        if (isDownloaded)
            openMcqTest(null);
    }

    @Override
    public void onTestDownloadError(Exception e) {
        MCQUtil.showToastCentre(getActivity(), MCQConstant.ERROR_DOWNLOADING);
        Logger.e(e.getMessage());
    }
}
