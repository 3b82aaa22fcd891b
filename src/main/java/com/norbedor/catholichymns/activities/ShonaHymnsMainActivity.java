/*
 * Hosts the Shona hymnal's home screen with the same layout as the Ndebele one: a toolbar, a
 * navigation drawer and a fragment container that starts on the Shona category list. Drawer items
 * swap that fragment, switch to the Ndebele screen or open separate screens, and the toolbar
 * search item opens the all-hymns search. A flag shared with a delayed runnable makes Back exit
 * only on a second press within two seconds.
 */
package com.norbedor.catholichymns.activities;

import android.content.Intent;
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

import com.google.android.material.navigation.NavigationView;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.fragments.chishonaHymns.lists.ShonaHymnCategoriesFragment;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;

public class ShonaHymnsMainActivity extends AppCompatActivity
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
     * Only schedules the flag reset; onDestroy removes anything it still has pending.
     */
    private final Handler handlerOnBackPressed = new Handler();
    private CoordinatorLayout coordinatorLayout;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_lists_menu, menu);
        // Only the search item is wired to this activity, so onMenuItemClick can open the search
        // screen for any item it receives.
        menu.findItem(R.id.search_view_lists).setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Unlike the Ndebele screen, no title is set in code here, only the subtitle.
        toolbar.setSubtitle(R.string.marongerwo_edzimbo);

        drawer = findViewById(R.id.drawer_layout);
        coordinatorLayout = findViewById(R.id.activity_container);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );

        drawer.addDrawerListener(toggle);
        // syncState must follow adding the listener so the toolbar's drawer icon reflects the
        // drawer's current state.
        toggle.syncState();

        switchPageTo(new ShonaHymnCategoriesFragment());
    }

    //handle navigation view item clicks
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_isindebele :
                Intent intent = new Intent(this, NdebeleHymnsMainActivity.class);
                // CLEAR_TOP removes the activities above an existing Ndebele screen in the task,
                // and finish() removes this one, so only one hymnal screen stays on the back
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.nav_chishona :
                switchPageTo(new ShonaHymnCategoriesFragment());
                break;
            case R.id.nav_bookmarks :
                // Marks the chosen entry before the separate screen opens; onResume later moves
                // the check back to the Shona entry.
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
        // Closes the drawer after any item, including unlisted ids, and returning true keeps the
        // tapped item shown as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void switchPageTo(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace swaps out the current fragment without adding to the back stack, so Back leaves
        // the screen rather than returning to the previous page.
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
        // Example: a press at 0 ms sets the flag and posts the reset for 2000 ms. A press at 1500
        // ms exits, while one at 2500 ms shows the message again.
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
            // Dropping the pending reset keeps the runnable from running after the activity is
            // destroyed.
            handlerOnBackPressed.removeCallbacks(runnableOnBackPressed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the check back on the Shona entry after returning from a screen opened through the
        // drawer.
        if (navigationView != null)
            navigationView.setCheckedItem(R.id.nav_chishona);

        if (toolbar != null) {
            // Reapplies the stored appearance on every resume so settings changes show up; null is
            // passed for the container argument.
            ScreenAppearanceHelper.restoreActivityAppearance(
                    this,
                    toolbar,
                    null,
                    navigationView
            );
        }
    }
}
