package gk.gkcurrentaffairs.activity;

import gk.gkcurrentaffairs.bean.ServerCatListBean;

/**
 * The notes and the MCQs of the category in cat_property: two rows, opening its article list and
 * its mock-test list.
 */
public class NotesMCQActivity extends NotesMcqPdfActivity {

    @Override
    protected ServerCatListBean getCategory() {
        return getCategory("Notes", "MCQ");
    }
}
