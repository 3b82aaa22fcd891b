/*
 * Shows the hymns titled in ShonaHymnNamesData.shonaHymnNamesZ one per page in a CustomViewPager,
 * starting at the position taken from the launching intent. The intent, page selections and the
 * bookmark LiveData feed currentHymn and bookmarkedHymnsList. Each of them then calls
 * invalidateOptionsMenu, so onPrepareOptionsMenu sets the bookmark icon from those two fields. The
 * bookmark menu item inserts or deletes the current hymn through the view model. Swiping back past
 * the first page returns to ShonaHymnsYActivity, while swiping past the last page stays here and
 * shows a Snackbar. Appearance preferences are reapplied in onResume and followed by a listener
 * that exists only between onResume and onPause.
 */
package com.norbedor.catholichymns.activities.chishonaHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRandakachemaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRatakabhabhatidzwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRatakabhabhatidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRatakapapatiswaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRichibudaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRinouyaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRipenyeKuvakafa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRipenyeKuvakafaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRisingagumiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRogarogaMamboNdanetaKuchemaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRokutongaKwaTenziRavaPedyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZuvaRomugumoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvanziNaMamboJesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvanziNaTenziMufudziAkanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvapupuZvechitenderoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinhuZvosePasiPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoKutiIniNdiregeKuzvitutumadzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoMoyoWanguWatambudzikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoMubairoWoukundiWakandimiriraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvinoNgatitendeMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZvipoZvaMamboZvizhinjiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZviroKwazvoNdinodaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ZviroKwazvoZviroKwazvoFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsZPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShonaHymnsZActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Titles are read by pager position, and the switch in onCreate pairs positions 0 to 22 with
     * fragments, so this array and those cases share one order.
     */
    private final String[] titles = ShonaHymnNamesData.shonaHymnNamesZ;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Identifies the hymn on screen by title, the _Z extra key and position; it starts from the
     * intent and is rebuilt on each page selection.
     */
    private Hymn currentHymn;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty rather than null so the contains checks in the menu and the toggle have a list before
     * the first LiveData emission.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        // Set the background drawable
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.activity_background);

        // Initialize the activity container
        ConstraintLayout activityContainer = findViewById(R.id.activity_container);

        // The toolbar becomes the action bar, so the menu, the title set below and the subtitles
        // all appear on it.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current hymn ready for swiping.
        viewPager.setOffscreenPageLimit(1);

        ShonaHymnsZPagerAdapter vPagerAdapter = new ShonaHymnsZPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(vPagerAdapter);
        // CustomViewPager calls these when the user drags beyond the first or last page, letting
        // reading continue across activities.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(ShonaHymnsZActivity.this, ShonaHymnsYActivity.class);
                // Sends the fixed position 88 under the _Y extra key, mirroring how this activity
                // reads its own _Z key at startup.
                intent.putExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Y", 88);
                // CLEAR_TOP with SINGLE_TOP reuses a ShonaHymnsYActivity already in the task,
                // removes the activities above it and delivers this intent to it, instead of
                // creating a second instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // This activity is finished and the slide-from-left transition is set straight
                // after, so the change reads as moving backward.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // No activity follows this one, so a drag past the last page shows a message anchored
            // on the ConstraintLayout found above. The activity stays open on its last hymn.
            @Override
            public void onSwipeOutAtEnd() {
                // This is the last hymn tab, so when the user swipes to the next hymn i want to tell them this
                SnackbarUtils.showBlackMessageSnackBar(ShonaHymnsZActivity.this, activityContainer, "This Is The Last ChiShona Hymn");
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires once the pager settles on a new page. For page 5 it sets the subtitle to
            // titles[5], builds Hymn(titles[5], the _Z key, 5) and rebuilds the menu, so the icon
            // shows whether that hymn is stored.
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Z", position);
                invalidateOptionsMenu();
            }

            public void onPageScrollStateChanged(int state) {
            }


        });


        Objects.requireNonNull(getSupportActionBar()).setTitle("ChiShona Hymnal");

        //get the hymn that the user clicked on from the list
        Intent intent = getIntent();
        // With no extra the value is 0 and the first hymn opens; the same value indexes titles on
        // the next line.
        int hymnNamePosition = intent.getIntExtra("com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Z", 0);
        // Built before the observer is attached so the first menu preparation already has a hymn
        // to look up.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Z", hymnNamePosition);

        //get a reference to the bookmark view model, which will be used to interact with the database
        // and get the list of bookmarked hymns so that i can check if the hymn is bookmarked
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Observe bookmarked hymns
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, hymns -> {
            // Replaced on every emission, then the menu is rebuilt, so the icon follows inserts
            // and deletes, including those made by this activity's own toggle.
            bookmarkedHymnsList = hymns;
            invalidateOptionsMenu();
        });


        //check which hymn the user clicked on and open it
        switch (hymnNamePosition) {
            // Positions 0 to 22 each map to one fragment, which openHymn shows and selects in the
            // pager; a position with no case skips openHymn.
            case 0:
                openHymn(new ZuvaRandakachemaTenziFragment(), 0);
                break;
            case 1:
                openHymn(new ZuvaRatakabhabhatidzwaFragment(), 1);
                break;
            case 2:
                openHymn(new ZuvaRatakabhabhatidzwa2Fragment(), 2);
                break;
            case 3:
                openHymn(new ZuvaRatakapapatiswaFragment(), 3);
                break;
            case 4:
                openHymn(new ZuvaRichibudaFragment(), 4);
                break;
            case 5:
                openHymn(new ZuvaRinouyaTenziFragment(), 5);
                break;
            case 6:
                openHymn(new ZuvaRipenyeKuvakafaFragment(), 6);
                break;
            case 7:
                openHymn(new ZuvaRipenyeKuvakafa2Fragment(), 7);
                break;
            case 8:
                openHymn(new ZuvaRisingagumiFragment(), 8);
                break;
            case 9:
                openHymn(new ZuvaRogarogaMamboNdanetaKuchemaFragment(), 9);
                break;
            case 10:
                openHymn(new ZuvaRokutongaKwaTenziRavaPedyoFragment(), 10);
                break;
            case 11:
                openHymn(new ZuvaRomugumoFragment(), 11);
                break;
            case 12:
                openHymn(new ZvanziNaMamboJesuFragment(), 12);
                break;
            case 13:
                openHymn(new ZvanziNaTenziMufudziAkanakaFragment(), 13);
                break;
            case 14:
                openHymn(new ZvapupuZvechitenderoFragment(), 14);
                break;
            case 15:
                openHymn(new ZvinhuZvosePasiPanoFragment(), 15);
                break;
            case 16:
                openHymn(new ZvinoKutiIniNdiregeKuzvitutumadzaFragment(), 16);
                break;
            case 17:
                openHymn(new ZvinoMoyoWanguWatambudzikaFragment(), 17);
                break;
            case 18:
                openHymn(new ZvinoMubairoWoukundiWakandimiriraFragment(), 18);
                break;
            case 19:
                openHymn(new ZvinoNgatitendeMwariFragment(), 19);
                break;
            case 20:
                openHymn(new ZvipoZvaMamboZvizhinjiFragment(), 20);
                break;
            case 21:
                openHymn(new ZviroKwazvoNdinodaMwariFragment(), 21);
                break;
            case 22:
                openHymn(new ZviroKwazvoZviroKwazvoFragment(), 22);
                break;
        }
    }

    /**
     * Replaces the container's content with the chosen fragment, then moves the pager to the same
     * position and sets the subtitle, so the launch page, its title and currentHymn agree.
     */
    private void openHymn(Fragment newHymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, newHymnFragment);
        // commitAllowingStateLoss does not throw if state was already saved, but this transaction
        // can be lost if the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();

        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu; its bookmark icon is adjusted afterwards in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        //get a reference to the bookmark hymn menuItem
        //and update the bookmark hymn's menuItem accordingly
        MenuItem bookmark = menu.findItem(R.id.bookmark_hymn);
        // The check uses Hymn's equals, so it depends on how that method compares a freshly built
        // hymn with the stored ones.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmark.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Font, bookmark and search are handled here; any other id only reaches the superclass,
        // whose result is returned for every item.
        int id = item.getItemId();

        if (id == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();

        } else if (id == R.id.search_hymn) {
            // The search activity is started on top, and this one is not finished, so going back
            // returns to the same hymn.
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the current hymn when the list lacks it, otherwise deletes the matching stored entry;
     * the icon updates only once the observer receives the new list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // indexOf returns the first equal entry, and that stored object, not currentHymn, is
            // passed to delete.
            Hymn hymnToDelete = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(hymnToDelete);

        } else {
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreference, String key) {
        // Restyles the toolbar for the changed key; the two null arguments mean no other views are
        // passed.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreference, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so changes are followed only while this activity
        // is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(ShonaHymnsZActivity.this).registerOnSharedPreferenceChangeListener(ShonaHymnsZActivity.this);

        // Settings changed while paused were missed by the listener, so the saved appearance is
        // reapplied here.
        if ((toolbar != null)) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here stops preference changes from calling into this activity
        // while it is not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(ShonaHymnsZActivity.this).unregisterOnSharedPreferenceChangeListener(ShonaHymnsZActivity.this);
    }
}
