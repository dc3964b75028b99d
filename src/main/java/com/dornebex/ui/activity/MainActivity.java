/*
 * Hosts the app's main screen: a toolbar, a side drawer and a bottom navigation bar over one
 * fragment container. onCreate wires the views and shows MainActivityFragment. The bottom-bar
 * listener then swaps the container between the main, search and favorite fragments, using four
 * flags so that a tab already on screen is not rebuilt. Drawer items and the toolbar's animated
 * action open other activities; the drawer ones do so only while ConnectionReceiver reports a
 * connection. Back closes an open drawer first and otherwise asks before finishing.
 */
package com.dornebex.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.dornebex.R;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.ui.fragment.FavoriteFragment;
import com.dornebex.ui.fragment.MainActivityFragment;
import com.dornebex.utils.util;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    BottomNavigationView bottomNavigationMenuView;

    /**
     * Key under which util stores whether the user is opening the app for the first time; onCreate
     * reads it with a default of "true".
     */
    public static final String PREF_USER_FIRST_TIME = "user_first_time";
    boolean isUserFirstTime;
    boolean isFirstTIme;
    SharedPreferences prefs;

    /**
     * Each flag is true while its tab's fragment is not the one on screen. A tap only replaces the
     * container when that tab's flag is true, and that branch then clears its own flag and sets
     * the other three.
     */
    private boolean isSelectedHme;
    private boolean isSelectedImg;
    private boolean isSelectedVid;
    private boolean isSelectedSch;
    /**
     * Name of the last tab chosen through the bottom bar; it stays empty until the first tap.
     */
    String isSelectedItem = "";

    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);

        // Starts the ads SDK. The completion callback is empty, so nothing here waits on the
        // result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The setting is stored as a string, and Boolean.valueOf turns it back into a flag. A
        // missing setting reads as "true"; any text other than a case-insensitive "true" reads as
        // false.
        isUserFirstTime = Boolean.valueOf(util.readSharedSetting(MainActivity.this, PREF_USER_FIRST_TIME, "true"));

        prefs = this.getSharedPreferences(
                "Prefs", Context.MODE_PRIVATE);
        isFirstTIme = true;
        bottomNavigationMenuView = findViewById(R.id.navigation);
        bottomNavigationMenuView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // All four flags start true, so the first tap on any tab loads its fragment.
        isSelectedHme = true;
        isSelectedImg = true;
        isSelectedVid = true;
        isSelectedSch = true;
        // Initial content of the container; later tab taps replace it under the same container id.
        MainActivityFragment mainFragment = new MainActivityFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mainFragment).commit();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // The toggle ties the toolbar's navigation button to the drawer. Added as a drawer
        // listener, it follows open and close events, and syncState sets its icon to match the
        // drawer's state at this point.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every branch returns true, so the tapped item shows as selected even when its
            // fragment was already on screen and nothing was replaced. An exception while
            // replacing is caught, and the item is still selected.
            try {
                switch (item.getItemId()) {
                    case R.id.home:
                        if (isSelectedHme) {
                            MainActivityFragment mainFragment = new MainActivityFragment();
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mainFragment).commit();
                            isSelectedHme = false;
                            isSelectedImg = true;
                            isSelectedSch = true;
                            isSelectedVid = true;
                            isSelectedItem = "home";
                        }
                        return true;
                    // The categories are the section tabs; the wishlist is the saved posts.
                    case R.id.categories:
                        if (isSelectedImg) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new MainActivityFragment()).commit();
                            isSelectedHme = true;
                            isSelectedImg = false;
                            isSelectedVid = true;
                            isSelectedSch = true;
                            isSelectedItem = "favorites";
                        }
                        return true;
                    case R.id.search:
                        if (isSelectedSch) {
                            isSelectedHme = true;
                            isSelectedImg = true;
                            isSelectedVid = true;
                            isSelectedSch = false;
                            isSelectedItem = "search";
                            SearchFragment searchFragment = new SearchFragment();
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, searchFragment).commit();
                        }
                        return true;
                    case R.id.wishlist:
                        if (isSelectedVid) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new FavoriteFragment()).commit();
                            isSelectedHme = true;
                            isSelectedImg = true;
                            isSelectedVid = false;
                            isSelectedSch = true;
                            isSelectedItem = "profile";
                        }
                        return true;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view is handed to the menu item as its action
        // view rather than added to a layout.
        ImageView iv = (ImageView) inflater.inflate(R.layout.menu_gif, null);
        Glide.with(this).load(R.raw.giftest).into(iv);
        // Replaces the first menu item's view with an image that Glide animates from a raw
        // resource. Taps then reach the image rather than onOptionsItemSelected, so the image gets
        // its own listener that starts LiveTvActivity with request code 3, as the action_live
        // branch does.
        menu.getItem(0).setActionView(iv);
        iv.setOnClickListener(v -> {
            final Intent intent = new Intent(MainActivity.this, LiveTvActivity.class);
            startActivityForResult(intent, 3);
        });
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        try {
            getResources().getBoolean(R.bool.is_landscape);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts LiveTvActivity for a result with request code 3, the same code the toolbar image
        // uses. The call to super still runs for every item.
        if (item.getItemId() == R.id.action_live) {
            final Intent intent = new Intent(this, LiveTvActivity.class);
            startActivityForResult(intent, 3);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Connectivity is checked once for the whole drawer. When offline, no item opens anything
        // and only a toast appears, but the drawer still closes below.
        if (ConnectionReceiver.isConnected()) {
            if (id == R.id.nav_home) {
                // Home is already shown
            } else if (id == R.id.nav_videos) {
                startActivity(new Intent(this, SearchActivity.class));
            } else if (id == R.id.nav_live) {
                startActivityForResult(new Intent(this, SavedActivity.class), 3);
            } else if (id == R.id.nav_about) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                // About and contact both open AboutActivity. The screenType extra is the only
                // difference between the two launches.
                intent.putExtra("screenType", "About");
                startActivity(intent);
            } else if (id == R.id.nav_privacy) {
                Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_share) {
                // Plain-text send intent started without a chooser, so the system resolves which
                // app receives it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "NewsReader: https://play.google.com/store/apps/details?id=com.example.newsreader&hl=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } else if (id == R.id.nav_contact) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                intent.putExtra("screenType", "Contact us");
                startActivity(intent);
            } else if (id == R.id.nav_setting) {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        } else {
            Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press; the exit prompt appears only while the drawer is
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The dialog cannot be dismissed by tapping outside it or by pressing back. The user
            // must pick Yes, which finishes this activity, or No, which only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * No request code is handled here; results from the activities started with code 3 are only
     * passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
