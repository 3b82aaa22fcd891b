package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KalubeKalubeKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiyakubabazaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakubabazaSiyakwazisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoAlubeKuNkulunkulu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoAlubeKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoKalubeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UdumoKalubeKuNkulunkuluKweliphezuluFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Udumo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.udumo.
 */
public class NdebeleHymnsUdumoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsUdumoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 7.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Pages that scroll out of range are destroyed and rebuilt through getItem, so every case
        // must create a new fragment and never return a kept one.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.udumo, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new UdumoAlubeKuNkulunkuluFragment();
                break;
            case 1:
                hymn = new NkosiSiyakubabazaFragment();
                break;
            case 2:
                hymn = new UdumoFragment();
                break;
            case 3:
                hymn = new KalubeKalubeKuNkulunkuluFragment();
                break;
            case 4:
                hymn = new SiyakubabazaSiyakwazisaFragment();
                break;
            case 5:
                hymn = new UdumoKalubeKuNkulunkuluKweliphezuluFragment();
                break;
            case 6:
                // UdumoAlubeKuNkulunkulu2Fragment is page 6, far from
                // UdumoAlubeKuNkulunkuluFragment at 0. The order comes from the titles array, not
                // from the names.
                hymn = new UdumoAlubeKuNkulunkulu2Fragment();
                break;
            case 7:
                hymn = new UdumoKalubeFragment();
                break;
        }

        // If the titles array grows past 8 entries, the positions from 8 upward return null to the
        // pager.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 8 entries to line up with cases 0 to 7.
     */
    @Override
    public int getCount() {
        return NdebeleHymnNamesData.udumo.length;
    }
}
