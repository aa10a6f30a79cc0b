/*
 * Reads the sub-category id, title, play flag and an optional category property from the intent.
 * It downloads random questions for that one sub-category through handleNormalMcqQue20. On success
 * it builds a mock bean in code with answers shown and MCQ_TIME as its time, opens the test with
 * the narrowed query and with results not kept, then finishes, so Back skips this screen. On
 * failure only the status text changes.
 */
package com.landelio.activity.play;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQUtil;

/**
 * A speed test of one sub-category: 20 random questions, played against the clock with the
 * answers shown, no result kept.
 */
public class MCQSpeedTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        final int catId = getIntent().getIntExtra(MCQConstant.CAT_ID, 0);
        final String title = getIntent().getStringExtra(MCQConstant.TITLE);
        // When the extra is missing, the flag defaults to true.
        final boolean isPlay = getIntent().getBooleanExtra(MCQConstant.IS_PLAY, true);
        final MCQCategoryProperty property = (MCQCategoryProperty) getIntent().getSerializableExtra(MCQConstant.CAT_PROPERTY);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        final TextView tvStatus = findViewById(R.id.tv_no_data);
        tvStatus.setText("Loading…");
        // The property is optional, and a null host is passed on unchanged when it is missing.
        String host = property != null ? property.getHost() : null;
        // For catId 5 the query is "sub_cat_id IN (5)", so the handler sends cat_ids "5".
        new MCQTestHandler(this).handleNormalMcqQue20(host, false, catId, "sub_cat_id IN (" + catId + ")", (isLoaded, query) -> {
            if (!isLoaded) {
                tvStatus.setText(MCQConstant.ERROR_IN_FETCHING_DATA);
                return;
            }
            MCQMockHomeBean mockBean = new MCQMockHomeBean();
            mockBean.setId(catId);
            mockBean.setTitle(title);
            mockBean.setSeeAnswer(true);
            mockBean.setTestTime(MCQConstant.MCQ_TIME);
            // The query from the callback carries the downloaded ids, so the test shows only the
            // questions just fetched.
            MCQSdk.getInstance().openMockTest(this, new MCQTestProperty().setTestId(catId).setTestTitle(title).setMockBean(mockBean)
                    .setCategoryProperty(MCQUtil.getCatProperty(property, catId, query)).setPlay(isPlay).setResultMaintain(false));
            // The screen closes once the test is launched, so returning from the test does not
            // land here.
            finish();
        });
    }
}
