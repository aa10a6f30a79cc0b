package gk.gkcurrentaffairs.activity;

import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;

import java.util.Arrays;

/**
 * The notes and the MCQs of the category in cat_property: two rows, opening its article list and
 * its mock-test list.
 */
public class NotesMCQActivity extends NotesMcqPdfActivity {

    @Override
    protected ServerCatListBean getCategory() {
        CategoryProperty property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        ServerCatListBean category = new ServerCatListBean();
        category.setId(property.getId());
        category.setTitle(property.getTitle());
        category.setCatBeans(Arrays.asList(child(property, "Notes", 8), child(property, "MCQ", 7)));
        return category;
    }

    private ServerCatBean child(CategoryProperty property, String title, int type) {
        ServerCatBean child = new ServerCatBean();
        child.setId(property.getId());
        child.setParentId(property.getId());
        child.setTitle(title);
        child.setCategoryType(type);
        child.setImage(property.getImageUrl());
        return child;
    }
}
