package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MdaliWethuFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Eyokubonga Izulu" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.eyokubongaIzulu.
 */
public class NdebeleHymnsEyokubongaIzuluPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEyokubongaIzuluPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps ViewPager's older setUserVisibleHint behavior
        // for telling a page it is visible.
        super(fm);
    }

    /**
     * This returns null for any position other than 0.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.eyokubongaIzulu, because getCount reads that array.
        switch (position) {
            case 0:
                // There is a single page. Adding a second title to the array without adding a case
                // 1 here would make getItem(1) return null.
                hymn = new MdaliWethuFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly one entry to line up with case 0.
     */
    @Override
    public int getCount() {
        return NdebeleHymnNamesData.eyokubongaIzulu.length;
    }
}
