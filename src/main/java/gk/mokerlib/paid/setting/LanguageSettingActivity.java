/*
 * Shows an English and a Hindi button; a tap stores the choice and marks the screen as seen in
 * SettingPreference, passes it to the SDK's language callback if one is set, closes the screen and
 * reports the finished step to the SDK.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;

/**
 * Asks for the language of the paid questions; the choice goes on through the SDK's language
 * callback, and the entry flow goes on to its next step.
 */
public class LanguageSettingActivity extends AppCompatActivity implements View.OnClickListener {

    public static void open(Context context) {
        Intent intent = new Intent(context, LanguageSettingActivity.class);
        // The new-task flag lets a context that is not an activity, such as the application, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_language_setting);
        findViewById(R.id.bt_english).setOnClickListener(this);
        findViewById(R.id.bt_hindi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any tapped view other than the English button counts as Hindi.
        boolean isEng = v.getId() == R.id.bt_english;
        SettingPreference.setLanguage(this, isEng);
        SettingPreference.setLanguageSettingOpened(this, true);
        MockerPaidSdk sdk = MockerPaidSdk.getInstance();
        if (sdk.getLanguageCallback() != null) {
            sdk.getLanguageCallback().onLanguageChange(isEng);
        }
        finish();
        sdk.refreshOnActionCallBacks(LanguageSettingActivity.class.getName(), true, null);
    }
}
