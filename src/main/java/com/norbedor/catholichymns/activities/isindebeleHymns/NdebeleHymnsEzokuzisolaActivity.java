/*
 * Shows the Ezokuzisola hymns in a swipeable pager and opens it at the hymn whose id comes in the
 * launching intent. onCreate sets up the pager, a listener that moves to the neighbouring sections
 * when the user swipes past either end, a page listener and a bookmarks observer; a switch then
 * passes the starting fragment and position to openHymn. The visible hymn is kept in currentHymn
 * and the latest bookmarks in bookmarkedHymnsList. Both feed onPrepareOptionsMenu, which picks the
 * bookmark icon, and bookMarkOrUnbookmarkHymn, which inserts or deletes through the view model.
 * The appearance listener is added in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNgincedisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSiyakuncengaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BuyaNdodanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiMenziWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuMthethiWamacalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KwafikaUJohaneUMbhabhathiziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgangibotshiweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenzeNgibeMhlopheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgihawukelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiphathisaBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgixakululaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaLakiniBazalwaneFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaNgecalaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaNkosiMinaNgiyisoniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyazisolaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYibaLesihawuKithiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluNgangidukaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluNgecalaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluNgothandoLwakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyizidalwaZakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VukaEkufeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaNkosiYokuthulaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.XolaJesuOSonileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YeboNgizasukaFragment;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokuzisolaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.FontOptionsHelper;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.viewModel.BookmarksActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NdebeleHymnsEzokuzisolaActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreate before any listener can use it; the preference callbacks and the
     * subtitle updates depend on it.
     */
    private Toolbar toolbar;
    /**
     * Titles in pager order. The switch below reaches position 24, so this array needs at least 25
     * entries, or titles[position] throws ArrayIndexOutOfBoundsException.
     */
    private final String[] titles = NdebeleHymnNamesData.ezokuzisola;
    private CustomViewPager viewPager;

    /**
     * Hymn for the visible page. It is rebuilt on every page change and by openHymn, and it is the
     * value the bookmark icon and the bookmark action check.
     */
    private Hymn currentHymn;
    /**
     * Starting id from the intent; openHymn also uses it as the id of the first currentHymn.
     */
    private int hymnIdEzokuzisola;

    private BookmarksActivityViewModel bookmarksActivityViewModel;
    /**
     * Empty until the observer delivers the stored bookmarks, so before that the icon shows
     * unchecked.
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
        // Only one neighbouring page on each side is kept alive.
        viewPager.setOffscreenPageLimit(1);

        //initializes the pager adapter
        NdebeleHymnsEzokuzisolaPagerAdapter pagerAdapter = new NdebeleHymnsEzokuzisolaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Swiping past the first page goes to the previous section and swiping past the last page
        // goes to the next; in both cases this activity finishes.
        viewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                Intent intent = new Intent(NdebeleHymnsEzokuzisolaActivity.this, NdebeleHymnsEzokungenaEMiseniENgcweleActivity.class);
                // Sends id 180 under this key to the previous section's activity. The flags bring
                // back an instance of it that already runs in the task, clearing anything above
                // it, instead of creating another.
                intent.putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_14", 180);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                // Slides the new screen in from the left, to match a backward move.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Starts the next section without a hymn id extra.
                Intent intent = new Intent(NdebeleHymnsEzokuzisolaActivity.this, NdebeleHymnsNkosiSihawukeleActivity.class);
                startActivity(intent);
                finish();
                // Slides the new screen in from the right, to match a forward move.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setSubtitle(titles[position]);

                // The id comes from Common.getHymnIdValueFromHymnTitle applied to the page title,
                // so swiped-to pages do not reuse the intent id.
                currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_15", Common.getHymnIdValueFromHymnTitle(titles[position]));
                // Asks the framework to call onPrepareOptionsMenu again so the bookmark icon
                // follows the new page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //displays the activity title on the toolbar
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ezokuzisola");

        Intent intent = getIntent();
        // If the extra is missing the value is 181, which has no case of its own and falls to the
        // default, so position 0 opens.
        hymnIdEzokuzisola = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_15", 181);

        //initializes the bookmarkedActivityViewModel
        bookmarksActivityViewModel = new ViewModelProvider(this).get(BookmarksActivityViewModel.class);

        // Each list the observer receives replaces the field and refreshes the menu. After an
        // insert or delete, the new list is what changes the icon.
        bookmarksActivityViewModel.getAllBookmarkedHymns().observe(this, bookmarkedHymnsList -> {
            this.bookmarkedHymnsList = bookmarkedHymnsList;
            invalidateOptionsMenu();
        });

        //loads the selected hymn from a list of hymns
        switch (hymnIdEzokuzisola) {
            // Ids 182 to 205 map to positions 1 to 24, the position being the id minus 181. For
            // example, 190 gives position 9 and NgixakululaFragment.
            case 182:
                openHymn(new BabaSiyakuncengaFragment(), 1);
                break;
            case 183:
                openHymn(new BuyaNdodanaFragment(), 2);
                break;
            case 184:
                openHymn(new ENkosiMenziWethuFragment(), 3);
                break;
            case 185:
                openHymn(new KwafikaUJohaneUMbhabhathiziFragment(), 4);
                break;
            case 186:
                openHymn(new NgangibotshiweFragment(), 5);
                break;
            case 187:
                openHymn(new NgenzeNgibeMhlopheFragment(), 6);
                break;
            case 188:
                openHymn(new NgihawukelaFragment(), 7);
                break;
            case 189:
                openHymn(new NgiphathisaBabaFragment(), 8);
                break;
            case 190:
                openHymn(new NgixakululaFragment(), 9);
                break;
            case 191:
                openHymn(new NgiyavumaNkosiMinaNgiyisoniFragment(), 10);
                break;
            // Case order follows the pager's title order, not the fragment names, so a case must
            // be changed together with the titles array and the pager adapter.
            case 192:
                openHymn(new NgiyavumaNgecalaLamiFragment(), 11);
                break;
            case 193:
                openHymn(new NkulunkuluNgecalaLamiFragment(), 12);
                break;
            case 194:
                openHymn(new NgiyavumaLakiniBazalwaneFragment(), 13);
                break;
            case 195:
                openHymn(new NgiyavumaFragment(), 14);
                break;
            case 196:
                openHymn(new NgiyazisolaFragment(), 15);
                break;
            case 197:
                openHymn(new NkosiYibaLesihawuKithiFragment(), 16);
                break;
            case 198:
                openHymn(new NkulunkuluNgangidukaFragment(), 17);
                break;
            case 199:
                openHymn(new NkulunkuluNgothandoLwakhoFragment(), 18);
                break;
            case 200:
                openHymn(new SiyizidalwaZakhoFragment(), 19);
                break;
            case 201:
                openHymn(new VukaEkufeniFragment(), 20);
                break;
            case 202:
                openHymn(new JesuMthethiWamacalaFragment(), 21);
                break;
            case 203:
                openHymn(new WozaNkosiYokuthulaFragment(), 22);
                break;
            case 204:
                openHymn(new XolaJesuOSonileFragment(), 23);
                break;
            // 205 is the last id handled and opens position 24, the highest position used here.
            case 205:
                openHymn(new YeboNgizasukaFragment(), 24);
                break;
            // Any id outside 182 to 205, including the default 181, opens the first hymn at
            // position 0.
            default:
                openHymn(new BabaNgincedisaFragment(), 0);
                break;
        }
    }

    //the method that sets the selected hymn
    private void openHymn(Fragment fragment, int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the same container id as the pager, and the pager is then moved
        // to the given position.
        transaction.replace(R.id.activity_hymns_layout_fragment_container, fragment);
        transaction.commit();

        viewPager.setCurrentItem(position);
        // The subtitle is set directly because no page-change callback fires when the pager is
        // already on the requested page, as it is for position 0.
        toolbar.setSubtitle(titles[position]);

        // Uses the id from the intent, which replaces any Hymn that onPageSelected built from the
        // title during setCurrentItem.
        currentHymn = new Hymn(titles[position], "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_15", hymnIdEzokuzisola);
    }

    //inflates the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_hymns_menu, menu);
        // Returning true shows the menu; the bookmark icon is then set in onPrepareOptionsMenu.
        return true;
    }

    //updates the bookmark icon for the current hymn
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmarkMenuItem = menu.findItem(R.id.bookmark_hymn);

        // The match uses Hymn equality through List.contains, so it depends on how Hymn compares
        // title, key and id.
        if (bookmarkedHymnsList.contains(currentHymn)) {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_checked, null));
        } else {
            bookmarkMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_bookmark_unchecked, null));
        }
        // The superclass result decides whether the menu is shown.
        return super.onPrepareOptionsMenu(menu);
    }

    //handles the toolbar buttons or menu selections during runtime
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.font:
                FontOptionsHelper.showFontOptionsBottomSheetDialog(NdebeleHymnsEzokuzisolaActivity.this);
                break;
            case R.id.bookmark_hymn:
                bookMarkOrUnbookmarkHymn();
                break;
            case R.id.search_hymn:
                Intent searchAllHymnsIntent = new Intent(this, SearchAllHymnsActivity.class);
                startActivity(searchAllHymnsIntent);
                break;
        }
        // Items handled above are still passed to the superclass, and the value it returns is the
        // one returned here.
        return super.onOptionsItemSelected(menuItem);
    }

    //bookmarks or unbookmarks the current hymn
    private void bookMarkOrUnbookmarkHymn() {
        if (bookmarkedHymnsList.contains(currentHymn)) {
            // Looks up the stored instance equal to currentHymn, and that instance from the
            // observed list is what gets deleted.
            int index = bookmarkedHymnsList.indexOf(currentHymn); //gives the index of the current hymn
            Hymn bookmarkedHymnToDelete = bookmarkedHymnsList.get(index);
            bookmarksActivityViewModel.delete(bookmarkedHymnToDelete);
        } else {
            // Not yet in the list, so it is saved. The icon updates once the observer receives the
            // new list.
            bookmarksActivityViewModel.insert(currentHymn);
        }
    }

    //applies appearance changes whenever a preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the toolbar so the helper can apply just that setting.
        ScreenAppearanceHelper.changeActivityAppearance(NdebeleHymnsEzokuzisolaActivity.this, sharedPreferences, key, toolbar, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Added on every resume and removed in onPause, so changes made elsewhere while this
        // activity is paused are not delivered here.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the screen appearance
        if (null != toolbar) {
            // Restores the saved appearance on each resume, which also covers settings changed
            // while the listener was not registered.
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Must stay paired with the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
