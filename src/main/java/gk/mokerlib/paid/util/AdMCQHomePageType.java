package gk.mokerlib.paid.util;

/**
 * What the paid home shows: the user's selected exams (DEFAULT), or only the exams that the
 * opener names (CATEGORY).
 */
public enum AdMCQHomePageType {
    DEFAULT, CATEGORY
}
