package gk.gkcurrentaffairs.activity;

/**
 * Category type 20: the same sub-category tiles as CategoryListActivity.
 */
public class CategoryHeaderActivity extends CategoryListActivity {
}
