/*
 * Presents the ChiShona hymns under R as pages in a swipeable pager, with a toolbar bookmark
 * toggle that follows the page on screen. onCreate reads the requested position from the intent,
 * builds currentHymn from the titles array, begins observing stored bookmarks and opens the
 * fragment for that position. Each page change rebuilds currentHymn and invalidates the menu, so
 * onPrepareOptionsMenu redraws the icon from the latest bookmark list. Swiping off the first page
 * goes back to the P activity and swiping off the last goes on to the S activity. A preference
 * listener, active only between onResume and onPause, reapplies appearance settings to the
 * toolbar.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitendero2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitendero3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitendero4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RambaUineChitenderoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RaviraiHenyuMunzweKunakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RaviraiMunzweKunakaKwaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RegereraMumweWakoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RerekeraiNzeveYenyuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RopaNemvuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RopaNemvuraZvakabudaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RopaRenyuRakakoshaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RubatsiroRwanguRuchabvepikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRunopfavaUyeRuneMutsaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaMwariRwakadururirwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaMwariRwakadururirwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RudoRwaTenziRukuruFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RugareNdinokupaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RugareRwapindaMumbaMunoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RugareRweduNdiyeKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaTenziIweMweyaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaiMamboImiNhumeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RumbidzaiTenziMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RuokoRwomununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.RuponesoRunobvaMuchipiyanisoFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsRPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows the ChiShona hymns listed under R as swipeable pages; swiping past the first page opens
 * the P activity and swiping past the last opens the S activity. The toolbar subtitle, current
 * hymn and bookmark icon follow the selected page.
 */
public class ShonaHymnsRActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page position is the index into this array, so the pager adapter's page order must match it
     * or subtitles and bookmarks land on the wrong hymn.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesR;
    /**
     * Pager whose swipe-out callbacks, set in onCreate, move to the P and S activities.
     */
    private CustomViewPager viewPager;
    /**
     * Stored for later subtitle updates and for styling by the appearance helpers.
     */
    private Toolbar toolbar;
    /**
     * The hymn the bookmark button acts on. It is only ever replaced, so each page's comparison
     * uses the value that page produced.
     */
    private Hymn currentHymn;
    /**
     * Obtained through ViewModelProvider, so it survives configuration changes; it supplies the
     * bookmark LiveData and the insert and delete calls.
     */
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so the bookmark icon can be drawn before the first database result arrives.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    /**
     * Lookups depend on setContentView running first, and the requireNonNull call depends on
     * setSupportActionBar running before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        //set the background drawable
        Window window = getWindow();
        // Set on the window, so it shows behind every view in the layout.
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns null without this call, which would make the requireNonNull
        // call below throw.
        setSupportActionBar(toolbar);


        // The same id doubles as the container that openHymn replaces into.
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side alive so a swipe to a neighbouring hymn does not have to
        // rebuild it.
        viewPager.setOffscreenPageLimit(1);


        // Uses the same support fragment manager that openHymn uses.
        ShonaHymnsRPagerAdapter vPagerAdapter = new ShonaHymnsRPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(vPagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtStart() {
                // The extra key put on this intent must match the one the P activity reads;
                // otherwise the position is not picked up there.
                Intent intent = new Intent(ShonaHymnsRActivity.this, ShonaHymnsPActivity.class);
                // Opens the P activity at position 21, which is meant to be its last hymn; if the
                // P list gains or loses hymns this number must change. CLEAR_TOP with SINGLE_TOP
                // reuses a P activity already on the back stack instead of stacking a new one.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_P", 21);
                // setFlags replaces, rather than adds to, any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Placed after finish so the backward slide, entering from the left, replaces the
                // default animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // This intent carries no position extra, so the S activity opens at whatever
                // default it uses.
                Intent intent = new Intent(ShonaHymnsRActivity.this, ShonaHymnsSActivity.class);
                startActivity(intent);
                // Finishes this activity so swiping forward through letters does not pile up
                // activities on the back stack.
                finish();
                // The forward slide enters from the right, the mirror of the backward case.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Present only because the interface requires it; scroll progress is not used.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // position indexes titles directly, so the adapter must not offer more pages than
                // titles has entries.
                toolbar.setSubtitle(titles[position]);
                // Rebuilt on every page change because bookmarks are matched by this Hymn's title,
                // key and position, not by the fragment on screen.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_R", position);
                // Makes onPrepareOptionsMenu run again so the icon reflects the newly built
                // currentHymn.
                invalidateOptionsMenu();
            }

            public void onPageScrollStateChanged(int state) {
            }


        });


        // requireNonNull turns a missing action bar into an immediate NullPointerException here.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        //get the hymn that the user clicked on from the list
        Intent intent = getIntent();
        // Defaults to 0 when no extra is sent. A value outside the titles array throws on the next
        // line.
        int hymnNamePosition = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_R", 0);
        // Set before the observer is registered so the first menu preparation has a hymn to
        // compare against.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_R", hymnNamePosition);

        //get a reference to the bookmark view model, which will be used to interact with the database
        // and get the list of bookmarked hymns so that i can check if the hymn is bookmarked
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and the observer is removed on destroy.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(@Nullable List<Hymn> hymns) {
                // Replaces the whole list on each database change and redraws the menu so the
                // bookmark icon follows inserts and deletes.
                bookmarkedHymnsList = hymns;
                invalidateOptionsMenu();
            }
        });


        //check which hymn the user clicked on and open it
        switch (hymnNamePosition) {
            // Every case number must equal that hymn's index in titles and in the pager adapter.
            // For example, position 0 opens RambaUineChitenderoFragment, moves the pager to page 0
            // and shows titles[0]. A position with no case opens nothing and leaves the pager
            // unmoved.
            case 0:
                openHymn(new RambaUineChitenderoFragment(), 0);
                break;
            case 1:
                // Positions 0 to 3 are four separate pages. Because the position is part of each
                // Hymn built here, each page gets its own bookmark.
                openHymn(new RambaUineChitendero2Fragment(), 1);
                break;
            case 2:
                openHymn(new RambaUineChitendero3Fragment(), 2);
                break;
            case 3:
                openHymn(new RambaUineChitendero4Fragment(), 3);
                break;
            case 4:
                openHymn(new RaviraiHenyuMunzweKunakaFragment(), 4);
                break;
            case 5:
                openHymn(new RaviraiMunzweKunakaKwaMamboFragment(), 5);
                break;
            case 6:
                openHymn(new RegereraMumweWakoFragment(), 6);
                break;
            case 7:
                openHymn(new RerekeraiNzeveYenyuFragment(), 7);
                break;
            case 8:
                openHymn(new RopaNemvuraFragment(), 8);
                break;
            case 9:
                openHymn(new RopaNemvuraZvakabudaFragment(), 9);
                break;
            case 10:
                openHymn(new RopaRenyuRakakoshaFragment(), 10);
                break;
            case 11:
                openHymn(new RubatsiroRwanguRuchabvepikoFragment(), 11);
                break;
            case 12:
                openHymn(new RudoRunopfavaUyeRuneMutsaFragment(), 12);
                break;
            case 13:
                openHymn(new RudoRwaMwariFragment(), 13);
                break;
            case 14:
                // Position 14 takes the unnumbered class and 15 the one ending in 2. The order
                // follows titles and the adapter, not the order of the class names.
                openHymn(new RudoRwaMwariRwakadururirwaFragment(), 14);
                break;
            case 15:
                openHymn(new RudoRwaMwariRwakadururirwa2Fragment(), 15);
                break;
            case 16:
                openHymn(new RudoRwaTenziRukuruFragment(), 16);
                break;
            case 17:
                openHymn(new RugareNdinokupaiFragment(), 17);
                break;
            case 18:
                openHymn(new RugareRwapindaMumbaMunoFragment(), 18);
                break;
            case 19:
                openHymn(new RugareRweduNdiyeKristoFragment(), 19);
                break;
            case 20:
                openHymn(new RumbidzaTenziIweMweyaWanguFragment(), 20);
                break;
            case 21:
                openHymn(new RumbidzaiMamboFragment(), 21);
                break;
            case 22:
                openHymn(new RumbidzaiMamboImiNhumeFragment(), 22);
                break;
            case 23:
                openHymn(new RumbidzaiTenziMwariFragment(), 23);
                break;
            case 24:
                openHymn(new RuokoRwomununuriFragment(), 24);
                break;
            case 25:
                // Highest case, 25. It opens a fragment only if titles has at least 26 entries; a
                // smaller array throws earlier, when currentHymn is built.
                openHymn(new RuponesoRunobvaMuchipiyanisoFragment(), 25);
                break;
        }
    }

    /**
     * Replaces the fragment in the pager's container with the new one, then moves the pager to the
     * same index and sets the subtitle.
     */
    private void openHymn(Fragment newHymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, newHymnFragment);
        // Allows state loss because this runs from onCreate, which may follow a state save; losing
        // the transaction only means the fragment is not restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Moving the pager is what fires onPageSelected for positions other than 0, keeping
        // currentHymn and the subtitle in step with the page shown.
        viewPager.setCurrentItem(hymnNamePosition);
        // Set directly too, covering the case where moving the pager fires no page change, such as
        // position 0.
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    /**
     * Returning true makes the menu visible; onPrepareOptionsMenu then picks the bookmark icon,
     * both now and after every invalidation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        //get a reference to the bookmark hymn menuItem
        //and update the bookmark hymn's menuItem accordingly
        MenuItem bookmark = menu.findItem(R.id.bookmark_hymn);
        // Relies on Hymn equality; a bookmark made from another page state with a different key or
        // position will not match.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Both branches load the drawable afresh with no theme, so the icon depends only on
            // the bookmark check above.
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.font) {
            // Font options are handled by FontOptionsHelper, with this activity as context.
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        } else if (id == R.id.bookmark_hymn) {
            // The icon does not flip here; it changes only after the observer receives the updated
            // list and invalidates the menu.
            bookMarkOrUnbookmarkHymn();

        } else if (id == R.id.search_hymn) {
            // Search opens on top of this activity, which is not finished.
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }

        // Every branch, handled items included, ends by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn. Example: with stored bookmarks [A, B, C] and a
     * currentHymn equal to C, contains is true, indexOf gives 2, and the stored C is deleted. With
     * no equal entry, currentHymn itself is inserted.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // Deletes the stored instance from the list, not currentHymn, so the entry handed to
            // the database is the one it returned.
            Hymn hymnToDelete = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymnToDelete);

        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreference, String key) {
        // Fires for any changed key while registered; the helper receives that key and the
        // toolbar, with null for its last two arguments.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreference, key, toolbar, null, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so appearance changes apply only while
        // this screen is visible and the listener does not outlive it.
        PreferenceManager.getDefaultSharedPreferences(ShonaHymnsRActivity.this).registerOnSharedPreferenceChangeListener(ShonaHymnsRActivity.this);

        // The restore is skipped if findViewById found no toolbar view in the layout.
        if ((toolbar != null)) {
            // Re-applies saved appearance, since preferences may have changed while another screen
            // was in front.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener that onResume registered, so no preference changes are delivered
        // while this activity is paused.
        PreferenceManager.getDefaultSharedPreferences(ShonaHymnsRActivity.this).unregisterOnSharedPreferenceChangeListener(ShonaHymnsRActivity.this);

    }
}
