package gk.gkcurrentaffairs.activity;

/**
 * A category of type 16: its notes and its MCQs only, as NotesMCQActivity shows them.
 */
public class NotesMcqOnlyActivity extends NotesMCQActivity {
}
