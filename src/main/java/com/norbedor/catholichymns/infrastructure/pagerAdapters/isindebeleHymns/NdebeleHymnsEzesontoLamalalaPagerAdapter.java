package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbantwanaBamaHeberu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbantwanaBamaHeberuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AbantwanaBehlokomaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BesithiHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HosanaHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HosanaKuyoIndodanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoNguJesuUMprofethiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SithiHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VulekaniFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezesonto Lamalala" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezesontoLamalala.
 */
public class NdebeleHymnsEzesontoLamalalaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzesontoLamalalaPagerAdapter(@NonNull FragmentManager fm) {
        // The FragmentManager given here is where the superclass adds, removes and saves the state
        // of these hymn pages.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 8.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // With no default branch, this null is what every position outside the cases returns,
        // negative values included.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezesontoLamalala, because getCount reads that array.
        switch (position) {
            // Case 0 is the unnumbered AbantwanaBamaHeberu and case 1 the "2" variant, although
            // the imports list them the other way round. Case order, not import order, sets the
            // pages.
            case 0:
                hymn = new AbantwanaBamaHeberuFragment();
                break;
            case 1:
                hymn = new AbantwanaBamaHeberu2Fragment();
                break;
            case 2:
                hymn = new AbantwanaBehlokomaFragment();
                break;
            case 3:
                hymn = new BesithiHosanaFragment();
                break;
            case 4:
                hymn = new HosanaHosanaFragment();
                break;
            case 5:
                hymn = new HosanaKuyoIndodanaFragment();
                break;
            case 6:
                hymn = new LoNguJesuUMprofethiFragment();
                break;
            case 7:
                hymn = new SithiHosanaFragment();
                break;
            case 8:
                hymn = new VulekaniFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 9 entries to line up with cases 0 to 8.
     */
    @Override
    public int getCount() {
        // With 10 titles, position 9 would reach getItem and get null. With 8, VulekaniFragment in
        // case 8 could never be paged to.
        return NdebeleHymnNamesData.ezesontoLamalala.length;
    }
}
