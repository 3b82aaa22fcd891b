package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EyokuphendukisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgayeUKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiWenaUgezisaInyawoZamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SomandlaNginikelaKuweNhlobonhloboFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.Udumo2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.Udumo3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UkucelaIziphoZikaMoyaONgcweleFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.interfaces.ClickableSpanClickListener;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsIsixhumeleloPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.BottomSheetFragmentHelper;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows the Isixhumelelo hymns as swipeable pages. It keeps the toolbar subtitle, the current hymn
 * and the bookmark icon in step with the visible page, and it follows appearance preferences while
 * in the foreground.
 */
public class NdebeleHymnsIsixhumeleloActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ClickableSpanClickListener {

    private Toolbar toolbar;
    private CustomViewPager viewPager;
    private int hymnIdIsixhumelelo;
    private final String[] titles = NdebeleHymnNamesData.isixhumelelo;
    private BookmarksActivityViewModel bookmarksActivityViewModel;
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private Hymn currentHymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        //layout
        ConstraintLayout activityContainer = findViewById(R.id.activity_container);

        //Toolbar setup
        toolbar = findViewById(R.id.toolbar);
        // This must run before getSupportActionBar() is used further down, or requireNonNull would
        // throw.
        setSupportActionBar(toolbar);

        //View pager Layout
        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);

        //Viewpager setup
        viewPager.setOffscreenPageLimit(1); //limit pages that can be loaded onto activity
        NdebeleHymnsIsixhumeleloPagerAdapter pagerAdapter = new NdebeleHymnsIsixhumeleloPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter); //set pager adapter

        //when user try to scroll beyond the first hymn and last hymn
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsIsixhumeleloActivity.this, NdebeleHymnsEzabafileyoActivity.class);
                // The receiving section reads this key and opens hymn 562. The value must stay in
                // step with that section's own switch.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_40", 562); //pass hymn id to the previous section
                //now clear back stack
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Swiping left from the first hymn returns to the previous section. CLEAR_TOP with
                // SINGLE_TOP reuses an existing instance instead of stacking a new one.
                startActivity(intent);
                finish();
                // Slide-in-left animations make the move read as going backwards.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                //none
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Show snack bar when user reaches last hymn
                int lastPosition = 6;
                // positionOffsetPixels is compared with the position number, so on the last page
                // (position 6) the snackbar shows only while the drag offset is under 6 pixels.
                // This is checked on every scroll callback, so it can fire more than once during
                // one gesture.
                if (position == lastPosition && (positionOffsetPixels < position)) {
                    SnackbarUtils.showBlackMessageSnackBar(NdebeleHymnsIsixhumeleloActivity.this, activityContainer, "This Is The Last IsiNdebele Hymn");
                }
            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);
                // The hymn id here is looked up from the title. openHymn instead uses the id from
                // the intent, so the bookmark check and toggle depend on whichever Hymn was built
                // last.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_41", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // This forces onPrepareOptionsMenu so the icon matches the newly selected hymn.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //none
            }
        });

        //set the toolbar title
        Objects.requireNonNull(getSupportActionBar()).setTitle("Isixhumelelo");

        // 563 is the fallback when no id is passed. It matches no case below, so the switch opens
        // position 0.
        hymnIdIsixhumelelo = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_41", 563);

        //instantiate bookmarks detail activity view model
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        //set observer for lists of bookmarked hymns
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymns -> {
            // The list arrives asynchronously, so the menu is rebuilt each time to refresh the
            // bookmark icon.
            this.bookmarkedHymnsList = bookmarkedHymns;
            invalidateOptionsMenu();
        });

        //specific section of the list the user wanted to view
        switch (hymnIdIsixhumelelo) {
            // Ids 564 to 569 map to pager positions 1 to 6 in order. Any other id, including the
            // 563 fallback, opens position 0. A new hymn needs a case here, a title in titles and
            // a higher lastPosition.
            case 564:
                openHymn(new UkucelaIziphoZikaMoyaONgcweleFragment(), 1);
                break;
            case 565:
                openHymn(new EyokuphendukisaFragment(), 2);
                break;
            case 566:
                openHymn(new Udumo2Fragment(), 3);
                break;
            case 567:
                openHymn(new NkosiWenaUgezisaInyawoZamiFragment(), 4);
                break;
            case 568:
                openHymn(new NgayeUKristuFragment(), 5);
                break;
            case 569:
                openHymn(new Udumo3Fragment(), 6);
                break;
            default:
                openHymn(new SomandlaNginikelaKuweNhlobonhloboFragment(), 0);
                break;
        }
    }

    /**
     * Method responsible for opening the correct fragment and getting the toolbar title to correspond
     * with the name of the hymn that is open to make it easy for the user to know which hymn is open
     *
     * @param fragment           hymn fragment to be displayed
     * @param hymnNamePosition position of the hymn in viewpager adapter
     */
    private void openHymn(Fragment fragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //layout container of the fragment
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        // commit runs asynchronously; the pager position and subtitle below are set without
        // waiting for it.
        fragmentTransaction.commit();
        //set the correct hymn title to the toolbar subtitle corresponding with the fragment view
        viewPager.setCurrentItem(hymnNamePosition);

        // titles is indexed directly, so hymnNamePosition must be 0 to 6. Anything else throws.
        toolbar.setSubtitle(titles[hymnNamePosition]);
        //getHymn hymn object
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_41", hymnIdIsixhumelelo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //change bookmark icon
        MenuItem bookmarkHymnIconMenuItem = menu.findItem(R.id.bookmark_hymn);
        //if current hymn is bookmarked, change the icon to a filled icon
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymnIconMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymnIconMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.font) {
            //Show font changer bottom sheet
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (id == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (id == R.id.search_hymn) {
            startActivity(new Intent(this, SearchAllHymnsActivity.class));
        }
        // super is returned even for handled items, so the superclass still sees every selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method bookmarks or unbookmarks hymn based on the bookmark state
     */
    private void bookMarkOrUnbookmarkHymn() {
        //check if hymn is bookmarked to determine whether it should be added to the library or removed
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //get the hymn instance stored in the library of bookmarked hymns
            int hymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // The instance stored in the list is deleted, not currentHymn, so the stored copy is
            // what the view model receives.
            Hymn hymnToBeDeleted = bookmarkedHymnsList.get(hymnIndex);
            bookmarksActivityViewModel.delete(hymnToBeDeleted);
        } else {
            //bookmark hymn
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //change screen background and menu icons colors
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This is registered here and unregistered in onPause, so preference changes are only
        // applied while the activity is visible. Changes made elsewhere are picked up by the
        // restore below.
        preferences.registerOnSharedPreferenceChangeListener(this);

        //restore the appearance of the activity, menu icons and background when user activity was paused
        //check if toolbar is initialized to avoid crash at first launch
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClickableSpanClicked(CharSequence textToBeDisplayed) {
        BottomSheetFragmentHelper.showFragmentBottomSheetDialog(this, textToBeDisplayed);
    }
}
