/*
 * Lists a category's children by title and opens the screen for the tapped child's type. The
 * category comes from getCategory(), which subclasses override. The base version uses
 * cat_server_data, or builds notes, MCQ and PDF children from cat_property. The list is filled
 * once in onCreate without any database or network work, so the progress view is hidden at once.
 * openChild copies the child into a CategoryBean and passes this screen's cat_property and image
 * extras to SupportUtil.openSubCategory.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.TitleListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes, MCQs and PDFs of a category: the children of the category in cat_server_data, or of
 * cat_property's; a tap opens the screen of the child's type through SupportUtil.openSubCategory.
 */
public class NotesMcqPdfActivity extends PageAdsAppCompactActivity {

    private final ArrayList<ServerCatBean> list = new ArrayList<>();
    /**
     * Read only to be passed on to openSubCategory; it can be null when the screen was opened with
     * cat_server_data alone.
     */
    private CategoryProperty categoryProperty;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        // getCategory reads the intent itself, so calling it before categoryProperty is assigned
        // is fine.
        ServerCatListBean serverCatListBean = getCategory();
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        imageUrl = getIntent().getStringExtra("image");
        ((TextView) findViewById(R.id.tv_title)).setText(serverCatListBean.getTitle());
        // A category with null children leaves the list empty, and the screen then shows "No
        // Data".
        if (serverCatListBean.getCatBeans() != null) {
            list.addAll(serverCatListBean.getCatBeans());
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TitleListAdapter(this, list, new TitleListAdapter.RowText() {
            @Override
            public String getTitle(Object item) {
                return ((ServerCatBean) item).getTitle();
            }

            @Override
            public String getSubTitle(Object item) {
                return "";
            }
        }, (position, isDelete) -> openChild(position), false));
        // Nothing loads in the background, so the progress view is hidden right away.
        SupportUtil.hideProgressBar(findViewById(R.id.rl_progress), list.size() > 0 ? "" : "No Data");
    }

    /**
     * The category in cat_server_data; opened from a tile, which gives cat_property alone, the notes,
     * MCQs and PDFs of that category.
     */
    protected ServerCatListBean getCategory() {
        ServerCatListBean category = (ServerCatListBean) getIntent().getSerializableExtra("cat_server_data");
        // cat_server_data wins when present; otherwise all three children are built from
        // cat_property.
        return category != null ? category : getCategory("Notes", "MCQ", "PDF");
    }

    /**
     * The category in cat_property with one child of its own id for each title: its notes (type 8),
     * MCQs (7) and PDFs (10), in that order.
     */
    protected ServerCatListBean getCategory(String... titles) {
        // Titles get types by index, so a call may pass at most three titles. For example,
        // ("Notes", "MCQ") gives types 8 and 7 and drops the PDF child.
        int[] types = {8, 7, 10};
        CategoryProperty property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        ServerCatListBean category = new ServerCatListBean();
        category.setId(property.getId());
        category.setTitle(property.getTitle());
        List<ServerCatBean> children = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ServerCatBean child = new ServerCatBean();
            // Each child keeps the parent's own id as both its id and its parent id, so the opened
            // screens work on the same category.
            child.setId(property.getId());
            child.setParentId(property.getId());
            child.setTitle(titles[i]);
            child.setCategoryType(types[i]);
            child.setImage(property.getImageUrl());
            children.add(child);
        }
        category.setCatBeans(children);
        return category;
    }

    private void openChild(int position) {
        ServerCatBean child = list.get(position);
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setCategoryId(child.getId());
        categoryBean.setCategoryName(child.getTitle());
        categoryBean.setCategoryType(child.getCategoryType());
        categoryBean.setImageUrl(child.getImage());
        categoryBean.setOtherProperties(child.getOtherProperties());
        // The child's index is passed along as position, and the first argument is passed as null.
        SupportUtil.openSubCategory(this, null, categoryBean, categoryProperty, imageUrl, position);
    }
}
