package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.R;

public class AppConstant {

    /**
     * Home sections of the GK apps; HomeListAdapter picks a row layout by these titles.
     */
    public static final String[] HOME_TITLE_ARRAY = {"Slider", "Daily Booster", "Exam Target Questions", "PDF Courses",
            "Previous Year Paper", "Exam Master", "NCERT", "Easy Learning", "State GK"};

    /**
     * Home sections of the SSC and RRB apps, in the order AppData fills them.
     */
    public static final String[] HOME_TITLE_ARRAY_SSC_EXAM = {"Daily Booster", "PDF Courses", "Exam Master"};

    public static final String[] HOME_TITLE_ARRAY_SSC_EXAM_OTHER = {"Daily Booster", "PDF Courses", "Exam Master"};

    /**
     * Image of each main category, by its index in R.array.main_cat_name.
     */
    public static final int[] IMAGE_RES = {R.drawable.ic_current_affairs, R.drawable.ic_current_affairs, R.drawable.ic_notes,
            R.drawable.ic_mock_test, R.drawable.ic_notes};

    public static final String[] hostArrayNcert = {"translater_host", "translater_host", "gk_main_host"};
}
