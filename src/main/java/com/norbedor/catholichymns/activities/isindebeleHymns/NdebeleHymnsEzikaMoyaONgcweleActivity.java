/*
 * Presents one section of Ndebele hymns as swipeable pages, opening on the hymn whose id arrives
 * in the launching intent, and keeps the toolbar bookmark icon in step with the stored bookmarks.
 * onCreate wires up the pager, a swipe-out listener that hands over to the neighbouring section
 * activities, a page listener that rebuilds currentHymn and the subtitle, and an observer of the
 * bookmark LiveData, and then chooses the first page. currentHymn and bookmarkedHymnsList are the
 * shared state that onPrepareOptionsMenu and bookMarkOrUnbookmarkHymn read. Each change to either
 * is followed by invalidateOptionsMenu, so the icon is recomputed. The preference listener is
 * registered only between onResume and onPause.
 */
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EWozaWozaMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MoyaKaKristuHlalaLathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluThumelaUMoyaOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OhNkosiThumelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SigcwaliseFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuncengaHlalaLathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThumelaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThumelaUMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UMoyaWeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKithiMoyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKithiMoyaONgcwele2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKithiMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaMoyaMkhanyiseliWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaMoyaONgcwelePhefumulelaUmhlabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaMoyaWokulungaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaWozaMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaKithiMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaKithiMoyaOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaMoyaOyiNgcweleFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaMoyaONgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzikaMoyaONgcweleActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Toolbar toolbar;
    private CustomViewPager viewPager;

    /**
     * The hymn on screen; rebuilt by openHymn and on every page change, and compared by Hymn
     * equality against the bookmark list.
     */
    private Hymn currentHymn;
    /**
     * Id read from the launching intent; it picks the starting page and becomes the id of the hymn
     * that openHymn opens.
     */
    private int hymnIdEzikaMoyaOngcwele;

    /**
     * Pager positions index this array directly; the switch below reaches index 18, so it needs at
     * least 19 entries or openHymn throws ArrayIndexOutOfBoundsException.
     */
    private final String[] titles = NdebeleHymnNamesData.ezikaMoyaOngcwele;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Starts empty, so any menu check before the first LiveData delivery finds nothing bookmarked;
     * afterwards each list the observer receives replaces it.
     */
    private List<Hymn> bookmarkedHymnsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.activity_hymns_layout_fragment_container);
        // Keeps one page built on each side of the current one, so a neighbouring hymn is ready
        // when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        NdebeleHymnsEzikaMoyaONgcwelePagerAdapter pagerAdapter = new NdebeleHymnsEzikaMoyaONgcwelePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Fires when the user swipes past the first or last page, moving to the previous or next
        // section instead of stopping at the edge.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzikaMoyaONgcweleActivity.this, NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity.class);
                // Sends id 107 under the _7 key; these belong to the target activity and differ
                // from the _8 key this activity reads.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_7", 107);
                // If the previous section is already in the back stack, CLEAR_TOP removes what
                // sits above it and SINGLE_TOP hands the intent to that instance instead of
                // creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing stops section screens from piling up in the back stack as the user
                // swipes through them.
                finish();
                // Called after startActivity and finish so the slide-from-left animation replaces
                // the default transition and shows a backward move.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Unlike the start case, no extra and no flags are set here; the slide-right
                // animation below marks a forward move.
                Intent intent = new Intent(NdebeleHymnsEzikaMoyaONgcweleActivity.this, NdebeleHymnsEzobuthathuBukaNkulunkuluActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position indexes titles directly, so the adapter must not offer more pages
                // than the array has entries.
                toolbar.setSubtitle(titles[position]);
                // The id here comes from the title through Common, not from the intent, so after a
                // swipe currentHymn matches the page shown; invalidateOptionsMenu then reruns
                // onPrepareOptionsMenu for the new icon.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_8", Common.getHymnIdValueFromHymnTitle(titles[position]));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        Objects.requireNonNull(getSupportActionBar()).setTitle("EzikaMoya Ongcwele");

        Intent intent = getIntent();
        // If the extra is missing this yields 108, which matches no case below, so page 0 opens.
        hymnIdEzikaMoyaOngcwele = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_8", 108);

        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);
        // Bound to this activity's lifecycle, so lists are delivered only while it is at least
        // started and delivery stops once it is destroyed.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, new Observer<List<Hymn>>() {
            @Override
            public void onChanged(List<Hymn> hymns) {
                // The received list replaces the field outright; refreshing the menu makes the
                // icon reflect inserts and deletes made through the view model.
                bookmarkedHymnsList = hymns;
                invalidateOptionsMenu();
            }
        });

        // Maps ids 109 to 126 in order onto positions 1 to 18, so the position is the id minus
        // 108; for example, 115 opens SiyakuncengaHlalaLathiFragment at position 7 with subtitle
        // titles[7].
        switch (hymnIdEzikaMoyaOngcwele) {
            case 109:
                openHymn(new SigcwaliseFragment(), 1);
                break;
            case 110:
                openHymn(new NkulunkuluThumelaUMoyaOyiNgcweleFragment(), 2);
                break;
            case 111:
                openHymn(new OhNkosiThumelaFragment(), 3);
                break;
            case 112:
                openHymn(new ThumelaNkosiFragment(), 4);
                break;
            case 113:
                openHymn(new ThumelaUMoyaONgcweleFragment(), 5);
                break;
            case 114:
                openHymn(new UMoyaWeNkosiFragment(), 6);
                break;
            case 115:
                openHymn(new SiyakuncengaHlalaLathiFragment(), 7);
                break;
            case 116:
                openHymn(new WozaKithiMoyaFragment(), 8);
                break;
            case 117:
                openHymn(new WozaKithiMoyaONgcweleFragment(), 9);
                break;
            case 118:
                openHymn(new WozaKithiMoyaONgcwele2Fragment(), 10);
                break;
            case 119:
                openHymn(new WozaMoyaONgcwelePhefumulelaUmhlabaFragment(), 11);
                break;
            case 120:
                openHymn(new WozaMoyaMkhanyiseliWethuFragment(), 12);
                break;
            case 121:
                openHymn(new WozaMoyaWokulungaFragment(), 13);
                break;
            case 122:
                openHymn(new WozaWozaMoyaONgcweleFragment(), 14);
                break;
            case 123:
                openHymn(new YehlaKithiMoyaONgcweleFragment(), 15);
                break;
            case 124:
                openHymn(new YehlaKithiMoyaOyiNgcweleFragment(), 16);
                break;
            case 125:
                openHymn(new YehlaMoyaOyiNgcweleFragment(), 17);
                break;
            case 126:
                openHymn(new MoyaKaKristuHlalaLathiFragment(), 18);
                break;
            // Any other id, including the 108 default, opens position 0.
            default:
                openHymn(new EWozaWozaMoyaONgcweleFragment(), 0);
        }
    }

    /**
     * Called once from onCreate, after the bookmark observer is set up; hymnNamePosition must be a
     * valid index into titles.
     */
    private void openHymn(Fragment hymnFragment, int hymnNamePosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Puts the chosen fragment into the pager's container view in a single transaction; commit
        // schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.activity_hymns_layout_fragment_container, hymnFragment);
        fragmentTransaction.commit();

        // Moving the pager can fire onPageSelected, which sets the subtitle and currentHymn from
        // the title lookup.
        viewPager.setCurrentItem(hymnNamePosition);
        toolbar.setSubtitle(titles[hymnNamePosition]);
        // Assigned after setCurrentItem, so the intent's id replaces whatever the page listener
        // set during that call.
        currentHymn = new Hymn(titles[hymnNamePosition], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_8", hymnIdEzikaMoyaOngcwele);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu; the bookmark icon is chosen later, in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.activity_hymns_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkHymn = menu.findItem(R.id.bookmark_hymn);

        // Shows the checked icon only when the list holds an entry equal to currentHymn; this runs
        // again after every invalidateOptionsMenu.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkHymn.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int menuItemId = item.getItemId();
        // Each branch performs its action, and every item still falls through to the superclass
        // call, whose result is returned.
        if (menuItemId == R.id.font) {
            FontOptionsHelper.showFontOptionsBottomSheetDialog(this);
        } else if (menuItemId == R.id.bookmark_hymn) {
            bookMarkOrUnbookmarkHymn();
        } else if (menuItemId == R.id.search_hymn) {
            Intent intent = new Intent(this, SearchAllHymnsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for currentHymn: it deletes the matching entry if one is present and
     * inserts the hymn otherwise. The icon changes only when the observer next receives a list.
     */
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            int currentHymnIndex = bookmarkedHymnsList.indexOf(currentHymn);
            // This local shadows the field and holds the list's own element, so delete receives
            // the stored object rather than the newly built one.
            Hymn currentHymn = bookmarkedHymnsList.get(currentHymnIndex);
            bookmarksActivityViewModel.delete(currentHymn);
        } else {
            bookmarksActivityViewModel.insert(this.currentHymn);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the changed appearance setting to the toolbar straight away, which happens only
        // while the listener is registered.
        ScreenAppearanceHelper.changeActivityAppearance(this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes made while another screen is in front
        // are missed; restoreActivityAppearance then reapplies the stored settings on return.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        if (toolbar != null) {
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the default preferences stop notifying this
        // activity while it is paused.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
