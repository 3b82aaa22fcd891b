package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweUBabaWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweUYiseFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaINkosiYakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNkulunkuluUBabaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezobuthathu BukaNkulunkulu" category: page n is the hymn whose title is at index n
 * of NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu.
 */
public class NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the older paging mode, which signals the shown
        // page through setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 3.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new AdunyisweUBabaWethuFragment();
                break;
            case 1:
                hymn = new AdunyisweUYiseFragment();
                break;
            case 2:
                hymn = new DumisaINkosiYakhoFragment();
                break;
            case 3:
                hymn = new UNkulunkuluUBabaFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 4 entries to line up with cases 0 to 3.
     */
    @Override
    public int getCount() {
        // With 3 titles, page 3 (UNkulunkuluUBabaFragment) is unreachable. With 5 titles, page 4
        // gets null from getItem.
        return NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu.length;
    }
}
