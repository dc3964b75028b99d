package com.dornebex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;

import java.util.Objects;

/**
 * One screen for the screenType extra: "About" and "Contact us" show their text, "VM
 * Advertisement" shows the page of the link extra, and any other type shows only its name in the
 * toolbar.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String screenType = getIntent().getStringExtra("screenType");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(screenType);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        TextView aboutTxt = findViewById(R.id.aboutTxt);
        if ("VM Advertisement".equals(screenType)) {
            WebView webView = findViewById(R.id.aboutWebView);
            webView.setVisibility(View.VISIBLE);
            // Keeps the link's page and the pages it leads to inside this screen.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getIntent().getStringExtra("link"));
        } else if ("About".equals(screenType)) {
            aboutTxt.setVisibility(View.VISIBLE);
            aboutTxt.setText(R.string.about_text);
        } else if ("Contact us".equals(screenType)) {
            aboutTxt.setVisibility(View.VISIBLE);
            aboutTxt.setText(R.string.contact_text);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
