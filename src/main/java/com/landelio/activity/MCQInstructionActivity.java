/*
 * Shows a test's title and HTML instructions, which MCQInstructionPresenter reads from the intent
 * extra under MCQConstant.TEST_PROPERTY. Start hands control back to the presenter to open the
 * test. initUI is the view callback, and it reads the presenter's mock bean and instruction, so it
 * works only after init has set them.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.landelio.R;
import com.landelio.listeners.MCQInstruction;
import com.landelio.presenter.MCQInstructionPresenter;
import com.landelio.util.MCQConstant;

/**
 * A test's instructions; Start downloads the questions when needed and opens the test.
 */
public class MCQInstructionActivity extends AppCompatActivity implements MCQInstruction.View {

    private MCQInstructionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_instruction);
        // ViewModelProvider returns the same presenter instance when the activity is recreated,
        // for example after a rotation, so its state survives.
        presenter = new ViewModelProvider(this).get(MCQInstructionPresenter.class);
        presenter.init(this, getIntent(), MCQConstant.TEST_PROPERTY);
    }

    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText(presenter.getMockBean().getTitle());
        ((TextView) findViewById(R.id.tv_instruction)).setText(Html.fromHtml(presenter.getInstruction()));
        findViewById(R.id.bt_start).setOnClickListener(v -> presenter.openMcq(MCQConstant.TEST_ATTEMPTED));
    }
}
