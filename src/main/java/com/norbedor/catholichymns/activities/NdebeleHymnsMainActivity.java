/*
 * Hosts the Ndebele hymnal's home screen. It checks the stored default hymnal and hands over to
 * the Shona screen when that is the choice. Otherwise it sets up a toolbar, a navigation drawer
 * and a fragment container that starts on the category list. Drawer items either swap the
 * fragment, jump to the Shona screen or open separate screens, and the toolbar search item opens
 * the all-hymns search. Back presses share a flag with a delayed runnable, so only a second press
 * within two seconds leaves.
 */
package com.norbedor.catholichymns.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsCategoriesFragment;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;

import java.util.Objects;

public class NdebeleHymnsMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        MenuItem.OnMenuItemClickListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private Toolbar toolbar;
    /**
     * Set by the first back press and cleared by runnableOnBackPressed after the delay; while it
     * is true, the next back press exits.
     */
    private boolean isBackButtonPressedOnce;
    /**
     * Created when the field is initialised, so it posts to the thread that builds the activity;
     * its only job is to schedule the flag reset.
     */
    private final Handler handlerOnBackPressed = new Handler();
    private CoordinatorLayout coordinatorLayout;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_lists_menu, menu);
        // Only the search item gets this activity as its click listener, which is why
        // onMenuItemClick opens the search screen without checking which item was tapped.
        menu.findItem(R.id.search_view_lists).setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The second argument is the fallback used when no default hymnal has ever been saved.
        final String defaultHymnal = sharedPreferences.getString(getString(R.string.key_default_hymnal),
                getString(R.string.defValue_default_hymnal));

        if (defaultHymnal != null) {
            // When the saved default is the Shona hymnal, this screen hands over at once, so
            // starting the app lands on that hymnal.
            if (defaultHymnal.equals(getString(R.string.chishona_hymnal))) {
                openShonaHymnsMainActivity();
            }
        }


        final Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull fails fast if setSupportActionBar did not install an action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.isindebele_hymnal);
        toolbar.setSubtitle(R.string.izigaba);

        drawer = findViewById(R.id.drawer_layout);
        coordinatorLayout = findViewById(R.id.activity_container);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState must come after the listener is added, so the toolbar's drawer icon matches
        // the drawer's current open or closed state.
        toggle.syncState();

        switchPageTo(new NdebeleHymnsCategoriesFragment());
    }

    //handle navigation view item clicks
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_isindebele :
                switchPageTo(new NdebeleHymnsCategoriesFragment());
                break;
            case R.id.nav_chishona :
                openShonaHymnsMainActivity();
                break;
            case R.id.nav_bookmarks :
                // Marks the chosen entry before the separate screen opens; onResume later moves
                // the check back to this hymnal's entry.
                navigationView.setCheckedItem(R.id.nav_bookmarks);
                startActivity(new Intent(this, BookmarksActivity.class));
                break;
            case R.id.nav_share :
                navigationView.setCheckedItem(R.id.nav_share);
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.nav_about :
                navigationView.setCheckedItem(R.id.nav_about);
                startActivity(new Intent(this, AboutPageActivity.class));
                break;
            case R.id.nav_settings :
                navigationView.setCheckedItem(R.id.nav_settings);
                startActivity(new Intent(this, SettingsActivity.class));
                break;

        }
        // Runs for every item, including ids the switch does not list. Returning true keeps the
        // tapped item shown as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void openShonaHymnsMainActivity() {
        Intent intent = new Intent(this, ShonaHymnsMainActivity.class);
        // CLEAR_TOP removes the activities above an existing Shona screen in the task, and
        // finish() removes this one, so the two hymnal screens do not pile up on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void switchPageTo(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment is already in the container. The transaction is not
        // added to the back stack, so Back does not return to the previous page.
        transaction.replace(R.id.activity_main_fragment_container, fragment);

        transaction.commit();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;

        intent = new Intent(this, SearchAllHymnsActivity.class);

        startActivity(intent);

        // Returning false lets the menu's normal item handling continue after the search screen is
        // started.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // Example: a press at 0 ms sets the flag and posts the reset for 2000 ms. A second press
        // at 1500 ms sees true and exits, while one at 2500 ms finds the flag cleared and shows
        // the message again.
        if (isBackButtonPressedOnce){
            super.onBackPressed();
        }else {
            isBackButtonPressedOnce = true;
            SnackbarUtils.showBlackMessageSnackBar(this, coordinatorLayout, "Double Tap To Exit");
            handlerOnBackPressed.postDelayed(runnableOnBackPressed, 2000);
        }
    }

    private final Runnable runnableOnBackPressed = new Runnable() {
        @Override
        public void run() {
            isBackButtonPressedOnce = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handlerOnBackPressed != null) {
            // Dropping the pending reset keeps the runnable from firing after the activity is
            // gone.
            handlerOnBackPressed.removeCallbacks(runnableOnBackPressed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Puts the check back on this hymnal's entry after returning from a screen opened through
        // the drawer.
        if (navigationView != null)
            navigationView.setCheckedItem(R.id.nav_isindebele);

        if (toolbar != null) {
            // Reapplies the stored appearance on every resume, so changes made in settings show up
            // here; null is passed for the container argument.
            ScreenAppearanceHelper.restoreActivityAppearance(
                    this,
                    toolbar,
                    null,
                    navigationView
            );
        }
    }
}
