package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu4Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkulu5Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkuluEyabafileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MvanaKaNkulunkuluFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Mvana KaNkulunkulu" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.mvanaKaNkulunkulu.
 */
public class NdebeleHymnsMvanaKaNkulunkuluPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsMvanaKaNkulunkuluPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 5.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter destroys pages that scroll out of range and calls getItem
        // again to rebuild them, so every case must create a new fragment and never hand back a
        // stored one.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.mvanaKaNkulunkulu, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new MvanaKaNkulunkuluFragment();
                break;
            case 1:
                hymn = new MvanaKaNkulunkulu2Fragment();
                break;
            case 2:
                hymn = new MvanaKaNkulunkulu3Fragment();
                break;
            case 3:
                hymn = new MvanaKaNkulunkulu4Fragment();
                break;
            case 4:
                hymn = new MvanaKaNkulunkuluEyabafileyoFragment();
                break;
            case 5:
                // The page order follows the titles array, not the numbers in the class names.
                // MvanaKaNkulunkulu5Fragment is page 5, after the Eyabafileyo hymn at 4.
                hymn = new MvanaKaNkulunkulu5Fragment();
                break;
        }

        // If the titles array ever holds more than 6 entries, the extra positions come back to the
        // pager as null.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 6 entries to line up with cases 0 to 5.
     */
    @Override
    public int getCount() {
        return NdebeleHymnNamesData.mvanaKaNkulunkulu.length;
    }
}
