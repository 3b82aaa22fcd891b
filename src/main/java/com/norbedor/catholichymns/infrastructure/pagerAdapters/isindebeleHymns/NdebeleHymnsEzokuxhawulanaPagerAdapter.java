package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KasithandaneniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhangelaKuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiphiweUmlayoWeNkosiFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezokuxhawulana" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezokuxhawulana.
 */
public class NdebeleHymnsEzokuxhawulanaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzokuxhawulanaPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 2.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezokuxhawulana, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call builds a new fragment. The adapter drops far-off pages after saving
                // their state and calls this again when they come back.
                hymn = new KasithandaneniFragment();
                break;
            case 1:
                hymn = new KhangelaKuhleFragment();
                break;
            case 2:
                hymn = new SiphiweUmlayoWeNkosiFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 3 entries to line up with cases 0 to 2.
     */
    @Override
    public int getCount() {
        // The pager asks only for positions 0 to length minus 1, here 0 to 2. A 2-entry array
        // would hide SiphiweUmlayoWeNkosiFragment, and a 4-entry one would make position 3 return
        // null.
        return NdebeleHymnNamesData.ezokuxhawulana.length;
    }
}
