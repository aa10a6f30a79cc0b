/*
 * Walks the NCERT screens inside one ClassesActivity: a type 13 category opens the class list, a
 * class opens its subjects and a subject opens its books. A book starts the download screen with
 * the PDF file name in "imagename", and back returns from books to subjects without leaving the
 * activity.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassesActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void classesThenSubjectsThenBooksAndABookOpensAsAPdf() throws Exception {
        ScreenHelper.setUp();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryProperty property = new CategoryProperty();
        property.setTitle("NCERT Books");
        property.setType(13);
        // Category type 13 is what makes openCategory start ClassesActivity, checked by
        // ScreenHelper.start.
        SupportUtil.openCategory(home, 0, property);
        Activity screen = ScreenHelper.start(ClassesActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(screen, "Class 10", "Class 9");
        // Each click replaces the rows on the same screen, so the next assertRows sees the new
        // level.
        ScreenHelper.click(screen, "Class 9", 0);
        ScreenHelper.assertRows(screen, "Mathematics", "Science");
        ScreenHelper.click(screen, "Science", 0);
        ScreenHelper.assertRows(screen, "Is Matter Around Us Pure", "Matter in Our Surroundings");
        ScreenHelper.click(screen, "Matter in Our Surroundings", 0);
        Intent pdf = ScreenHelper.started();
        assertEquals(AndroidDownloadFileByProgressBarActivity.class.getName(), pdf.getComponent().getClassName());
        // Book one of class 9 science is expected to download as "ncert-9-science-1.pdf".
        assertEquals("ncert-9-science-1.pdf", pdf.getStringExtra("imagename"));
        // Back steps one level up within the screen, from books to the subject list.
        screen.onBackPressed();
        ScreenHelper.assertRows(screen, "Mathematics", "Science");
    }
}
