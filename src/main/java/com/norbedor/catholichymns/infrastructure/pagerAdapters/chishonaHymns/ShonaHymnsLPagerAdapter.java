package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.LitanyKuvaSandeVoseFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter L: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesL.
 */
public class ShonaHymnsLPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsLPagerAdapter(@NonNull FragmentManager fm) {
        // This one-argument constructor resumes neighbouring pages as well, and signals visibility
        // only through setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 0.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Only position 0 gives a fragment. With a one-entry array, the pager never asks for
        // another position.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesL, because getCount reads that array.
        switch (position) {
            case 0:
                // A new instance is needed on every call, because the page may be destroyed and
                // rebuilt from saved state.
                hymn = new LitanyKuvaSandeVoseFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 1 entry to line up with cases 0 to 0.
     */
    @Override
    public int getCount() {
        return ShonaHymnNamesData.shonaHymnNamesL.length;
    }
}
