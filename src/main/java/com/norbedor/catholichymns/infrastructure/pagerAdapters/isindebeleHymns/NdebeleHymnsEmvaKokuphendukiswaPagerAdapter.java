package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OsidlayoLesiSidloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuKristuNguyeOwasifelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UKristuWasifelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UMzimbaWeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YiwoLowuFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Emva Kokuphendukiswa" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.emvaKokuphendukiswa.
 */
public class NdebeleHymnsEmvaKokuphendukiswaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEmvaKokuphendukiswaPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps ViewPager's older behavior. Under it, a page
        // learns it is the visible one through setUserVisibleHint, not through lifecycle
        // callbacks.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 4.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.emvaKokuphendukiswa, because getCount reads that array.
        switch (position) {
            case 0:
                // A new fragment is built on every call because the adapter may destroy a page
                // once it scrolls away, then call getItem again when the user returns to it.
                hymn = new OsidlayoLesiSidloFragment();
                break;
            case 1:
                hymn = new UJesuKristuNguyeOwasifelaFragment();
                break;
            case 2:
                hymn = new UKristuWasifelaFragment();
                break;
            case 3:
                hymn = new UMzimbaWeNkosiFragment();
                break;
            case 4:
                hymn = new YiwoLowuFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 5 entries to line up with cases 0 to 4.
     */
    @Override
    public int getCount() {
        // If the array grew to 6 titles, the sixth page would call getItem(5) and get null.
        return NdebeleHymnNamesData.emvaKokuphendukiswa.length;
    }
}
