/*
 * Shows a static screen whose toolbar is titled Privacy Policy and has an up button; both up and
 * back set RESULT_OK with an empty intent before finishing.
 */
package com.dornebex.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;

import java.util.Objects;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_terms layout; only the toolbar title set here marks the screen as the
        // privacy one.
        setContentView(R.layout.activity_terms);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Privacy Policy");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(RESULT_OK, new Intent());
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

}
