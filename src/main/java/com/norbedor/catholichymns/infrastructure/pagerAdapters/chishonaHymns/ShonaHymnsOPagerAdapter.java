package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OYesuMakuyaPasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OmberaiTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OnaiTaunganaPanoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.OnaiYesuMakanakisaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter O: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesO.
 */
public class ShonaHymnsOPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsOPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the older page behaviour. Every page the pager
        // holds is resumed, and only the page on screen gets setUserVisibleHint(true).
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 3.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so this null comes back only when
        // shonaHymnNamesO holds more than 4 titles.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesO, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call must build a new fragment. The adapter destroys pages that leave its
                // window and calls getItem again when they come back.
                hymn = new OYesuMakuyaPasiFragment();
                break;
            case 1:
                hymn = new OmberaiTenziFragment();
                break;
            case 2:
                hymn = new OnaiTaunganaPanoFragment();
                break;
            case 3:
                hymn = new OnaiYesuMakanakisaFragment();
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
        return ShonaHymnNamesData.shonaHymnNamesO.length;
    }
}
