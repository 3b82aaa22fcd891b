package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.FaraiMamboAchauyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.FaraiVehamaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.FaraiVirigoMutikumbirireFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.FemaiMukatiMeduFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter F: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesF.
 */
public class ShonaHymnsFPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsFPagerAdapter(@NonNull FragmentManager fm) {
        // Dropped pages are rebuilt through getItem from the state this manager saved.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 3.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // No default branch, so unmatched positions come back as this null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesF, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call must build a new fragment, because a rebuilt page cannot reuse one
                // already given to the manager.
                hymn = new FaraiMamboAchauyaFragment();
                break;
            case 1:
                hymn = new FaraiVehamaFragment();
                break;
            case 2:
                hymn = new FaraiVirigoMutikumbirireFragment();
                break;
            case 3:
                hymn = new FemaiMukatiMeduFragment();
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
        // An empty array gives 0 pages, so getItem is never reached.
        return ShonaHymnNamesData.shonaHymnNamesF.length;
    }
}
