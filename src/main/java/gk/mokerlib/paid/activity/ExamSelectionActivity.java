/*
 * Lets the user tick the exams under a parent id and saves that choice. onCreate fetches the exams
 * from the server, fills a multiple-choice list and re-ticks the ids that were stored earlier. The
 * save button collects the ticked rows and posts their ids as JSON. Only when the post succeeds
 * does it store them locally, mark the choice as made, close the screen and notify the library.
 * Row positions and examIds indexes line up because both are filled in the same loop.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The exams of a parent id; the ones the user ticks are sent to the server and kept, and the
 * entry flow goes on to the paid home.
 */
public class ExamSelectionActivity extends AppCompatActivity {

    /**
     * Exam ids in list-row order: row i of the adapter is examIds.get(i). That is how ticked
     * positions are turned back into ids on save.
     */
    private final List<Integer> examIds = new ArrayList<>();
    private ListView listView;
    private int parentId;
    private SupportNetworkUtil networkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_exam_selection);
        // Without a "parent_id" extra, the library's current parent id is used.
        parentId = getIntent().getIntExtra("parent_id", MockerPaidSdk.getInstance().getParentId());
        networkUtil = new SupportNetworkUtil(this);
        listView = findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExams();
            }
        });
        networkUtil.getExams(parentId, new PaidResponse.Callback<List<Map<String, Object>>>() {
            @Override
            public void onSuccess(List<Map<String, Object>> exams) {
                List<String> titles = new ArrayList<>();
                for (Map<String, Object> exam : exams) {
                    // Gson-style maps give JSON numbers as Number, for example 12.0 as a Double,
                    // so intValue() turns it into 12.
                    examIds.add(((Number) exam.get("id")).intValue());
                    titles.add(String.valueOf(exam.get("title")));
                }
                listView.setAdapter(new ArrayAdapter<>(ExamSelectionActivity.this, android.R.layout.simple_list_item_multiple_choice, titles));
                // The stored choice is a comma-joined string such as "3,7". Splitting it gives
                // ["3","7"], so each row's id is compared as a string.
                List<String> selected = Arrays.asList(SettingPreference.getSelectedExams(ExamSelectionActivity.this, parentId).split(","));
                for (int i = 0; i < examIds.size(); i++) {
                    listView.setItemChecked(i, selected.contains(String.valueOf(examIds.get(i))));
                }
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(ExamSelectionActivity.this, e.getMessage());
            }
        });
    }

    private void saveExams() {
        final List<Integer> selected = new ArrayList<>();
        // Holds only positions that were toggled, and get(i) gives false for the rest. The null
        // check covers a list whose choice mode is off.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < examIds.size(); i++) {
            if (checked != null && checked.get(i)) {
                selected.add(examIds.get(i));
            }
        }
        // Nothing is sent when no exam is ticked.
        if (selected.isEmpty()) {
            SupportUtil.showToastCentre(this, "Select at least one exam.");
            return;
        }
        // The ids go as a JSON array, for example [3,7].
        networkUtil.postUserExams(MockerPaidSdk.getInstance().getGson().toJson(selected), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Local storage changes only after the server accepts, so a failed post leaves the
                // earlier choice in place.
                SettingPreference.setSelectedExams(ExamSelectionActivity.this, parentId, selected);
                SettingPreference.setExamSubjectSelected(ExamSelectionActivity.this, true, parentId);
                finish();
                MockerPaidSdk.getInstance().refreshOnActionCallBacks(ExamSelectionActivity.class.getName(), true, null);
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(ExamSelectionActivity.this, e.getMessage());
            }
        });
    }
}
