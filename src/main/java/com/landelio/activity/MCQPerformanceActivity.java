/*
 * Requires an MCQReportProperty extra and fetches that user's latest normal test results from the
 * property's host, keyed by the property's user id. Each result becomes one plain text row. A
 * failed fetch shows the error text and an empty result shows the no-data text; in both cases the
 * text view stays visible and no adapter is set.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.landelio.R;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.model.MCQReportProperty;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQApiEndPoint;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's latest test results from the server.
 */
public class MCQPerformanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCQReportProperty property = (MCQReportProperty) getIntent().getSerializableExtra(MCQConstant.CAT_PROPERTY);
        if (property == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("reportProperty"));
            return;
        }
        setContentView(R.layout.mcq_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText(property.getTitle());
        final TextView tvNoData = findViewById(R.id.tv_no_data);
        Map<String, String> params = new HashMap<>();
        params.put(MCQConstant.USER_ID, property.getUserId());
        MCQNetworkApi.callApi(ConfigManager.GET, MCQApiEndPoint.GET_USER_LATEST_NORMAL_TEST_DATA, property.getHost(), params, (status, data) -> {
            List<MCQResultDataBean> list = MCQNetworkUtil.parseList(status, data, new TypeToken<List<MCQResultDataBean>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                // The shown text tells apart a failed fetch (null) from a result with no tests
                // (empty).
                tvNoData.setText(list == null ? MCQConstant.ERROR_IN_FETCHING_DATA : MCQConstant.NO_DATA);
                return;
            }
            tvNoData.setVisibility(View.GONE);
            ArrayList<String> rows = new ArrayList<>();
            for (MCQResultDataBean result : list) {
                // A row reads the title, then "Score 8 / 10" followed by the correct and incorrect
                // labels with their counts, and finally the server date converted by DateTimeUtil.
                rows.add(result.getTitle() + "\nScore " + result.getScore() + " / " + result.getTotalMarks() + "   " + MCQConstant.CORRECT + " "
                        + result.getCorrect() + "   " + MCQConstant.INCORRECT + " " + result.getWrong() + "   " + DateTimeUtil.convertServerDateTime(result.getDate()));
            }
            ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }
}
