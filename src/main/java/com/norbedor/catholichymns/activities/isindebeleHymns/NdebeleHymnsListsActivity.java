/*
 * Shows one category of isiNdebele hymns as a list screen. The category number arrives as an int
 * extra on the launching Intent, and onCreate maps it to a list fragment and a position in the
 * category-name array. openList swaps that fragment into the layout's container and writes the
 * matching name into the toolbar subtitle, so the toolbar must be set up first. The options menu's
 * search item has this activity as its click listener and opens the all-hymns search screen. Each
 * time the screen resumes, the stored appearance is reapplied to the toolbar.
 */
package com.norbedor.catholichymns.activities.isindebeleHymns;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.SearchAllHymnsActivity;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsBabaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEmvaKokuphendukiswaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEyokubongaIzuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzabaNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzabafileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzabagulayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzangoLwesineOlungcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzeSidloEsiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzenhlobonhloboFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzesikhathiSephasikaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzesikhathiSokuzalwaKwenkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzesontoLamalalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzezifundoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzezikhalazoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzezithunywaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzikaJesuKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzikaMariyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzikaMoyaOngcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzikaNkulunkuluUBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzobuPristiLezibizeloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzobuthathuBukaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokucelaIzuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokudumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokungenaEmiseniENgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokuphumaEnkonzweniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokuxhawulanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokuzisolaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzombhabhathizoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzomnikeloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsEzomtshadoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsIsixhumeleloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsIzingomaZesikhathiSokuzilaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsMvanaKaNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsNgiyakholwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsNkosiSihawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsPrefaceFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsUNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.lists.NdebeleHymnsUdumoFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Objects;

/**
 * Serves as its own click listener for the search menu item, which is wired up in
 * onCreateOptionsMenu.
 */
public class NdebeleHymnsListsActivity extends AppCompatActivity implements MenuItem.OnMenuItemClickListener {

    /**
     * Assigned in onCreate before any openList call writes its subtitle; onResume checks it for
     * null before restoring the appearance.
     */
    private Toolbar toolbar;
    /**
     * Indexed by the same position that openList receives, so it must hold an entry for every
     * position from 0 to 40 used in onCreate, or setSubtitle will throw
     * ArrayIndexOutOfBoundsException.
     */
    private final String[] ndebeleHymnCategoryNames = NdebeleHymnCategoriesData.ndebeleHymnCategoryNames;


    /**
     * Builds the screen in a fixed order: layout and toolbar first, then the category is read and
     * opened, because openList needs both the fragment container and the toolbar to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymns_lists);
        getWindow().setBackgroundDrawableResource(R.drawable.activity_background);

        toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar, so getSupportActionBar below returns it rather
        // than null, which requireNonNull would reject by throwing.
        setSupportActionBar(toolbar);
        // The main title stays the same for every category; only the subtitle set by openList
        // changes.
        Objects.requireNonNull(getSupportActionBar()).setTitle("IsiNdebele Hymnal");

        Intent intent = getIntent();
        // Holds the category number. When the extra is absent the default 0 applies, which matches
        // no case below and so selects the default branch.
        int hymnCategoryId = intent.getIntExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_0", 0);

        // Each case number equals the name position passed to openList, so case 17 shows its
        // fragment with the subtitle ndebeleHymnCategoryNames[17]; only the default branch uses
        // position 0.
        switch (hymnCategoryId) {
            case 1 : {
                openList(new NdebeleHymnsEzesikhathiSokuzalwaKwenkosiFragment(), 1);
                break;
            }
            case 2 : {
                openList(new NdebeleHymnsIzingomaZesikhathiSokuzilaFragment(), 2);
                break;
            }
            case 3 : {
                openList(new NdebeleHymnsEzesontoLamalalaFragment(), 3);
                break;
            }
            case 4 : {
                openList(new NdebeleHymnsEzangoLwesineOlungcweleFragment(), 4);
                break;
            }
            case 5 : {
                openList(new NdebeleHymnsEzesikhathiSephasikaFragment(), 5);
                break;
            }
            case 6 : {
                openList(new NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniFragment(), 6);
                break;
            }
            case 7 : {
                openList(new NdebeleHymnsEzikaMoyaOngcweleFragment(), 7);
                break;
            }
            case 8 : {
                openList(new NdebeleHymnsEzobuthathuBukaNkulunkuluFragment(), 8);
                break;
            }
            case 9 : {
                openList(new NdebeleHymnsEzikaNkulunkuluUBabaFragment(), 9);
                break;
            }
            case 10 : {
                openList(new NdebeleHymnsEzikaJesuKristuFragment(), 10);
                break;
            }
            case 11 : {
                openList(new NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuFragment(), 11);
                break;
            }
            case 12 : {
                openList(new NdebeleHymnsEzombhabhathizoFragment(), 12);
                break;
            }
            case 13 : {
                openList(new NdebeleHymnsEzokungenaEmiseniENgcweleFragment(), 13);
                break;
            }
            case 14 : {
                openList(new NdebeleHymnsEzokuzisolaFragment(), 14);
                break;
            }
            case 15 : {
                openList(new NdebeleHymnsNkosiSihawukeleFragment(), 15);
                break;
            }
            case 16 : {
                openList(new NdebeleHymnsUdumoFragment(), 16);
                break;
            }
            case 17 : {
                openList(new NdebeleHymnsEzezifundoFragment(), 17);
                break;
            }
            case 18 : {
                openList(new NdebeleHymnsNgiyakholwaFragment(), 18);
                break;
            }
            case 19 : {
                openList(new NdebeleHymnsEzezikhalazoFragment(), 19);
                break;
            }
            case 20 : {
                openList(new NdebeleHymnsEzomnikeloFragment(), 20);
                break;
            }
            case 21 : {
                openList(new NdebeleHymnsPrefaceFragment(), 21);
                break;
            }
            case 22 : {
                openList(new NdebeleHymnsUNgcweleFragment(), 22);
                break;
            }
            case 23 : {
                openList(new NdebeleHymnsEmvaKokuphendukiswaFragment(), 23);
                break;
            }
            case 24 : {
                openList(new NdebeleHymnsEzokudumisaFragment(), 24);
                break;
            }
            case 25 : {
                openList(new NdebeleHymnsBabaWethuFragment(), 25);
                break;
            }
            case 26 : {
                openList(new NdebeleHymnsEzokuxhawulanaFragment(), 26);
                break;
            }
            case 27 : {
                openList(new NdebeleHymnsMvanaKaNkulunkuluFragment(), 27);
                break;
            }
            case 28 : {
                openList(new NdebeleHymnsEzeSidloEsiNgcweleFragment(), 28);
                break;
            }
            case 29 : {
                openList(new NdebeleHymnsEzokuphumaEnkonzweniFragment(), 29);
                break;
            }
            case 30 : {
                openList(new NdebeleHymnsEzomtshadoFragment(), 30);
                break;
            }
            case 31 : {
                openList(new NdebeleHymnsEzobuPristiLezibizeloFragment(), 31);
                break;
            }
            case 32 : {
                openList(new NdebeleHymnsEzenhlobonhloboFragment(), 32);
                break;
            }
            case 33 : {
                openList(new NdebeleHymnsEzokucelaIzuluFragment(), 33);
                break;
            }
            case 34 : {
                openList(new NdebeleHymnsEyokubongaIzuluFragment(), 34);
                break;
            }
            case 35 : {
                openList(new NdebeleHymnsEzabagulayoFragment(), 35);
                break;
            }
            case 36 : {
                openList(new NdebeleHymnsEzikaMariyaFragment(), 36);
                break;
            }
            case 37 : {
                openList(new NdebeleHymnsEzabaNgcweleFragment(), 37);
                break;
            }
            case 38 : {
                openList(new NdebeleHymnsEzezithunywaFragment(), 38);
                break;
            }
            case 39 : {
                openList(new NdebeleHymnsEzabafileyoFragment(), 39);
                break;
            }
            case 40 : {
                openList(new NdebeleHymnsIsixhumeleloFragment(), 40);
                break;
            }
            // Reached for 0, for a missing extra and for any value outside 1 to 40, such as 41 or
            // -1; each of these shows this fragment titled with the name at position 0.
            default: {
                openList(new NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiFragment(), 0);
                break;
            }
        }
    }


    /**
     * Shows one category list by putting the given fragment into the container and setting the
     * toolbar subtitle to the category name at hymnCategoryNamePosition.
     */
    private void openList(Fragment ndebeleHymnsListFragment, int hymnCategoryNamePosition) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container first, so only one category list
        // is shown at a time.
        ft.replace(R.id.hymns_lists_fragment_container, ndebeleHymnsListFragment);
        // commit schedules the transaction to run later on the main thread rather than at once, so
        // the fragment appears after onCreate returns, while the subtitle below is set
        // immediately.
        ft.commit();
        toolbar.setSubtitle(ndebeleHymnCategoryNames[hymnCategoryNamePosition]);
    }



    /**
     * Inflates the lists menu and connects its search item directly to this activity's
     * onMenuItemClick; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_hymns_lists_menu, menu);

        MenuItem searchViewMenuItem = menu.findItem(R.id.search_view_lists);
        searchViewMenuItem.setOnMenuItemClickListener(this);
        return true;
    }

    /**
     * Runs only for the search item, the one item given this listener, and starts the search
     * screen on top of this one without finishing it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        startActivity(new Intent(NdebeleHymnsListsActivity.this, SearchAllHymnsActivity.class));
        // Returning false leaves the click unconsumed, so the framework still goes on to its
        // normal menu-selection handling after the search screen is started.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Guards against a null toolbar. The restore call runs on every return to the foreground,
        // including a return from the search screen.
        if (toolbar != null){
            ScreenAppearanceHelper.restoreActivityAppearance(this, toolbar, null, null);
        }
    }

}
