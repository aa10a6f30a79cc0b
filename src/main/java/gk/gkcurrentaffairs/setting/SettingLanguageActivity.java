/*
 * The radio group starts on the stored language. Any change saves the choice, updates the mock
 * language, asks the application to refresh for it and closes the screen. open is the entry point
 * from any context, and the action bar's up arrow also just finishes.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

/**
 * Content language: English or Hindi. The choice switches the category ids SettingPreference
 * gives, so the app's data is set up again for it.
 */
public class SettingLanguageActivity extends AppCompatActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, SettingLanguageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Language");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RadioGroup radioGroup = findViewById(R.id.rg_language);
        // Checked before the listener is attached, so setting the initial button does not save or
        // refresh anything.
        radioGroup.check(SettingPreference.isLanguageEnglish(this) ? R.id.rb_english : R.id.rb_hindi);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only rb_english means English; any other checked id is stored as Hindi.
            SettingPreference.setLanguage(this, checkedId == R.id.rb_english);
            AppApplication.getInstance().updateMockerLanguage();
            AppApplication.getInstance().refreshOnLanguageChange();
            // Closes right after the refresh, so one change ends the screen.
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
