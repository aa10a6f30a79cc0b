package com.video.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.video.util.SupportUtil;

/**
 * The video content screen: the top video categories (VDCategoryListFragment), and in their place
 * what a tap opens.
 */
public class VDCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Type 1: a category that holds sub categories.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, SupportUtil.getFragmentForType(1)).commit();
        }
    }
}
