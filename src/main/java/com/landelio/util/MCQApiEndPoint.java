/*
 * Names server endpoint paths as string constants; MCQNetworkApi.callApi takes such a name as its
 * endPoint argument, with the domain passed separately.
 */
package com.landelio.util;

public interface MCQApiEndPoint {
    String GET_UNIQUE_TITLE_BY_CAT_ID_V3 = "get-unique-title-by-cat-id-v3";
    String GET_USER_LATEST_NORMAL_TEST_DATA = "get-user-latest-normal-test-data";
    String GET_CONTENT_FOR_DATE_BY_SUB_CAT_ID = "get-content-for-date-by-sub-cat-id";
    String GET_RANDOM_CONTENTS_FROM_CAT_IDS = "get-random-contents-from-cat-ids";
    /**
     * The v2 and v3 suffixes are part of the path strings themselves, so editing one of them
     * changes which server path a request targets.
     */
    String GET_LATEST_MOCK_TEST_V_2 = "get-latest-mock-test-v2";
    String GET_MOCK_TEST_BY_MIN_ID = "get-mock-test-by-min-id";
    String SAVE_GAME_RESULT = "save-game-result";
    String GET_USER_LEADER_BOARD_RANKING = "get-user-leaderboard-ranking";
    String GET_USER_RANK = "get-user-rank";
    String GET_GAME_RESULT_RAW_DATA = "get-game-result-raw-data";
    String SAVE_BUG_REPORT = "save-bug-report";

}
