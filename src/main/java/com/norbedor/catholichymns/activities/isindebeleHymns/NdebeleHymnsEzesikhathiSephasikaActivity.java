package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaAsithokozeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AleluyaIvukileINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihlabeleleSidumiseINkosiYethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniniLifikeLibatsheleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HubelaniINkosiNgokuthokozaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniLibongeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniLonkeNgalolusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniLonkeThokozaniniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniMakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniMakholwaLithabeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniZizweZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LamhlaUvukileUJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoluLusukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoluLusukuOlumisweYiNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgePhasikaEkuseniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYaphezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosikaziYezuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThinaSidumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuKristuUvukileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuUvukileAleluyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuUvukileAsithokozeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UsevukileAsijabuleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UvukileUMsindisiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSephasikaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzesikhathiSephasikaActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    private Toolbar toolbar;
    private Hymn currentHymn;
    /**
     * The order of this array has to match the pager adapter's page order. onPageSelected and
     * openHymn both index it by pager position.
     */
    private final String[] titles = NdebeleHymnNamesData.ezesikhathiSephasika;
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();
    private int hymnIdEzesikhathiSephasika;
    private CustomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current page alive, so swiping to a neighbouring hymn
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzesikhathiSephasikaPagerAdapter ndebeleHymnsEzesikhathiSephasikaPagerAdapter = new NdebeleHymnsEzesikhathiSephasikaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(ndebeleHymnsEzesikhathiSephasikaPagerAdapter);
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                //To navigate to the previous lists of hymns - NdebeleHymnsEzangoLwesineOlungcweleActivity
                Intent intentListOne = new Intent(NdebeleHymnsEzesikhathiSephasikaActivity.this, NdebeleHymnsEzangoLwesineOlungcweleActivity.class);
                // Opens the previous list at hymn 79, so the user lands next to where this list
                // begins. CLEAR_TOP with SINGLE_TOP reuses an instance of that activity already in
                // the stack, instead of stacking a new copy.
                intentListOne.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_5", 79);
                intentListOne.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentListOne);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                //To navigate to the next lists of hymns - NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity
                Intent intentListOne = new Intent(NdebeleHymnsEzesikhathiSephasikaActivity.this, NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity.class);
                startActivity(intentListOne);
                // The next list replaces this screen, so pressing back from it does not return
                // here.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                toolbar.setSubtitle(titles[i]);
                // Each swipe rebuilds currentHymn from the title, looking up its id through
                // Common, so that bookmark checks compare against the hymn now on screen. The menu
                // is then invalidated so the bookmark icon is redrawn for it.
                currentHymn = new Hymn(titles[i], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_6", Common.getHymnIdValueFromHymnTitle(titles[i]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Set the title of the Toolbar
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezesikhathi Sephasika");

        //GET AN INTENT EXTRA (hymnIdEzesikhathiSephasika) WITH A DEFAULT HYMN ID OF 80(ALELUYAIVUKILEINKOSI)
        hymnIdEzesikhathiSephasika = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_6", 80);

//*************************************MANAGE BOOKMARKED HYMN FEATURE****************************************
        // Initialise the Bookmark ViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Observe changes to the number of hymns in the Bookmarks Database and update the List of Bookmarked Hymns.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            // The list from the database replaces the local copy, which starts empty until the
            // first emission. Until then, onPrepareOptionsMenu shows every hymn as not bookmarked.
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            //Invalidate menu options to update menu display after updating the number of hymns in the Bookmarks Database.
            invalidateOptionsMenu();
        });

//*************************************DISPLAY A HYMN GIVEN ITS ID VALUE****************************************
        // Display a hymn in the ViewPager given its ID value
        switch (hymnIdEzesikhathiSephasika) {
            case 81:
                //When an intent Extra (hymnId) is 81, start '81. AleluyaAsithokozeFragment'
                openHymn(new AleluyaAsithokozeFragment(), 1);
                break;
            case 82:
                //When an intent Extra (hymnId) is 82, start '82. AsihlabeleleSidumiseINkosiYethuFragment'
                openHymn(new AsihlabeleleSidumiseINkosiYethuFragment(), 2);
                break;
            case 83:
                //When an intent Extra (hymnId) is 83, start '83. HambaniniLifikeLibatsheleFragment'
                openHymn(new HambaniniLifikeLibatsheleFragment(), 3);
                break;
            case 84:
                //When an intent Extra (hymnId) is 84, start '84. HubelaniINkosiNgokuthokozaFragment'
                openHymn(new HubelaniINkosiNgokuthokozaFragment(), 4);
                break;
            case 85:
                //When an intent Extra (hymnId) is 85, start '85. JabulaniLibongeFragment'
                openHymn(new JabulaniLibongeFragment(), 5);
                break;
            case 86:
                //When an intent Extra (hymnId) is 86, start '86. JabulaniLonkeNgalolusukuFragment'
                openHymn(new JabulaniLonkeNgalolusukuFragment(), 6);
                break;
            case 87:
                //When an intent Extra (hymnId) is 87, start '87. JabulaniLonkeThokozaniniFragment'
                openHymn(new JabulaniLonkeThokozaniniFragment(), 7);
                break;
            case 88:
                //When an intent Extra (hymnId) is 88, start '88. JabulaniMakholwaFragment'
                openHymn(new JabulaniMakholwaFragment(), 8);
                break;
            case 89:
                //When an intent Extra (hymnId) is 89, start '89. JabulaniMakholwaLithabeFragment'
                openHymn(new JabulaniMakholwaLithabeFragment(), 9);
                break;
            case 90:
                //When an intent Extra (hymnId) is 90, start '90. JabulaniZizweZonkeFragment'
                openHymn(new JabulaniZizweZonkeFragment(), 10);
                break;
            case 91:
                //When an intent Extra (hymnId) is 91, start '91. LamhlaUvukileUJesuFragment'
                openHymn(new LamhlaUvukileUJesuFragment(), 11);
                break;
            case 92:
                //When an intent Extra (hymnId) is 92, start '92. LoluLusukuOlumisweYiNkosiFragment'
                openHymn(new LoluLusukuOlumisweYiNkosiFragment(), 12);
                break;
            case 93:
                //When an intent Extra (hymnId) is 93, start '93. LoluLusukuFragment'
                openHymn(new LoluLusukuFragment(), 13);
                break;
            case 94:
                //When an intent Extra (hymnId) is 94, start '94. NgePhasikaEkuseniFragment'
                openHymn(new NgePhasikaEkuseniFragment(), 14);
                break;
            case 95:
                //When an intent Extra (hymnId) is 95, start '95. NkosikaziYaphezuluFragment'
                openHymn(new NkosikaziYaphezuluFragment(), 15);
                break;
            case 96:
                //When an intent Extra (hymnId) is 96, start '96. NkosikaziYezuluFragment'
                openHymn(new NkosikaziYezuluFragment(), 16);
                break;
            case 97:
                //When an intent Extra (hymnId) is 97, start '97. ThinaSidumisaFragment'
                openHymn(new ThinaSidumisaFragment(), 17);
                break;
            case 98:
                //When an intent Extra (hymnId) is 98, start '98. UJesuKristuUvukileFragment'
                openHymn(new UJesuKristuUvukileFragment(), 18);
                break;
            case 99:
                //When an intent Extra (hymnId) is 99, start '99. UKristuUvukileAsithokozeFragment'
                openHymn(new UKristuUvukileAsithokozeFragment(), 19);
                break;
            case 100:
                //When an intent Extra (hymnId) is 100, start '100. UKristuUvukileAleluyaFragment'
                openHymn(new UKristuUvukileAleluyaFragment(), 20);
                break;
            case 101:
                //When an intent Extra (hymnId) is 101, start '101. UsevukileAsijabuleFragment'
                openHymn(new UsevukileAsijabuleFragment(), 21);
                break;
            case 102:
                //When an intent Extra (hymnId) is 102, start '102. UvukileUMsindisiFragment'
                openHymn(new UvukileUMsindisiFragment(), 22);
                break;
            default:
                //DEFAULT: When an intent Extra (hymnId) is 80, start '80. AleluyaIvukileINkosiFragment'
                openHymn(new AleluyaIvukileINkosiFragment(), 0);
                break;
        }
    }

    /**
     * Shows the hymn at pager position hymnNamePosition and sets the toolbar subtitle and
     * currentHymn to match. The position indexes titles, so it must lie between 0 and
     * titles.length - 1, or an ArrayIndexOutOfBoundsException is thrown. The switch in onCreate
     * passes hymnId - 80, so id 81 opens position 1 and id 102 opens position 22.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {

        //Display the respective hymn
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();
        // Selecting the page here is what fixes which hymn the pager shows; the titles and
        // currentHymn below are then set to that same position.
        viewPager.setCurrentItem(hymnNamePosition);

        //Set the hymn title
        toolbar.setSubtitle(titles[hymnNamePosition]);
        //Initialize the currentHymns to the hymn to display
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_6", hymnIdEzesikhathiSephasika);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //----------------BOOKMARK ICON STATUS HANDLER------------------------
        MenuItem bookmarkIcon = menu.findItem(R.id.bookmark_hymn);
        // Display the unfilled(unchecked) bookmark icon if the item is not Bookmarked and display the filled(checked) bookmark icon if the item is Bookmarked.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //Item is bookmarked
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            //Item is not bookmarked
            bookmarkIcon.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.font) {
            //----------------FONT/THEME ICON HANDLER-----------------------
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);

        } else if (item.getItemId() == R.id.bookmark_hymn) {
            //----------------BOOKMARK ICON HANDLER-----------------------
            bookMarkOrUnbookmarkHymn();

        } else if (item.getItemId() == R.id.search_hymn){
            //----------------SEARCH ICON HANDLER-----------------------
            //Start the search activity
            Intent searchHymnIntent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(searchHymnIntent);
        }
        // Always passes the item on to the superclass, even after handling it here. This lets the
        // home/up item and any others keep their default behaviour.
        return super.onOptionsItemSelected(item);
    }

    private void bookMarkOrUnbookmarkHymn() {
        // The hymn is deleted using the object taken from the database list rather than
        // currentHymn, so the stored instance is the one passed to delete. If currentHymn is null,
        // the else branch inserts null.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            //Hymn is bookmarked
            //Get the index of the bookmarked hymn
            int index = bookmarkedHymnsList.indexOf(currentHymn);
            // Gets a Hymn object and assign it to the 'hymnToUnbookmark' variable
            Hymn hymnToUnbookmark = bookmarkedHymnsList.get(index);
            //delete the 'hymnToUnbookmark' from the Bookmarks db through the BookmarksActivityViewModel
            bookmarksActivityViewModel.delete(hymnToUnbookmark);

        } else {
            //hymn is not bookmarked yet
            //insert the current hymn into the bookmarks database through the BookmarksActivityViewModel
            bookmarksActivityViewModel.insert(currentHymn);

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Applies a changed appearance setting live, only while this activity is between onResume
        // and onPause.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, s, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener is registered in onResume and removed in onPause, so changes made while the
        // screen is hidden are not delivered here. Those changes are picked up by the restore call
        // that follows.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // toolbar is set in onCreate, which always runs before onResume; this check guards the
        // case where it is still null.
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregisters the listener so that no preference change reaches a paused activity.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
