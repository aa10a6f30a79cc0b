/*
 * Each home section is a set of parallel arrays. Index i of a section's title, id, image, type,
 * category-exist and web-view arrays, plus its host or answer-show array where it has one,
 * describes one tile, so every array of a section must keep the same length and order. As
 * interface fields they are all public static final constants.
 */
package gk.gkcurrentaffairs;

/**
 * Category ids and home sections of the English content; AppValuesHindi holds the Hindi ids,
 * and the title arrays here serve both.
 */
public interface AppValues {

    String[] titleArrayCourses = {"Free Video Course"};
    int[] idArrayCourses = {13220};
    int[] imageArrayCourses = {R.drawable.ic_free_video_course};
    int[] typeArrayCourses = {15};
    boolean[] catExistArrayCourses = {true};
    boolean[] webViewArrayCourses = {true};
    /**
     * Unlike most sections, the course tile carries a host string, as the exam master tiles do.
     */
    String[] hostArrayCourse = {"translater_host"};

    /**
     * Index 2 traced: "Daily Quiz" takes id 95, the quiz icon, type 12, no category and no web
     * view, and it is the only daily booster tile whose answer-show flag is true.
     */
    String[] dailyBoosterTitleArray = {"Mock Test", "Current Affairs", "Daily Quiz", "RRB Notes", "Govt Jobs", "Editorial", "Important Notes"};
    int[] dailyBoosterIdArray = {984, 80, 95, 682, 96, 553, 98};
    int[] dailyBoosterImageArray = {R.drawable.ic_mock_test, R.drawable.ic_current_affairs, R.drawable.ic_quiz, R.drawable.ic_notes,
            R.drawable.ic_current_affairs, R.drawable.ic_current_affairs, R.drawable.ic_notes};
    int[] dailyBoosterTypeArray = {19, 8, 12, 15, 8, 8, 15};
    boolean[] dailyBoosterCatExistArray = {true, true, false, true, true, false, true};
    boolean[] dailyBoosterWebViewArray = {false, true, false, true, true, true, true};
    boolean[] dailyBoosterCatAnsShowOrNot = {false, false, true, false, false, false, false};

    String[] examTargetQueTitleArray = {"SSC", "Banking", "Railway", "Teaching"};
    int[] examTargetQueIdArray = {680, 681, 682, 679};
    int[] examTargetQueImageArray = {R.drawable.ic_exam, R.drawable.ic_exam, R.drawable.ic_exam, R.drawable.ic_exam};
    int[] examTargetQueTypeArray = {15, 15, 15, 16};
    boolean[] examTargetQueCatExistArray = {true, true, true, true};
    boolean[] examTargetQueWebViewArray = {true, true, true, true};

    String[] pdfCoursesTitleArray = {"PDF Notes", "Study Material", "Notes And Quiz", "Free PDF"};
    /**
     * Id 1200 appears under three titles with the same type and flags, so a tile is told apart by
     * its index, not its id.
     */
    int[] pdfCoursesIdArray = {1200, 1200, 1201, 1200};
    int[] pdfCoursesImageArray = {R.drawable.ic_pdf, R.drawable.ic_pdf, R.drawable.ic_notes, R.drawable.ic_pdf};
    int[] pdfCoursesTypeArray = {10, 10, 11, 10};
    boolean[] pdfCoursesCatExistArray = {false, false, true, false};
    boolean[] pdfCoursesWebViewArray = {false, false, false, false};

    String[] pypTitleArray = {"RRB Papers", "SSC Papers"};
    int[] pypIdArray = {474, 475};
    int[] pypImageArray = {R.drawable.ic_exam, R.drawable.ic_exam};
    int[] pypTypeArray = {10, 10};
    boolean[] pypCatExistArray = {false, false};
    boolean[] pypWebViewArray = {false, false};

    String[] examMasterTitleArray = {"RRB NTPC", "RRB Group D", "RRB ALP", "RRB JE", "Practice Sets", "Mock Bundle"};
    /**
     * The last two tiles both have id 0 and differ only by type (31 and 1034). They take the
     * gk_paid host instead of gk_main_host, and neither has a category or web view.
     */
    int[] examMasterIdArray = {2, 5275, 483, 522, 0, 0};
    int[] examMasterImageArray = {R.drawable.ic_exam, R.drawable.ic_exam, R.drawable.ic_exam, R.drawable.ic_exam,
            R.drawable.ic_mock_test, R.drawable.ic_mock_test};
    /**
     * Matches examMasterImageArray tile for tile except index 3, which shows the SSC aptitude icon
     * instead of the exam icon.
     */
    int[] examMasterImageArraySSC = {R.drawable.ic_exam, R.drawable.ic_exam, R.drawable.ic_exam, R.drawable.ic_ssc_aptitude,
            R.drawable.ic_mock_test, R.drawable.ic_mock_test};
    int[] examMasterTypeArray = {21, 21, 21, 21, 31, 1034};
    boolean[] examMasterCatExistArray = {true, true, true, true, false, false};
    boolean[] examMasterWebViewArray = {true, true, true, true, false, false};
    String[] examMasterHostArray = {"gk_main_host", "gk_main_host", "gk_main_host", "gk_main_host", "gk_paid", "gk_paid"};

    String[] ncertTitleArray = {"NCERT Books", "NCERT Solution", "NCERT Notes"};
    int[] ncertIdArray = {9999, 9998, 1973};
    int[] ncertImageArray = {R.drawable.ic_pdf, R.drawable.ic_pdf, R.drawable.ic_notes};
    int[] ncertTypeArray = {13, 13, 10};
    boolean[] ncertCatExistArray = {false, false, false};
    boolean[] ncertWebViewArray = {false, false, false};

    String[] easyLearningTitleArray = {"General Science", "History", "Geography", "Previous Questions", "Bookmarks", "PDF Section"};
    /**
     * Bookmarks also carries id 0; only the first three tiles have categories and web views.
     */
    int[] easyLearningIdArray = {42, 57, 618, 473, 0, 619};
    int[] easyLearningImageArray = {R.drawable.ic_notes, R.drawable.ic_notes, R.drawable.ic_notes, R.drawable.ic_exam,
            R.drawable.ic_quiz, R.drawable.ic_pdf};
    int[] easyLearningTypeArray = {15, 15, 15, 9, 17, 10};
    boolean[] easyLearningCatExistArray = {true, true, true, false, false, false};
    boolean[] easyLearningWebViewArray = {true, true, true, false, false, false};

    String[] stateTitleArray = {"State GK"};
    int[] stateIdArray = {738};
    int[] stateImageArray = {R.drawable.ic_notes};
    int[] stateTypeArray = {11};
    boolean[] stateCatExistArray = {true};
    boolean[] stateWebViewArray = {true};

    int[] MOCK_SUB_CAT_ID = {226, 983, 984, 985, 986, 987, 988};
    int[] NOTES_CAT_ID = {582, 598, 484, 523, 590, 591};
    /**
     * Its first four ids equal those of the first four exam master tiles.
     */
    int[] MOCK_CAT_ID = {2, 5275, 483, 522, 70, 60};

    /**
     * Both hold a drawable resource rather than a category id.
     */
    int[] GOVT_JOBS_SUB_CAT = {R.drawable.ic_current_affairs};
    int[] GK_NOTES_SUB_CAT = {R.drawable.ic_notes};
}
