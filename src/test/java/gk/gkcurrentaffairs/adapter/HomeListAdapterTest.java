/*
 * Tests HomeListAdapter directly against a bare RecyclerView: each test builds an adapter for one
 * section title, feeds it data, creates a view holder of a given type and binds it by hand. One
 * test checks that a seven-tile booster section shows tile 6 and that the change-position button
 * turns on isActiveChangePosition. The other checks that binding the slider twice still advances
 * countPos by one per speedScroll period.
 */
package gk.gkcurrentaffairs.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.model.PaidSlidersBean;

@RunWith(RobolectricTestRunner.class)
public class HomeListAdapterTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own activity and list.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    /**
     * One-section adapter with a listener that ignores clicks; the swipe-drag helper is attached
     * because the change-position button works through it.
     */
    private HomeListAdapter adapter(String title) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeListAdapter adapter = new HomeListAdapter(new ArrayList<>(Arrays.asList(title)), (mainPos, pos, isChangePosition) -> {
        }, activity);
        adapter.setSwipeDragHelper(SwipeDragHelper.Builder(list, adapter));
        return adapter;
    }

    @Test
    public void moreTilesThanTheLayoutHoldsShowTheFirstOnesAndChangePositionToggles() {
        // Seven tiles, more than the booster layout has slots for; the layout's views are found by
        // tags such as "db_tv_6".
        List<CategoryProperty> tiles = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            CategoryProperty tile = new CategoryProperty();
            tile.setTitle("Tile " + i);
            tiles.add(tile);
        }
        HashMap<String, List<CategoryProperty>> data = new HashMap<>();
        data.put("Daily Booster", tiles);
        HomeListAdapter adapter = adapter("Daily Booster");
        adapter.setListHashMap(data);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, HomeListAdapter.TYPE.TYPE_DB);
        adapter.onBindViewHolder(row, 0);
        // Tile 6 sits in the sixth tagged slot, showing the tiles fill the slots in list order.
        assertEquals("Tile 6", ((TextView) row.itemView.findViewWithTag("db_tv_6")).getText().toString());
        row.itemView.findViewById(R.id.db_tv_change_position).performClick();
        assertTrue(adapter.isActiveChangePosition);
    }

    @Test
    public void aReboundSliderAdvancesOnePositionEachPeriod() {
        // The same bean three times is enough, since only the position counter is checked.
        PaidSlidersBean slide = new PaidSlidersBean();
        HomeListAdapter adapter = adapter("Slider");
        adapter.setSlidersBeanList(Arrays.asList(slide, slide, slide));
        RecyclerView.ViewHolder slider = adapter.onCreateViewHolder(list, HomeListAdapter.TYPE.TYPE_SLIDER);
        // Binding twice mimics a recycled slider row; idling the main looper for one speedScroll
        // period must move countPos from 0 to exactly 1, so a second bind does not leave two
        // advancing callbacks running.
        adapter.onBindViewHolder(slider, 0);
        adapter.onBindViewHolder(slider, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(adapter.speedScroll));
        assertEquals(1, adapter.countPos);
    }
}
