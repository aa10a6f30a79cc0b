package gk.gkcurrentaffairs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendRule;
import gk.gkcurrentaffairs.activity.HomeActivity;

/**
 * The start (see README): the backend stand-in in-process, AppApplication and the launcher
 * HomeActivity in Robolectric; prints the texts the screen shows and saves it as
 * target/home.png. Not a test: run it with mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartApp {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        AppState.reset();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the config loads, then the home page and the counts come from the backend
        BackendRule.await(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        long settled = System.currentTimeMillis() + 3000;
        BackendRule.await(() -> System.currentTimeMillis() > settled);
        View screen = activity.getWindow().getDecorView();
        System.out.println("backend stand-in: " + backend.server().baseUrl());
        System.out.println("--- " + activity.getClass().getSimpleName() + " shows:");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- saved target/home.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
