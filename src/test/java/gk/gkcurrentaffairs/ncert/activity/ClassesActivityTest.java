package gk.gkcurrentaffairs.ncert.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendRule;
import gk.gkcurrentaffairs.ScreenTests;
import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassesActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void classesThenSubjectsThenBooksAndABookOpensAsAPdf() throws Exception {
        ScreenTests.setUp();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryProperty property = new CategoryProperty();
        property.setTitle("NCERT Books");
        property.setType(13);
        SupportUtil.openCategory(home, 0, property);
        Activity screen = ScreenTests.start(ClassesActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList("Class 10", "Class 9"), ScreenTests.rows(screen, 2));
        ScreenTests.click(screen, "Class 9", 0);
        assertEquals(Arrays.asList("Mathematics", "Science"), ScreenTests.rows(screen, 2));
        ScreenTests.click(screen, "Science", 0);
        assertEquals(Arrays.asList("Is Matter Around Us Pure", "Matter in Our Surroundings"), ScreenTests.rows(screen, 2));
        ScreenTests.click(screen, "Matter in Our Surroundings", 0);
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidDownloadFileByProgressBarActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("ncert-9-science-1.pdf", pdf.getStringExtra("imagename"));
        screen.onBackPressed();
        assertEquals(Arrays.asList("Mathematics", "Science"), ScreenTests.rows(screen, 2));
    }
}
