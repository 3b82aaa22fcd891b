/*
 * Shows the Nkosi Sihawukele hymns in a swipeable pager, starting at the hymn whose id arrives in
 * the launching intent and keeping the toolbar subtitle and bookmark icon matched to the visible
 * page. onCreate installs the pager, the swipe-out moves to the previous and next groups and the
 * page listener, then openHymn chooses the first page, so moving to a later page already passes
 * through that listener. Both the current Hymn and the bookmark list observed from
 * BookmarksActivityViewModel feed onPrepareOptionsMenu and the bookmark toggle, and each update to
 * them calls invalidateOptionsMenu. Appearance preference changes are heard only while the
 * activity is resumed.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AwuNkosiSihawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiAwuNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSihawukeleNkosiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsNkosiSihawukelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsNkosiSihawukeleActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Id taken from the intent in onCreate; it chooses the opening page and is the id of the first
     * currentHymn.
     */
    private int hymnIdNkosiSihawukele;
    /**
     * Page titles in pager order; titles[position] is read directly, so the array needs an entry
     * for every adapter page.
     */
    private final String [] titles = NdebeleHymnNamesData.nkosiSihawukele;

    private CustomViewPager viewPager;
    private Toolbar toolbar;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the first database emission, so the bookmark icon starts unchecked; the observer
     * replaces this reference.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    /**
     * Hymn for the visible page; null until openHymn runs at the end of onCreate.
     */
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One page on each side of the current one stays alive, so a neighbouring hymn is ready
        // when swiped to.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsNkosiSihawukelePagerAdapter adapter = new NdebeleHymnsNkosiSihawukelePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsNkosiSihawukeleActivity.this, NdebeleHymnsEzokuzisolaActivity.class);
                // Opens the previous group at hymn 205 under that group's key; with CLEAR_TOP and
                // SINGLE_TOP an instance already in the back stack is brought forward and receives
                // the intent through onNewIntent.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_15", 205);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

                // Placed after startActivity and finish so the transition slides left to right,
                // matching a move back.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // finish() here means back from the next group does not return to this one.
            @Override public void onSwipeOutAtEnd() {
                startActivity(new Intent(NdebeleHymnsNkosiSihawukeleActivity.this, NdebeleHymnsUdumoActivity.class));
                finish();

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // On every page change currentHymn is rebuilt from the title at that position,
                // with its id from Common rather than the intent, and invalidateOptionsMenu makes
                // onPrepareOptionsMenu recheck the icon.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_16", Common.getHymnIdValueFromHymnTitle(titles[position]));

                invalidateOptionsMenu();
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });

        // Throws if no action bar exists; setSupportActionBar above provides it.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Nkosi Sihawukele");

        Intent intent = getIntent();
        // A missing extra gives 206, which reaches the default branch below and opens page 0.
        hymnIdNkosiSihawukele = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_16", 206);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The parameter shadows the field, hence this; every emission replaces the list and
        // redraws the menu.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        // Picks the fragment and pager position for the id; for example 208 opens position 2 with
        // subtitle titles[2], and any other id but 207 opens position 0.
        switch (hymnIdNkosiSihawukele) {
            case 207:
                openHymn(new NkosiSihawukeleNkosiFragment(), 1);
                break;

            case 208:
                openHymn(new NkosiAwuNkosiFragment(), 2);
                break;

            default:
                openHymn(new AwuNkosiSihawukeleFragment(), 0);
        }
    }

    /**
     * Commits the fragment, then points the pager, subtitle and currentHymn at the given position.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        // onPageSelected fires only when the position changes, so for positions 1 and 2 the
        // listener runs and its currentHymn is then replaced below with the intent's id; for
        // position 0 only these lines set the state.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_16", hymnIdNkosiSihawukele);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmark_hymn_menu_item = menu.findItem(R.id.bookmark_hymn);

        // contains compares through Hymn.equals.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmark_hymn_menu_item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmark_hymn_menu_item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (itemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (itemId == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }

        // Handled or not, each item also reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Adds or removes the bookmark; the icon updates only after the observer receives the new list
     * and invalidates the menu.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // The element stored in the list, the one the view model delivered, is what gets
            // deleted, not the locally built currentHymn.
            Hymn hymn = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymn);
        } else {
            bookmarksActivityViewModel.insert(currentHymn); // add hymn to bookmarked list in DB.
        }
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The toolbar is the only view restyled here; the other two view arguments are null.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override public void onResume() {
        super.onResume();

        // Register the listener for preference changes
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance, picking up changes made while the listener was off.
        if (toolbar != null) ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    }

    @Override public void onPause() {
        super.onPause();

        // Unregister the listener on pause
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

}
