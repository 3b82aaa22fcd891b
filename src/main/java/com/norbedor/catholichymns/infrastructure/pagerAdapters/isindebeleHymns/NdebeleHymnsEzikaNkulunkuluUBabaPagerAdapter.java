package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSomandlaUnguMenziWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakudumisaBabaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "EzikaNkulunkulu UBaba" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezikaNkulunkuluUBaba.
 */
public class NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the older paging mode, which uses
        // setUserVisibleHint to signal the shown page.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 1.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezikaNkulunkuluUBaba, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new BabaSomandlaUnguMenziWethuFragment();
                break;
            case 1:
                // SiyakudumisaBabaFragment is paged here. SiyakudumisaBaba2Fragment is a separate
                // class, paged by NdebeleHymnsEzokudumisaPagerAdapter.
                hymn = new SiyakudumisaBabaFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 2 entries to line up with cases 0 to 1.
     */
    @Override
    public int getCount() {
        // With a third title, page 2 would reach getItem and get null.
        return NdebeleHymnNamesData.ezikaNkulunkuluUBaba.length;
    }
}
