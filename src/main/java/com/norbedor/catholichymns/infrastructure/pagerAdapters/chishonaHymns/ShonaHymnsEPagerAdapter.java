package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.EndaiNayeKunaMwariFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter E: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesE.
 */
public class ShonaHymnsEPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsEPagerAdapter(@NonNull FragmentManager fm) {
        // The manager passed here keeps the saved state of pages the pager has dropped.
        super(fm);
    }

    /**
     * This returns null for any position other than 0.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // With only case 0 and no default, every other position returns this null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesE, because getCount reads that array.
        switch (position) {
            case 0:
                // Adding a hymn means adding a case 1 and a second entry in shonaHymnNamesE
                // together. Either change alone breaks the match with getCount.
                hymn = new EndaiNayeKunaMwariFragment();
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
        // An empty array gives 0 pages, and getItem is then never called.
        return ShonaHymnNamesData.shonaHymnNamesE.length;
    }
}
