/*
 * Shared base for screen presenters, kept as an AndroidX ViewModel. init stores the activity,
 * fetches the singleton network and database helpers, then reads one serializable property from
 * the intent, chosen by key. A property that is read successfully triggers the subclass hook
 * initializeUI. A missing one shows an error toast and closes the activity through MCQUtil. The
 * getters expose what was read, and the helper getters fetch their singleton on first use if load
 * did not set it.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

public abstract class MCQBasePresenter extends ViewModel implements BaseListener.Presenter {
    private MCQDbUtil dbUtil;
    private MCQNetworkUtil networkUtil;
    protected Activity activity;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    private MCQTestProperty testProperty, resultProperty;

    /**
     * The order matters: activity must be set before setArguments because both the error path and
     * the subclass initializeUI use it. The helpers are loaded first so initializeUI can already
     * use them.
     */
    public void init(Activity activity, Intent intent, String key) {
        this.activity = activity;
        load(activity);
        setArguments(intent, key);
    }

    @Override
    public void load(Activity activity) {
        if (activity != null) {
            this.networkUtil = MCQNetworkUtil.getInstance(activity);
            this.dbUtil = MCQDbUtil.getInstance(activity);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Fetches the singleton on first use when load was skipped or was given a null activity.
     */
    public MCQDbUtil getDbUtil() {
        if (this.dbUtil == null) {
            this.dbUtil = MCQDbUtil.getInstance(activity);
        }
        return dbUtil;
    }

    public MCQNetworkUtil getNetworkUtil() {
        if (this.networkUtil == null) {
            this.networkUtil = MCQNetworkUtil.getInstance(activity);
        }
        return networkUtil;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty getResultProperty() {
        return resultProperty;
    }

    protected abstract void initializeUI();

    @Override
    public void setArguments(Intent intent, String key) {
        // The key is compared against the three constants, ignoring case; any other key reads
        // nothing and never calls initializeUI. Each property is read from the intent only while
        // it is still null, so a repeated call reuses the value read earlier.
        if (key.equalsIgnoreCase(MCQConstant.CAT_PROPERTY)) {
            if (categoryProperty == null) {
                categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra(MCQConstant.CAT_PROPERTY);
            }
            if (categoryProperty != null) {
                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"),
                        Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));
            }
        } else if (key.equalsIgnoreCase(MCQConstant.TEST_PROPERTY)) {
            if (testProperty == null) {
                testProperty = (MCQTestProperty) intent.getSerializableExtra(MCQConstant.TEST_PROPERTY);
            }
            if (testProperty != null) {
                // The test property also supplies the mock bean and the category. Both must be
                // non-null before the UI is built.
                mockBean = testProperty.getMockBean();
                categoryProperty = testProperty.getCategoryProperty();
                if (!validate(mockBean, categoryProperty)) {
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"),
                            Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
                } else {
                    initializeUI();
                }
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"),
                        Logger.leak("testProperty"));
            }
        } else if (key.equalsIgnoreCase(MCQConstant.RESULT_PROPERTY)) {
            if (resultProperty == null) {
                resultProperty = (MCQTestProperty) intent.getSerializableExtra(MCQConstant.RESULT_PROPERTY);
            }
            if (resultProperty != null) {
                // For results only the category is taken from the property; the mock bean is left
                // as it was.
                categoryProperty = resultProperty.getCategoryProperty();
                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"),
                        Logger.leak("resultProperty"));
            }
        }
    }

    @Override
    public boolean validate(Object... object) {
        for (Object obj : object) {
            if (obj == null) {
                return false;
            }
        }
        return true;
    }
}
