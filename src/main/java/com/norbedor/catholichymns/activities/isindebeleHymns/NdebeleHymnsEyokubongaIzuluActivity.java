/*
 * Shows one section's hymns in a swipeable pager and keeps the toolbar subtitle and bookmark icon
 * in step with the page on screen. Swiping past either end hands off to a neighbouring section
 * activity. onCreate wires the pager, its swipe-out and page-change listeners and a LiveData
 * observer of bookmarks, then opens page 0. Page changes refresh currentHymn, bookmark deliveries
 * refresh bookmarkedHymnsList, and both call invalidateOptionsMenu so onPrepareOptionsMenu
 * compares the two and picks the icon. The bookmark menu item toggles the current hymn through the
 * view model, whose LiveData then updates the icon again.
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MdaliWethuFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEyokubongaIzuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEyokubongaIzuluActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Toolbar toolbar;
    private CustomViewPager viewPager;
    private int hymnIdEyokubongaIzulu;
    /**
     * Indexed by pager position: page i shows titles[i] as subtitle and hymn name, so the array
     * needs an entry for every page the adapter has or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private final String[] titles = NdebeleHymnNamesData.eyokubongaIzulu;
    /**
     * The hymn on screen, matched against bookmarks through List.contains, which uses Hymn.equals;
     * it stays null until openHymn runs at the end of onCreate.
     */
    private Hymn currentHymn;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty so onPrepareOptionsMenu can call contains before the first LiveData delivery,
     * which shows the unchecked icon; each delivery replaces the whole list.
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
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEyokubongaIzuluPagerAdapter adapter = new NdebeleHymnsEyokubongaIzuluPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Fires when the user drags beyond the first or last page; each branch starts the
        // neighbouring section and finishes this one so it does not stay on the back stack.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener()
        {
            @Override
            public void onSwipeOutAtStart()
            {
                Intent previousHymnIntent = new Intent(NdebeleHymnsEyokubongaIzuluActivity.this,
                                                       NdebeleHymnsEzokucelaIzuluActivity.class);

                int hymnIdEzokucelaIzulu = 481;
                // The receiving activity reads its hymn id under this key, so it opens with 481
                // instead of its own default.
                previousHymnIntent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_34", hymnIdEzokucelaIzulu);
                // With CLEAR_TOP and SINGLE_TOP, an instance of that activity already in the task
                // has the activities above it cleared and gets this intent through onNewIntent
                // rather than being created again.
                previousHymnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(previousHymnIntent);
                finish();

                // Called after startActivity and finish so the switch slides left to right,
                // matching a backward move.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd()
            {
                // No id extra is sent, so the next activity falls back on its own default hymn.
                startActivity(new Intent(NdebeleHymnsEyokubongaIzuluActivity.this,
                                         NdebeleHymnsEzabagulayoActivity.class));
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
                // The id comes from the title through Common.getHymnIdValueFromHymnTitle, so a
                // page change needs only the position.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_35", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Makes Android rerun onPrepareOptionsMenu so the icon reflects whether the newly
                // selected hymn is bookmarked.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        Objects.requireNonNull(getSupportActionBar()).setTitle("Eyokubonga Izulu");

        hymnIdEyokubongaIzulu = getIntent().getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_35", 482);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // The observer follows this activity's lifecycle; the lambda parameter shadows the field,
        // so this. is needed for the assignment.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList ->
        {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        }); //end of observe(owner, observer)

        /*Open default first target hymn*/
        openHymn(new MdaliWethuFragment(), 0);
    } //end of onCreate(Bundle)

    /**
     * Sets the subtitle and currentHymn itself because setCurrentItem on the page already showing,
     * such as 0 at start, does not fire onPageSelected.
     */
    private void openHymn(Fragment fragment, int viewPagerItem)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        fragmentTransaction.commit();
        viewPager.setCurrentItem(viewPagerItem);
        toolbar.setSubtitle(titles[viewPagerItem]);
        // Like onPageSelected, this uses the id derived from the title, so the id always matches
        // the hymn shown.
        currentHymn = new Hymn(titles[viewPagerItem], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_35", Common.getHymnIdValueFromHymnTitle(titles[viewPagerItem]));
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
        // Until the first bookmark delivery the list is empty, so this branch picks the unchecked
        // icon.
        if (bookmarkedHymnsList.contains(currentHymn))
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        else
            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));

        return super.onPrepareOptionsMenu(menu);
    } //end of method

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The result of super is returned for every item, including the ones handled here.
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
            // indexOf finds the stored element equal to currentHymn, and that list instance, not
            // currentHymn, is handed to delete.
            int currentHymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            Hymn hymnToDelete = bookmarkedHymnsList.get(currentHymnIndex);
            // The icon is not changed here; the LiveData delivery that follows insert or delete
            // runs the observer, which invalidates the menu.
            bookmarksActivityViewModel.delete(hymnToDelete);
        } //end of if()
        else
            bookmarksActivityViewModel.insert(currentHymn);
    } //end of bookMarkOrUnbookmarkHymn()

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the toolbar is passed; the two null arguments leave the other styled views out.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key,
                                                        toolbar, null, null);
    } //end of onSharedPreferenceChanged(SharedPreferences, String)

    @Override
    public void onResume()
    {
        super.onResume();
        // Registered here and removed in onPause, so preference callbacks arrive only while the
        // activity is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this)
                         .registerOnSharedPreferenceChangeListener(this);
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
