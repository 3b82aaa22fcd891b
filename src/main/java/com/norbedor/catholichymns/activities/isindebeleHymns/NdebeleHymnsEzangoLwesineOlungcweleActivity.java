/*
 * Shows the EzangOLweSine OluNgcwele hymns in a CustomViewPager and opens at the page picked by an
 * integer ID from the launching intent. onCreate sets up the toolbar, the pager, its page-change
 * and swipe-out listeners, and a LiveData observer on the bookmarks, then calls openHymn last,
 * because openHymn reads the pager, toolbar and intent ID. Page changes and bookmark emissions
 * both call invalidateOptionsMenu, so onPrepareOptionsMenu compares currentHymn with the newest
 * bookmark list. The bookmark menu item inserts or deletes through the ViewModel, and swiping past
 * either end replaces this screen with a neighbouring section.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KakusiniLonkeElihlambulukileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphoKukhonaUthandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphoOkulothandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LithandaneNjengobaNgilithandileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgilinikaUmlayoOmutshaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This activity shows the EzangOLweSine OluNgcwele hymns as swipeable pages. Swiping past the first page opens
 * the previous section, and swiping past the last page opens the next one. The activity also
 * listens for preference changes so it can restyle the toolbar.
 */
public class NdebeleHymnsEzangoLwesineOlungcweleActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The adapter gives this pager one page per hymn. openHymn picks its starting item, and its
     * listeners update the subtitle and move to other sections.
     */
    private CustomViewPager viewPager;

    /**
     * Kept as a field because the page listener, openHymn and both appearance-helper calls write
     * to it after onCreate.
     */
    private Toolbar toolbar;

    /**
     * The titles of the hymns in EzangOLweSine OluNgcwele.
     */
    private final String[] titles = NdebeleHymnNamesData.ezangoLwesineOlungcwele;

    /**
     * This holds the hymn ID from the launching intent and defaults to 75 when the extra is
     * absent. It is read once in onCreate.
     */
    private int hymnIdEzangoLwesineOlungcwele;

    /**
     * Comes from ViewModelProvider in onCreate, so it is scoped to this activity. The observer
     * reads from it and bookMarkOrUnbookmarkHymn writes through it.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;

    /**
     * The hymn on screen, as the bookmark logic sees it. openHymn sets it at the end of onCreate
     * and onPageSelected replaces it on every page change.
     */
    private Hymn currentHymn;

    /**
     * Starts empty, so contains and indexOf have a list to search before the first LiveData
     * emission. After that the observer only swaps in a new list and never edits one.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * The steps run in a fixed order: find views, attach the adapter and listeners, read the
     * intent ID, start observing, and only then call openHymn, which depends on all of these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        // Show AppToolbar
        toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar lets getSupportActionBar return it, so
        // the requireNonNull check on the title line passes.
        setSupportActionBar(toolbar);

        // Initialise CustomViewPager and PagerAdapter
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // One page on each side is kept alive, which is the ViewPager's own minimum.
        viewPager.setOffscreenPageLimit(1); // Default
        // The adapter is built on the support fragment manager, which openHymn also uses for its
        // transaction.
        NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter pagerAdapter = new NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter(getSupportFragmentManager());
        // The adapter must be attached before openHymn calls setCurrentItem, because the pager has
        // no pages to select until then.
        viewPager.setAdapter(pagerAdapter);
        // Both handlers below start a neighbouring section and then finish this one, so only one
        // section screen is left at a time.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            // Run if user tries to open the previous 'ViewPager' when current 'ViewPager' is the first
            @Override
            public void onSwipeOutAtStart() {
                // Going back passes 74, one below this section's own default of 75. It uses the
                // extra key ending in 4, while this activity reads the key ending in 5.
                Intent intent = new Intent(NdebeleHymnsEzangoLwesineOlungcweleActivity.this, NdebeleHymnsEzesontoLamalalaActivity.class);
                // The previous section opens at ID 74 under its own extra key. The slide-left
                // animation makes the move look like swiping back one page.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_4", 74);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the previous
                // section from the back stack instead of stacking a new copy on top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish follows startActivity, so this screen closes while the previous section
                // is already launching.
                finish();
                // overridePendingTransition is called right after startActivity and finish, so
                // these slides replace the default animation for this switch.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // Run if user tries to open the next 'ViewPager' when current 'ViewPager' is the last
            @Override
            public void onSwipeOutAtEnd() {
                // Moving forward starts the next section with no extra, so it opens at whatever
                // default that section uses.
                startActivity(new Intent(NdebeleHymnsEzangoLwesineOlungcweleActivity.this, NdebeleHymnsEzesikhathiSephasikaActivity.class));
                // This activity is finished so that pressing back from the next section does not
                // return here.
                NdebeleHymnsEzangoLwesineOlungcweleActivity.this.finish();
                // The next section is started with no ID, so its default decides the first page it
                // shows. The slide pair here mirrors the backward one.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Listen for 'ViewPager' changes
        // Note: Subtitle in Toolbar is the hymn title
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Left empty. Only the selected page is needed, but the interface requires all three
            // methods.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The position comes from the adapter, so the adapter's page count must not exceed
            // titles.length, or titles[position] throws.
            @Override
            public void onPageSelected(int position) {
                //Constantly change Subtitle of toolbar to the current hymn title
                toolbar.setSubtitle(titles[position]);
                // The hymn is rebuilt from the title on every page change so the bookmark check in
                // onPrepareOptionsMenu compares against the page now shown. It uses the same key
                // string as openHymn, so a hymn reached by swiping and one opened directly give
                // the same key.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_5", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // This forces onPrepareOptionsMenu to run again, so the bookmark icon follows the
                // newly selected hymn.
                invalidateOptionsMenu();
            }

            // Empty for the same reason as onPageScrolled.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //Add title to activity itself at the top
        Objects.requireNonNull(getSupportActionBar()).setTitle("EzangOLweSine OluNgcwele");

        // Get the ID value of the hymn passed to this activity using an intent
        hymnIdEzangoLwesineOlungcwele = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_5", 75);

        // Initialise ViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Refresh data(bookmarkedHymnsList)
        bookmarksActivityViewModel.getAllBookmarkedHymns()
                .observe(this, hymnsList -> {
                    // The observer replaces the whole list on each emission, and it runs again
                    // after every insert or delete made in bookMarkOrUnbookmarkHymn. That is what
                    // keeps the icon in step with storage.
                    bookmarkedHymnsList = hymnsList;
                    // The menu is redrawn so the bookmark icon reflects the refreshed list.
                    invalidateOptionsMenu();
                });

        // Open the hymn matching the ID passed in the intent
        switch (hymnIdEzangoLwesineOlungcwele) {
            // Each intent ID from 76 to 79 maps to a fixed page position, so ID 76 opens
            // position 1 and ID 79 opens position 4. The position must match the same hymn's
            // index in titles, or the subtitle and bookmark will name a different hymn than the
            // one shown.
            case 76:
                // The page is always the ID minus 75. For example, 76 − 75 = 1.
                openHymn(new LaphoKukhonaUthandoFragment(), 1);
                break;
            case 77:
                openHymn(new LaphoOkulothandoFragment(), 2);
                break;
            case 78:
                // Example: an intent carrying 78 opens page 3, sets the subtitle to titles[3] and
                // keeps 78 as currentHymn's ID.
                openHymn(new LithandaneNjengobaNgilithandileFragment(), 3);
                break;
            case 79:
                // Page 4 is the last position this switch can select.
                openHymn(new NgilinikaUmlayoOmutshaFragment(), 4);
                break;
            default:
                // This branch catches the default ID 75 when the extra is missing, and also any
                // ID outside 76 to 79. Both open the hymn at position 0.
                openHymn(new KakusiniLonkeElihlambulukileyoFragment(), 0);
                break;
        }
    }

    /**
     * Method to open a hymn.
     *
     * @param hymnFragment       The fragment to load when fragment transaction is performed.
     * @param hymnNamePosition   The title position of the fragment/hymn.
     *                           Used by 'ViewPager' to jump to that position/title.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        // The chosen fragment is put straight into the pager's container, in addition to the pages
        // the adapter supplies.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace first removes the fragments already added to this container and then adds
        // hymnFragment.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // after the following lines have run.
        fragmentTransaction.commit();
        // The page is selected after the fragment commit has been queued. If the position differs
        // from the current item, onPageSelected fires and sets the subtitle and currentHymn as
        // well.
        viewPager.setCurrentItem(hymnNamePosition);
        // The subtitle is also set here because selecting position 0 on a fresh pager may not
        // trigger onPageSelected.
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // The ID here is the one received in the intent, while onPageSelected works the ID out
        // from the title. The two only agree when the intent ID matches the hymn at
        // hymnNamePosition.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_5", hymnIdEzangoLwesineOlungcwele);
    }

    //Initialize what is inside the 3dots menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the toolbar if it is present.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Runs when the menu is first shown and again after each invalidateOptionsMenu call from the
     * page listener or the bookmark observer.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Looked up on each call, because the menu can be prepared many times during the
        // activity's life.
        MenuItem bookmarkIcon = menu.findItem(R.id.bookmark_hymn);
        // contains relies on Hymn equality. Until the first LiveData emission the list is empty,
        // so the icon starts unchecked.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Checked icon: an equal Hymn is in the last list the observer delivered.
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            // Unchecked icon, which also covers the period before the first emission, when the
            // list is still empty.
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        // Calling super keeps the default handling of the menu after the icon has been set.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Make menu items do something once selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button.
        switch (item.getItemId()) {
            // The font choices are handled entirely by FontOptionsHelper's bottom sheet.
            case R.id.font:
                FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
                break;
            // The icon does not change here. It changes only when the observer receives the
            // updated list.
            case R.id.bookmark_hymn:
                bookMarkOrUnbookmarkHymn();
                break;
            // Search opens on top of this screen without finishing it, so back returns here.
            case R.id.search_hymn:
                startActivity(new Intent(this, SearchAllHymnsActivity.class));
                break;
        }
        // Calling super lets the framework handle items not matched above, such as Home/Up.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to bookmark or unbookmark a hymn.
     */
    private void bookMarkOrUnbookmarkHymn() {
        // The toggle is decided from the last list the observer delivered.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // The stored instance is looked up and deleted, rather than currentHymn, so the delete
            // receives the object the ViewModel supplied.
            int hymnPosition = bookmarkedHymnsList.indexOf(currentHymn);
            // indexOf returns a position of 0 or more here, because contains has just found an
            // equal element.
            Hymn hymnToUnbookmark = bookmarkedHymnsList.get(hymnPosition);
            bookmarksActivityViewModel.delete(hymnToUnbookmark);
        } else {
            // Not found, so currentHymn is stored as a new bookmark under this section's extra key
            // and its ID.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    // Respond to the user changing preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toolbar is restyled. The two nulls mean this activity passes no other views to
        // the helper.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    // Register the listener
    @Override
    public void onResume() {
        // super is called first, as the framework expects for lifecycle callbacks.
        super.onResume();
        // The listener is registered in onResume and removed in onPause, so preference changes
        // only restyle the screen while it is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // The appearance is restored only if onCreate has assigned the toolbar.
        if (toolbar != null) {
            // The saved appearance is reapplied on every resume, which covers changes made while
            // another screen was in front.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    /**
     * Pairs with onResume: each register has a matching unregister.
     */
    @Override
    public void onPause() {
        // The listener is unregistered after super so the preference manager does not keep calling
        // back into a paused activity.
        super.onPause();
        // Unregister the listener
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
