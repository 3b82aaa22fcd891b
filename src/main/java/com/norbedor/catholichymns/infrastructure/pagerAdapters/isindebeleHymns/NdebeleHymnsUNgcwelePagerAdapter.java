package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNkulunkuluUNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SihlabeleSonkeNjaloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcwele2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcwele3Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcwele4Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniSihlabeleFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "UNgcwele" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.uNgcwele.
 */
public class NdebeleHymnsUNgcwelePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsUNgcwelePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 6.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Pages that scroll out of range are destroyed and rebuilt through getItem, so every case
        // must create a new fragment and keep no instance.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.uNgcwele, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new NkosiNkulunkuluUNgcweleFragment();
                break;
            case 1:
                hymn = new SihlabeleSonkeNjaloFragment();
                break;
            case 2:
                // UNgcweleFragment is page 2, after two hymns with other names. If cases move, the
                // titles array must move the same way.
                hymn = new UNgcweleFragment();
                break;
            case 3:
                hymn = new UNgcwele2Fragment();
                break;
            case 4:
                hymn = new UNgcwele3Fragment();
                break;
            case 5:
                hymn = new UNgcwele4Fragment();
                break;
            case 6:
                hymn = new WozaniSihlabeleFragment();
                break;
        }

        // If the titles array grows past 7 entries, the positions from 7 upward reach the pager as
        // null.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 7 entries to line up with cases 0 to 6.
     */
    @Override
    public int getCount() {
        return NdebeleHymnNamesData.uNgcwele.length;
    }
}
