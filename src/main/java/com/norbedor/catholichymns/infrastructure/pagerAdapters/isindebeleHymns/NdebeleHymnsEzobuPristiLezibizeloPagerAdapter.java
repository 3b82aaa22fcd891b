package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSomandlaNkosiYamazuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphaUngithandaNgilandelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NansiIsiphiwoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgithiKuweUnguPhetroFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgizathumaBaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluBusisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuUthiNgilandelaniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UyazinikelaKuweBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WenaHlanyelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaniNansiIncekuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ZikhetheleJesuFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "EzobuPristi Lezibizelo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezobuPristiLezibizelo.
 */
public class NdebeleHymnsEzobuPristiLezibizeloPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzobuPristiLezibizeloPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument super constructor keeps the older paging mode, in which neighbouring
        // pages are resumed and setUserVisibleHint marks the shown one.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 10.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Stays null when no case matches, so positions outside 0 to 10 return null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezobuPristiLezibizelo, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new BabaSomandlaNkosiYamazuluFragment();
                break;
            case 1:
                hymn = new LaphaUngithandaNgilandelaFragment();
                break;
            case 2:
                hymn = new NansiIsiphiwoFragment();
                break;
            case 3:
                hymn = new NgithiKuweUnguPhetroFragment();
                break;
            case 4:
                hymn = new NgizathumaBaniFragment();
                break;
            case 5:
                hymn = new NkulunkuluBusisaFragment();
                break;
            case 6:
                hymn = new UJesuUthiNgilandelaniFragment();
                break;
            case 7:
                hymn = new UyazinikelaKuweBabaFragment();
                break;
            case 8:
                hymn = new WenaHlanyelaFragment();
                break;
            case 9:
                hymn = new YamukelaniNansiIncekuFragment();
                break;
            case 10:
                // This is the last case. An added hymn needs a case 11 and a twelfth title in
                // ezobuPristiLezibizelo at the matching index.
                hymn = new ZikhetheleJesuFragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 11 entries to line up with cases 0 to 10.
     */
    @Override
    public int getCount() {
        // With 10 titles, page 10 (ZikhetheleJesuFragment) is unreachable. With 12 titles, page 11
        // gets null from getItem.
        return NdebeleHymnNamesData.ezobuPristiLezibizelo.length;
    }
}
