/*
 * Holds fixed app values for the Hindi build: two Hindi section titles, numeric category ids, and
 * small id arrays that group those ids into lists. Several arrays reuse the named ids instead of
 * repeating the numbers. Because interface fields are implicitly public static final, any class
 * can read them without an instance.
 */
package gk.gkcurrentaffairs;

public interface AppValuesHindi {

    String TITLE_CAA_CAPSULE = "कैप्सूल";
    String TITLE_CAA_CA_ONE_MIN = "एक मिनट में करंट अफेयर्स";


    int IMP_NOTES_ID = 41;
    int PRE_ASK_QUE_ID = 473;
    int ID_EDITORIAL = 553;
    int BANK_ID = 659;
    int SSC_ID = 658;
    int RRB_ID = 660;

    int CAA_ID = 3;
    int CAQ_ID = 16;
    int ID_IMP_UPDATES = 730;

    int GOVT_JOBS_ID = 17;
    int CA_MOCK_ID = 701;
    int PDF_SEC_ID = 617;
    int ID_CAA_CA_ONE_MIN = 236;
    int ID_CAA_CAPSULE = 237;
    int MOCK_ID = 218;


    /**
     * These course arrays are parallel, so index i of each one describes the same course entry.
     * All six must keep the same length, which is one entry here.
     */
    String[] titleArrayCourses = {"Free Video Course"};
    int[] idArrayCourses = {13219};
    int[] imageArrayCourses = {R.drawable.ic_free_video_course};
    int[] typeArrayCourses = {15};
    boolean[] catExistArrayCourses = {true};
    boolean[] webViewArrayCourses = {true};
    String[] hostArrayCourse = {"translater_host"};

    /**
     * Entries that use named ids follow those constants, so changing a named id above also changes
     * this list and the lists below.
     */
    int[] dailyBoosterIdArray = {974, CAA_ID, CAQ_ID, RRB_ID, GOVT_JOBS_ID, ID_EDITORIAL, IMP_NOTES_ID};
    int[] examTargetQueIdArray = {SSC_ID, BANK_ID, RRB_ID, 657};
    int[] pdfCoursesIdArray = {1198, 1198, 1199, 1198};

    int[] examMasterIdArray = {2, 5274, 482, 521, 0, 0};
    int[] ncertIdArray = {9999, 9998, 1972};
    int[] easyLearningIdArray = {40, 56, 616, 473, 0, 617};

    int[] stateIdArray = {737};

    int[] MOCK_SUB_CAT_ID = {MOCK_ID, 973, 974, 975, 976, 977, 978};

    int[] NOTES_CAT_ID = {580, 596, 481, 520, 588, 589};
    int[] MOCK_CAT_ID = {2, 5274, 482, 521, 69, 59};
}
