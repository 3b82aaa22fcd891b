package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaLathiEmakhayaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaLathiNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniLiyeEmazweniWonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaniniLoJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiqhubeFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezokuphuma Enkonzweni" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezokuphumaEnkonzweni.
 */
public class NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument constructor keeps FragmentStatePagerAdapter's default behavior. Under
        // it, pages next to the current one are also resumed, and each page learns whether it is
        // the visible one through setUserVisibleHint.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 5.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezokuphumaEnkonzweni, because getCount reads that array.
        switch (position) {
            case 0:
                // A new fragment is built on every call. The adapter removes pages that move out
                // of range after saving their state, then calls getItem again for a fresh instance
                // to restore that state into.
                hymn = new HambaLathiEmakhayaFragment();
                break;
            case 1:
                hymn = new HambaLathiNkosiFragment();
                break;
            case 2:
                hymn = new HambaniLiyeEmazweniWonkeFragment();
                break;
            case 3:
                hymn = new HambaniniFragment();
                break;
            case 4:
                hymn = new HambaniniLoJesuFragment();
                break;
            case 5:
                hymn = new NkosiSiqhubeFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 6 entries to line up with cases 0 to 5.
     */
    @Override
    public int getCount() {
        // With 6 entries, the pager asks for positions 0 to 5. A 5-entry array would make case 5
        // unreachable, and a 7-entry array would make position 6 return null.
        return NdebeleHymnNamesData.ezokuphumaEnkonzweni.length;
    }
}
