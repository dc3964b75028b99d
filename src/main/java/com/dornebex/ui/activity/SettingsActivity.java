/*
 * Shows the three font-size choices in a list and saves the one the user picks. onCreate loads the
 * private "com.dornebex" preferences and has setUpTextSize build textSizeModelArrayList, marking
 * the saved size as selected, before the adapter is attached. Choosing a row runs
 * onItemCheckClick, which moves the selection, writes the label under FONT_SIZE, then calls
 * initTextSaved. That method re-reads the value, applies the matching style, reopens MainActivity
 * and closes this screen.
 */
package com.dornebex.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.R;
import com.dornebex.adapter.TextSizeAdapter;
import com.dornebex.model.TextSizeModel;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsActivity extends BaseActivity implements TextSizeAdapter.ClickListener {
    SharedPreferences settings;
    TextSizeAdapter textSizeAdapter;

    /**
     * These labels are both what the list shows and the exact strings stored under FONT_SIZE and
     * matched by the switches in setUpTextSize and initTextSaved.
     */
    String[] textSizes = {"Small", "Medium", "Large"};
    ArrayList<TextSizeModel> textSizeModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        settings = getSharedPreferences("com.dornebex", MODE_PRIVATE);
        // This must run before the adapter is built on the next lines, because it is what fills
        // textSizeModelArrayList.
        setUpTextSize();
        RecyclerView recyclerLanguage = findViewById(R.id.txtLst);
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(SettingsActivity.this));
        recyclerLanguage.setAdapter(textSizeAdapter = new TextSizeAdapter(SettingsActivity.this, textSizeModelArrayList));
        textSizeAdapter.setOnItemCheckClickListener(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(RESULT_OK, new Intent());
        finish();
        return false;
    }

    /**
     * Adds one model per label in textSizes order, so list position 0, 1, 2 is Small, Medium,
     * Large; only the model whose label equals textSelected is flagged, and an unknown label
     * leaves none flagged.
     */
    private void initTextSize(String textSelected) {
        for (String textSize : textSizes) {
            TextSizeModel model = new TextSizeModel();
            model.setLanguage(textSize);
            if (textSelected.equals(textSize)) {
                model.setSelected(true);
            }
            textSizeModelArrayList.add(model);
        }
    }

    private void setUpTextSize() {
        try {
            // An empty default marks "nothing saved yet", which the else branch below treats as
            // Medium.
            String select = settings.getString("FONT_SIZE", "");
            int themeAct = 0;
            if (!select.equals("")) {
                // A stored string other than the three labels matches no case, so themeAct stays 0
                // and no row is pre-selected.
                switch (select) {
                    case "Small":
                        themeAct = R.style.FontSizeSmall;
                        break;
                    case "Medium":
                        themeAct = R.style.FontSizeMedium;
                        break;
                    case "Large":
                        themeAct = R.style.FontSizeLarge;
                        break;
                }
            } else {
                select = "Medium";
                themeAct = R.style.FontSizeMedium;
            }
            setTheme(themeAct);

            initTextSize(select);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemCheckClick(int position, View v) {
        try {
            // Clearing every flag first keeps exactly one row selected after the tap.
            for (int i = 0; i < textSizeModelArrayList.size(); i++) {
                textSizeModelArrayList.get(i).setSelected(false);
            }
            textSizeModelArrayList.get(position).setSelected(true);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("FONT_SIZE", textSizeModelArrayList.get(position).getLanguage());
            // apply() updates the in-memory preferences at once, so the read in initTextSaved
            // already sees the new label even though the disk write is asynchronous.
            editor.apply();
            initTextSaved();
            textSizeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void initTextSaved() {
        try {
            String select = settings.getString("FONT_SIZE", "");
            int themeAct = 0;
            if (!select.equals("")) {
                switch (select) {
                    case "Small":
                        themeAct = R.style.FontSizeSmall;
                        break;
                    case "Medium":
                        themeAct = R.style.FontSizeMedium;
                        break;
                    case "Large":
                        themeAct = R.style.FontSizeLarge;
                        break;
                }
            } else {
                themeAct = R.style.FontSizeMedium;
            }
            setTheme(themeAct);

            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity instance at the top of this
            // task get reused, with the activities above it dropped, instead of a second copy
            // being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
