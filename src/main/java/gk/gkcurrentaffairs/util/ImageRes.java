package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.R;

/**
 * Images of the sub-categories of a main category, by position.
 */
public interface ImageRes {
    int[] IMP_NOTES_SUB_CAT = {R.drawable.ic_notes};
    int[] MOCK_TEST_SUB_CAT = {R.drawable.ic_mock_test};
    int[] PRE_YEAR_SUB_CAT = {R.drawable.ic_exam};
    int[] SSC_CAT = {R.drawable.ic_exam};
    int[] BANK_CAT = {R.drawable.ic_exam};
    int[] RRB_CAT = {R.drawable.ic_exam};
    int[] PDF_SEC_CAT = {R.drawable.ic_pdf};
}
