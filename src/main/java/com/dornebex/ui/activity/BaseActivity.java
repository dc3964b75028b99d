package com.dornebex.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornebex.R;

/**
 * Base of every screen. Applies the text size saved by SettingsActivity under FONT_SIZE before
 * the screen's views are made; Medium when nothing is saved.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String select = getSharedPreferences("com.dornebex", MODE_PRIVATE).getString("FONT_SIZE", "");
        if (select.equals("Small")) {
            setTheme(R.style.FontSizeSmall);
        } else if (select.equals("Large")) {
            setTheme(R.style.FontSizeLarge);
        } else {
            setTheme(R.style.FontSizeMedium);
        }
        super.onCreate(savedInstanceState);
    }
}
