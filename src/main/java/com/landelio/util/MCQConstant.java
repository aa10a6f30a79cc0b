/*
 * Gathers the SDK's shared constants: Intent extra keys, user-facing messages, default test
 * values, question-state codes, shared preference keys and category type codes. Screens and
 * helpers such as MCQClassUtil read these by name, so a key written by a sender and read by a
 * receiver must stay the same string on both sides. Nested interfaces group the preference keys,
 * the home list labels and the category types.
 */
package com.landelio.util;

public interface MCQConstant {
    String TAG_CATEGORY_LATEST = "Latest";
    String TAG_CATEGORY_LIST = "Category";
    String TAG_CATEGORY_RESULT = "Result";
    /**
     * Intent extra key under which MCQClassUtil puts both a report property and a category
     * property.
     */
    String CAT_PROPERTY = "cat_property";

    String ERROR_DOWNLOADING = "Error in downloading";
    String INVALID_RESPONSE = "invalid response";
    String SUCCESS = "Success";

    int MCQ_PLAY_MIN_MARKS = 37;
    String ERROR_IN_FETCHING_DATA = "Error in fetching data. Please try after sometime.";
    String QUESTION_ID = "question_id";

    String DATA = "data";
    String CAT_ID = "cat_id";
    String POSITION = "position";

    /**
     * Default time, total marks and negative marks are "0", and each question's marks are "1",
     * which matches the rules spelled out in DEFAULT_INSTRUCTION: unlimited time, one mark per
     * question and no negative marking.
     */
    String DEFAULT_TEST_TIME = "0";
    String DEFAULT_TEST_MARKS = "0";
    String DEFAULT_QUEST_MARKS = "1";
    String DEFAULT_NEGATIVE_MARKS = "0";

    String ERROR_PLEASE_TRY_LATER = "Error, please try later.";
    String TITLE = "Title";
    String INCORRECT = "Incorrect";
    String CORRECT = "Correct";
    String NO_DATA = "No Data";
    String INVALID_INPUT_PARAMS = "Error: MCQ-001 Invalid Input Params";
    String INVALID_HOST = "Error: MCQ-002 Invalid Host";
    String DOWNLOAD_LATEST_TEST_BY_GRAND_CAT_ID = "download-latest-test-by-grand-cat-id";
    /**
     * Uses <br><br> tags as line breaks, so it must be rendered as HTML to show five separate
     * points; as plain text the tags would appear literally.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0<br><br>" +
            "2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>" +
            "4. You can view your Score & Rank after submitting the test.<br><br>" +
            "5. Rank is calculated on the basis of Marks Scored & Time";

    String ERROR_LOADING_TEST_MESSAGE = "Error in Mock Test. please open the other Test.";
    String GET_SUB_CAT_INFO_BY_CAT_ID = "get-sub-cat-info-by-cat-id";
    String CATEGORY_OFFLINE = "Category Offine";
    /**
     * Ends with "id=" so that a package name can be appended to form a store listing link.
     */
    String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";

    String IS_MULTIPLE = "is_multiple";
    String IS_PLAY = "is_play";
    int MCQ_TIME = 19;

    String TEST_PROPERTY = "test_property";
    String TEST_CAN_NOT_CHANGE_ANSWER = "You cannot change your answer.";
    String TEST_NO_PREVIOUS_QUESTION = "There is no previous Questions.";
    String TEST_ATTEMPTED = "Attempted";
    String TEST_RESUMED = "Resumed";
    String TEST_SOLUTION = "Solution";
    String TEST_NO_EXPLANATION = "No Explanation";
    String LEADER_BOARD_POLICY = "https://quiz-portal.example/lederboard-privacy-policy";

    interface SharedPref {
        /**
         * Each user key shares the mcq_sdk_ prefix, so USER_ID becomes "mcq_sdk_UserId"; the
         * privacy policy and database keys carry no prefix.
         */
        String PREFIX = "mcq_sdk_";
        String USER_ID = PREFIX + "UserId";
        String USER_NAME = PREFIX + "UserName";
        String IS_LOGIN_COMPLETE = PREFIX + "IsLoginComplete";
        String USER_EMAIL = PREFIX + "EmailId";
        String USER_PHOTO_URL = PREFIX + "PhotoUrl";
        String PRIVACY_POLICY = "privacy_policy";
        String DB_VERSION = "DB_VERSION";
        String DB_NAME = "DB_NAME";
    }

    String NO_INTERNET_CONNECTION = "No internet connection. ";

    String HOST_DOMAIN = "https://quiz-portal.example/";

    String USER_ID = "user_id";
    /**
     * Integer forms of true (1) and false (0).
     */
    int TRUE = 1;
    int FALSE = 0;

    /**
     * Question state codes run from 0 to 3: not attempted, correct, wrong and skipped.
     */
    int QUE_NOT_ATTEMPTED = 0;
    int QUE_ATTEMPTED_CORRECT = 1;
    int QUE_ATTEMPTED_WRONG = 2;
    int QUE_ATTEMPTED_SKIP = 3;


    int ADS_BANNER = 0;

    int DATABASE_VERSION = 32;
    interface HomeAdapter {
        String NOT_ATTEMPTED = "Not Attempted";
        String RESULT = "Result";
        String ATTEMPT = "Attempt";
        String GET_QUIZ = "Get Quiz";
        String RESUME = "Resume";
    }
    interface Category {
        /**
         * Matched by MCQClassUtil's switches: 1009 selects the header mock screen, and 7 or any
         * unmatched value selects the plain mock screen.
         */
        int CATEGORY_TYPE_MOCK = 7;
        int CATEGORY_TYPE_MOCK_WITH_HEADER = 1009;
    }

    String LEADER_BOARD_NO_RANKING_MESSAGE = "No Ranking this month yet.";
    /**
     * Ends in a separator so a number can be appended, for example "Total User : 25".
     */
    String LEADER_BOARD_RANK_HEADER_MESSAGE = "Total User : ";
    String LEADER_BOARD_RANK_HEADER = "RANKING - ";
    String LEADER_BOARD_USER_NAME = "User";
    String BUG_REPORT_EMAIL_MESSAGE = "Please enter the email id.";
    String BUG_REPORT_MESSAGE = "Please enter the error details.";
    String BUG_REPORT_SUBMIT_MESSAGE = "Your Report is submitted successfully";
    boolean IS_ADS_ENABLED = true;

    int POSITION_MARGIN_MIDDLE = 6;
    int PLAY_MENU_DETAIL = 6;
    String LOGIN_OPEN_FIRST = "login_open_first";
    long MAX_VALUE = 999999999L;
    int MOCK_CONTENT_ID_BELOW_DIRECTION = 143317;

    String PERFORMANCE = "Performance";
    String LEADER_BOARD_PRIVACY_POLICY = "Leader Board Privacy Policy";
    String INVALID_CAT_PROPERTY = "Invalid category property";
    String RESULT_PROPERTY = "result_property";
    String HOST = "host";
    String IS_PICKER = "is_picker";
    String VISITED = "Visited";
    String QUESTION = "question";
    String TAG_RESULT_GAME_SUCCESS_MESSAGE = "Congrats , You have unlocked the new level";
    String TAG_RESULT_GAME_ERROR_MESSAGE = "Sorry, This feature is not available on this.";
}
