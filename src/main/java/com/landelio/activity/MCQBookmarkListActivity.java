/*
 * Lists every bookmarked question stored in MCQDbUtil with its answer, one HTML-rendered text row
 * per question. The rows are rebuilt in onStart, so bookmarks changed on another screen appear
 * when this screen comes back. The no-data text shows only when there are no bookmarks.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQTemplate;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;

/**
 * The bookmarked questions with their answers.
 */
public class MCQBookmarkListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from MCQTemplate, so whichever design it returns must contain tv_title,
        // tv_no_data and lv_list.
        setContentView(MCQTemplate.getInstance(this).getActivityLayoutTestBookmark());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mcq_bookmarks);
        ((TextView) findViewById(R.id.tv_no_data)).setText(MCQConstant.NO_DATA);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ArrayList<CharSequence> rows = new ArrayList<>();
        for (MCQBaseMockTestBean bean : MCQDbUtil.getInstance(this).fetchBookmarks()) {
            int answer = bean.getAnswerIndex();
            // A negative index falls back to the stored answer text. Otherwise the index picks a
            // letter and an option: index 2 gives "C. " followed by the third option.
            String answerText = answer < 0 ? bean.getAns() : (char) ('A' + answer) + ". " + bean.getOptions()[answer];
            rows.add(Html.fromHtml(bean.getQue() + "<br><b>Answer: " + answerText + "</b>"));
        }
        findViewById(R.id.tv_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
