/*
 * Turns a page position in the EzikaJesu Kristu pager into a newly built hymn fragment, and
 * reports the page total from the matching NdebeleHymnNamesData titles array. The pager calls
 * getCount and then getItem for the positions it shows or keeps nearby. The two methods hold no
 * shared fields and agree only through the ordering rule with that array. Pages that scroll out of
 * range may be destroyed and later rebuilt by another getItem call.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BayetheJesuNkosiYamakhosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiniYethuUJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUJesuInguMahluleliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNgiyakuphilelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNguweOngithandaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuSengikunikelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuWamiNgingowakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KristuUyiNdlelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MinaNgiyikukhanyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MsindisiWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgithembaKuweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakubongaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyalidumisaIGaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyamthandaUMsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiMsindisiWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaJesuKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UthandoLweNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WehlaEzulwiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniLonkeKuJesuFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "EzikaJesu Kristu" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezikaJesuKristu.
 */
public class NdebeleHymnsEzikaJesuKristuPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzikaJesuKristuPagerAdapter(@NonNull FragmentManager fm) {
        // Hands the manager to the one-argument FragmentStatePagerAdapter constructor, which keeps
        // the library's default behaviour flag.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 19.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Stays null when no case matches, which can happen only if the titles array is longer
        // than the 20 cases below.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezikaJesuKristu, because getCount reads that array.
        switch (position) {
            // A new instance is made on each call, since the state adapter restores any saved page
            // state into the fragment returned here.
            case 0:
                hymn = new BayetheJesuNkosiYamakhosiFragment();
                break;
            case 1:
                hymn = new ENkosiniYethuUJesuFragment();
                break;
            case 2:
                hymn = new INkosiUJesuInguMahluleliFragment();
                break;
            case 3:
                hymn = new JesuNgiyakuphilelaFragment();
                break;
            case 4:
                hymn = new JesuNguweOngithandaFragment();
                break;
            case 5:
                hymn = new JesuNkosiFragment();
                break;
            case 6:
                hymn = new JesuSengikunikelaFragment();
                break;
            case 7:
                hymn = new JesuWamiNgingowakhoFragment();
                break;
            case 8:
                hymn = new MinaNgiyikukhanyaFragment();
                break;
            case 9:
                hymn = new MsindisiWethuFragment();
                break;
            case 10:
                hymn = new NgithembaKuweNkosiFragment();
                break;
            case 11:
                hymn = new NgiyakubongaNkosiFragment();
                break;
            case 12:
                hymn = new NgiyalidumisaIGaziFragment();
                break;
            case 13:
                hymn = new NgiyamthandaUMsindisiFragment();
                break;
            case 14:
                hymn = new NkosiMsindisiWethuFragment();
                break;
            case 15:
                hymn = new SiyakudumisaJesuKristuFragment();
                break;
            // Case 16 follows the S title even though its class name starts with K, so the cases
            // are not in class-name order; reordering them alphabetically would break the rule
            // that each number equals its title's index.
            case 16:
                hymn = new KristuUyiNdlelaFragment();
                break;
            case 17:
                hymn = new UthandoLweNkosiFragment();
                break;
            case 18:
                hymn = new WehlaEzulwiniFragment();
                break;
            // Case 19 is the last page; adding a hymn at the end means a case 20 here and a 21st
            // title in the array, after which getCount returns 21.
            case 19:
                hymn = new WozaniniLonkeKuJesuFragment();
                break;
        }

        // Returns the fragment chosen by the switch; a negative position matches no case and also
        // returns null.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 20 entries to line up with cases 0 to 19.
     */
    @Override
    public int getCount() {
        // With 20 titles this returns 20, so the pager requests positions 0 to 19.
        return NdebeleHymnNamesData.ezikaJesuKristu.length;
    }
}
