/*
 * Tells a listener which language was chosen; isEng is true for English.
 */
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isEng);
}
