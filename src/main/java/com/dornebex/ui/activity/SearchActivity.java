/*
 * Hosts a SearchFragment in fragmentSearch under a toolbar titled Search with an up arrow. The
 * back key and the up arrow both set RESULT_OK with an empty Intent and then finish, so the caller
 * sees one result for either exit.
 */
package com.dornebex.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;

import java.util.Objects;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_search);
        Toolbar toolbar = findViewById (R.id.toolbar);
        toolbar.setTitle ("Search");
        setSupportActionBar (toolbar);
        Objects.requireNonNull (getSupportActionBar ()).setDisplayHomeAsUpEnabled (true);

        SearchFragment searchFragment = new SearchFragment ();
        getSupportFragmentManager ().beginTransaction ().replace (R.id.fragmentSearch,searchFragment).commit ();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed(), which may itself finish the activity.
        setResult(RESULT_OK,new Intent());
        super.onBackPressed ();
        finish();
    }
    @Override
    public boolean onSupportNavigateUp() {

        setResult(RESULT_OK,new Intent());
        finish();
        return false;
    }
}
