package gk.gkcurrentaffairs.activity;

/**
 * A notes category of type 16: its sub-categories, as CategoryListActivity shows them.
 */
public class NotesMcqOnlyActivity extends CategoryListActivity {
}
