/*
 * Lists the sub-categories of the category passed as an MCQCategoryProperty extra, fetched through
 * MCQTestHandler.fetchMockCategoryList with the query "cat_id=<id>". Tapping a row opens a speed
 * test for that sub-category. The categories field holds the beans behind the shown names, so a
 * tapped position maps to its bean. onSuccess can arrive twice, first with stored rows and then
 * with the server's, and each time it replaces both the beans and the adapter.
 */
package com.landelio.activity.play;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.MCQTestHandler;
import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.Logger;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * The sub-categories to play a speed test in.
 */
public class MCQPlayOptionActivity extends AppCompatActivity {

    private final ArrayList<MCQCategoryBean> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MCQCategoryProperty property = (MCQCategoryProperty) getIntent().getSerializableExtra(MCQConstant.CAT_PROPERTY);
        if (property == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), MCQConstant.INVALID_CAT_PROPERTY);
            return;
        }
        setContentView(R.layout.mcq_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText(property.getTitle());
        final ListView listView = findViewById(R.id.lv_list);
        // The position indexes categories, which stays in step with the shown names because
        // onSuccess replaces both together.
        listView.setOnItemClickListener((parent, view, position, id) -> MCQClassUtil.openSpeedTestActivity(this,
                categories.get(position).getCategoryId(), categories.get(position).getCategoryName(), property));
        // 0 is passed as the fallback image and "" as the extra argument; this plain name list
        // never shows the images.
        new MCQTestHandler(this).fetchMockCategoryList(property, property.getId(), 0, "cat_id=" + property.getId(), property.getHost(), "",
                new MCQNetworkListListener<MCQCategoryBean>() {
                    @Override
                    public void onSuccess(ArrayList<MCQCategoryBean> list) {
                        categories.clear();
                        categories.addAll(list);
                        ArrayList<String> names = new ArrayList<>();
                        for (MCQCategoryBean bean : list) {
                            names.add(bean.getCategoryName());
                        }
                        listView.setAdapter(new ArrayAdapter<>(MCQPlayOptionActivity.this, android.R.layout.simple_list_item_1, names));
                    }

                    // This is reached only when nothing was stored and the server request failed.
                    @Override
                    public void onFailure(Exception e) {
                        ((TextView) findViewById(R.id.tv_no_data)).setText(e.getMessage());
                    }

                    // The refresh outcome is ignored, because this screen shows no loading state.
                    @Override
                    public void onDataRefresh(boolean isLoaded) {
                    }
                });
    }
}
