package com.landelio.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.R;

/**
 * A scratch pad for working out a question; Back returns to the test.
 */
public class MCQRoughEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_rough_editor);
        findViewById(R.id.bt_clear).setOnClickListener(v -> ((EditText) findViewById(R.id.et_rough)).setText(""));
    }
}
