package gk.gkcurrentaffairs.activity;

/**
 * A notes category (type 9): its sub-categories, notes, MCQs and PDFs, each opening the screen of
 * its own type, as CategoryListActivity shows them.
 */
public class NotesMCQActivity extends CategoryListActivity {
}
