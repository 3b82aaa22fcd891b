package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.CelaniLizakuphiwaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiSihawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiIsibekelaAmazuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSicelaAmayeziEzuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SihawukeleBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SingabantwabakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SomandlaSicelaIzuluFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezokucela Izulu" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezokucelaIzulu.
 */
public class NdebeleHymnsEzokucelaIzuluPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzokucelaIzuluPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the older paging mode, in which neighbouring
        // pages are resumed and setUserVisibleHint marks the shown one.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 6.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Stays null when no case matches, so positions outside 0 to 6 return null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezokucelaIzulu, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new CelaniLizakuphiwaFragment();
                break;
            case 1:
                hymn = new ENkosiSihawukeleFragment();
                break;
            case 2:
                hymn = new INkosiIsibekelaAmazuluFragment();
                break;
            case 3:
                hymn = new NkosiSicelaAmayeziEzuluFragment();
                break;
            case 4:
                hymn = new SihawukeleBabaFragment();
                break;
            case 5:
                hymn = new SingabantwabakhoFragment();
                break;
            case 6:
                hymn = new SomandlaSicelaIzuluFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 7 entries to line up with cases 0 to 6.
     */
    @Override
    public int getCount() {
        // With 6 titles, page 6 (SomandlaSicelaIzuluFragment) is unreachable. With 8 titles, page
        // 7 gets null from getItem.
        return NdebeleHymnNamesData.ezokucelaIzulu.length;
    }
}
