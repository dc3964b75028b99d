/*
 * Hosts a FavoriteFragment in fragmentSaved under a toolbar titled BookMark with an up arrow.
 * Leaving by the up arrow or by the back key sets RESULT_OK with an empty Intent before finishing,
 * so the calling screen gets the same result either way.
 */
package com.dornebex.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;
import com.dornebex.ui.fragment.FavoriteFragment;

import java.util.Objects;

public class SavedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_saved);
        Toolbar toolbar = findViewById (R.id.toolbar);
        toolbar.setTitle ("BookMark");
        setSupportActionBar (toolbar);
        // requireNonNull turns a missing action bar into a NullPointerException here rather than
        // later.
        Objects.requireNonNull (getSupportActionBar ()).setDisplayHomeAsUpEnabled (true);
        FavoriteFragment favoriteFragment = new FavoriteFragment ();
        getSupportFragmentManager ().beginTransaction ().replace (R.id.fragmentSaved,favoriteFragment).commit ();

    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(RESULT_OK,new Intent());
        finish();
        return false;
    }
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,new Intent());
        super.onBackPressed ();
        finish();
    }

}
