package com.landelio.activity;

/**
 * The mock list of categories with a header design; the rows follow MCQTemplate's design.
 */
public class MCQMockHeaderCategoryActivity extends MCQMockCategoryActivity {
}
