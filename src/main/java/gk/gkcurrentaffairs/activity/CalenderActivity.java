package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.landelio.model.MCQCalenderDay;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The daily quiz calendar: a picked day opens that day's quiz, whose id is the date as yyyyMMdd.
 */
public class CalenderActivity extends PageAdsAppCompactActivity implements ProgressListener, CalendarView.OnDateChangeListener {

    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        CategoryProperty categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        ((TextView) findViewById(R.id.tv_title)).setText(categoryProperty.getTitle());
        progressBar = findViewById(R.id.player_progressbar);
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setOnDateChangeListener(this);
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        MCQCalenderDay day = new MCQCalenderDay(year, month, dayOfMonth);
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getCalendar().getTime());
        SupportUtil.openQuiz(this, AppApplication.getInstance().getDBObject(), date, this);
    }

    @Override
    public void onShowProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
