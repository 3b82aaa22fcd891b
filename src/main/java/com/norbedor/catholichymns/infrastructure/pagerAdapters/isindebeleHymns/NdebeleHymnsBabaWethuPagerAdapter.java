package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu4Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu5Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu6Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethu7Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOsezulwini2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOsezulwini3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOsezulwiniFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Baba Wethu" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.babaWethu.
 */
public class NdebeleHymnsBabaWethuPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsBabaWethuPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 9.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.babaWethu, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new BabaWethuFragment();
                break;
            case 1:
                hymn = new BabaWethu2Fragment();
                break;
            case 2:
                hymn = new BabaWethu3Fragment();
                break;
            case 3:
                // The class number is not the page number. BabaWethu2Fragment is page 1 and
                // BabaWethu3Fragment is page 2, but with BabaWethuOsezulwini at 3,
                // BabaWethu4Fragment is page 4 and BabaWethuOsezulwini2Fragment is page 8.
                hymn = new BabaWethuOsezulwiniFragment();
                break;
            case 4:
                hymn = new BabaWethu4Fragment();
                break;
            case 5:
                hymn = new BabaWethu5Fragment();
                break;
            case 6:
                hymn = new BabaWethu6Fragment();
                break;
            case 7:
                hymn = new BabaWethu7Fragment();
                break;
            case 8:
                hymn = new BabaWethuOsezulwini2Fragment();
                break;
            case 9:
                hymn = new BabaWethuOsezulwini3Fragment();
                break;
        }

        // Inside 0 to getCount() - 1, null comes back only if babaWethu holds more than 10 titles.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 10 entries to line up with cases 0 to 9.
     */
    @Override
    public int getCount() {
        // With 9 titles, getCount() is 9 and BabaWethuOsezulwini3Fragment at case 9 is never
        // requested.
        return NdebeleHymnNamesData.babaWethu.length;
    }
}
