/*
 * Shows the Ndebele hymns of one section in a swipeable pager, opening at the hymn whose id
 * arrives in the intent. The toolbar subtitle and bookmark icon follow the page on screen.
 * onCreate wires the pager, its swipe-out and page-change listeners and a bookmarks LiveData
 * observer, then maps the incoming id to a fragment and page through a switch. Page changes and
 * bookmark deliveries both end in invalidateOptionsMenu, which makes onPrepareOptionsMenu compare
 * currentHymn with bookmarkedHymnsList and choose the icon. The bookmark menu item inserts or
 * deletes the current hymn through the view model, and the resulting LiveData update redraws the
 * icon. Appearance preferences restyle the toolbar only between onResume and onPause.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbafelukholoBaseUgandaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AloyisiONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AmandlaKaJosefaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AnaMamaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AnaMzaliKaMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AnaOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BernardiOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ETheresiaMpokoEnhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EkuhleMondliWoMsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JosefaESiyakubongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JosefaONgcweleUkhethiweWenaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JosefaUMondliKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoyolaSiyahlabelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MosesFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MosesMosesFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SikhumbulaAbafundiBeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThinaAbantuAsihlabeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UFransisiWeAssisiFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzabaNgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzabaNgcweleActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    /**
     * Read once from the intent in onCreate; it picks the opening page and is also the id stored
     * in the first currentHymn.
     */
    private int hymnIdEzabaNgcwele;
    /**
     * Position-indexed titles: page i uses titles[i], so the array must cover every adapter page,
     * including index 17 reached from id 531.
     */
    private final String[] titles = NdebeleHymnNamesData.ezabaNgcwele;
    /**
     * Compared to the bookmarks through Hymn.equals; null until openHymn runs in onCreate.
     */
    private Hymn currentHymn;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until LiveData delivers, so the first menu preparation shows the unchecked icon.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);

        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzabaNgcwelePagerAdapter adapter = new NdebeleHymnsEzabaNgcwelePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Triggered by dragging past the first or last page; each branch opens the neighbouring
        // section and finishes this one.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener()
        {
            @Override
            public void onSwipeOutAtStart()
            {
                Intent previousHymnIntent = new Intent(NdebeleHymnsEzabaNgcweleActivity.this,
                                                       NdebeleHymnsEzikaMariyaActivity.class);

                int hymnIdEzikaMariya = 513;
                // 513 goes under the key the previous activity reads, so it opens at that hymn
                // instead of its default.
                previousHymnIntent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_37", hymnIdEzikaMariya);
                // If that activity is already in the task, the activities above it are cleared and
                // the existing instance receives this intent through onNewIntent.
                previousHymnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(previousHymnIntent);
                finish();

                // Set after startActivity and finish, so the slide runs left to right to match
                // going back.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd()
            {
                // Sent without an id extra, so the next section opens at its own default.
                startActivity(new Intent(NdebeleHymnsEzabaNgcweleActivity.this,
                                         NdebeleHymnsEzezithunywaActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position)
            {
                toolbar.setSubtitle(titles[position]);
                // Here the id is looked up from the title, while openHymn uses the id read from
                // the intent.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_38", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Causes onPrepareOptionsMenu to run again and recheck the new currentHymn against
                // the bookmarks.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        Objects.requireNonNull(getSupportActionBar()).setTitle("EzabaNgcwele");

        // When the extra is missing, 514 is used, which no case in the switch below matches, so
        // page 0 opens.
        hymnIdEzabaNgcwele = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_38", 514);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Bound to this activity's lifecycle; the lambda parameter shadows the field, so this.
        // marks the assignment.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList ->
        {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        }); //end of observe(owner, observer)

        /* Open the target hymn */
        switch (hymnIdEzabaNgcwele)
        {
            // For 515 to 531 the page is the id minus 514, for example 520 opens
            // BernardiOyiNgcweleFragment at page 6 with subtitle titles[6].
            case 515: { openHymn(new AloyisiONgcweleFragment(), 1); break;}

            case 516: { openHymn(new AmandlaKaJosefaFragment(), 2); break;}

            case 517: { openHymn(new AnaMamaWethuFragment(), 3); break;}

            case 518: { openHymn(new AnaMzaliKaMariyaFragment(), 4); break;}

            case 519: { openHymn(new AnaOyiNgcweleFragment(), 5); break;}

            case 520: { openHymn(new BernardiOyiNgcweleFragment(), 6); break;}

            case 521: { openHymn(new EkuhleMondliWoMsindisiFragment(), 7); break;}

            case 522: { openHymn(new ETheresiaMpokoEnhleFragment(), 8); break;}

            case 523: { openHymn(new JosefaESiyakubongaFragment(), 9); break;}

            case 524: { openHymn(new JosefaUMondliKaJesuFragment(), 10); break;}

            case 525: { openHymn(new JosefaONgcweleUkhethiweWenaFragment(), 11); break;}

            case 526: { openHymn(new LoyolaSiyahlabelaFragment(), 12); break;}

            case 527: { openHymn(new MosesFragment(), 13); break;}

            case 528: { openHymn(new MosesMosesFragment(), 14); break;}

            case 529: { openHymn(new SikhumbulaAbafundiBeNkosiFragment(), 15); break;}

            case 530: { openHymn(new ThinaAbantuAsihlabeleFragment(), 16); break;}

            case 531: { openHymn(new UFransisiWeAssisiFragment(), 17); break;}

            // Taken for 514, for a missing extra and for any id outside 515 to 531, opening the
            // first page.
            default: { openHymn(new AbafelukholoBaseUgandaFragment(), 0); break;}
        }
    } //end of onCreate(Bundle)

    /**
     * Sets the subtitle and currentHymn directly because setCurrentItem on the page already
     * showing, such as 0, does not call onPageSelected.
     */
    private void openHymn(Fragment fragment, int viewPagerItem)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        fragmentTransaction.commit();
        // For a page other than 0 this also fires onPageSelected, which rebuilds currentHymn from
        // the title, and the assignment below then replaces it with the intent id.
        viewPager.setCurrentItem(viewPagerItem);
        toolbar.setSubtitle(titles[viewPagerItem]);
        // The id stored here is hymnIdEzabaNgcwele, so the default page gets 514 or whatever
        // unmatched value the intent carried.
        currentHymn = new Hymn(titles[viewPagerItem], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_38", hymnIdEzabaNgcwele);
    } //end of openHymn(Fragment, int)

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);
        return true;
    } //end of method

    /**
     * We use onPrepareOptionsMenu() to set the drawable(unchecked or checked bookmark) when both the
     * activity(and its menu) and the bookmarkedHymns(observer of livedata) is ready.
     *
     * We place a call to invalidateOptionsMenu() in the observer of bookmarkedHymns so that
     * Android can know when to call onPrepareOptionsMenu(). onCreateOptionsMenu() is called only
     * when the activity(and its menu) is ready.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem menuItem = menu.findItem(R.id.bookmark_hymn);
        // contains with a null currentHymn is allowed and returns false, so the unchecked icon is
        // shown.
        if (bookmarkedHymnsList.contains(currentHymn))
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));

        return super.onPrepareOptionsMenu(menu);
    } //end of method

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each branch breaks, and the result of super is returned for all items, whether handled
        // here or not.
        switch (item.getItemId())
        {
            case R.id.font: { FontOptionsHelper.showFontOptionsBottomSheetDialog(this); break; }
            case R.id.bookmark_hymn: { bookMarkOrUnbookmarkHymn(); break; }
            case R.id.search_hymn: { startActivity(new Intent(this, SearchAllHymnsActivity.class)); break; }
            default: break;
        }
        return super.onOptionsItemSelected(item);
    } //end of method

    private void bookMarkOrUnbookmarkHymn()
    {
        /*
         * When the hymn currently open is not among the bookmarked hymns, add it.
         *
         * If the hymn is already among the bookmarked hymns, remove it. Because when they
         * switch on bookmark of an already bookmarked hymn, it means they want to unbookmark that hymn.
         */
        if (bookmarkedHymnsList.contains(currentHymn))
        {
            // The element equal to currentHymn is taken from the observed list, and that instance
            // is passed to delete.
            int currentHymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToDelete = bookmarkedHymnsList.get(currentHymnIndex);
            // The icon is not updated here; after insert or delete the LiveData observer runs,
            // which invalidates the menu.
            bookmarksActivityViewModel.delete(hymnToDelete);
        } //end of if()
        else
            bookmarksActivityViewModel.insert(currentHymn);
    } //end of bookMarkOrUnbookmarkHymn()

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the toolbar is restyled; the null arguments leave out the other views the helper
        // accepts.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key,
                                                        toolbar, null, null);
    } //end of onSharedPreferenceChanged(SharedPreferences, String)

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the unregister call in onPause so callbacks reach this activity only while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(this)
                         .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance on every resume, which also picks up changes made while
        // the listener was unregistered.
        if (toolbar != null)
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
    } //end of onResume()

    @Override
    public void onPause()
    {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                         .unregisterOnSharedPreferenceChangeListener(this);
    } //end of onPause()
} //end of activity
