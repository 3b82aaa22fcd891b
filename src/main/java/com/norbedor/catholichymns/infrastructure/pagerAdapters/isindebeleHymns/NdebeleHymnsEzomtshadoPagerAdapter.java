package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BatshadileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BonaniIzibusisoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiYezuluIlibusiseFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LitshadileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgobaKuphambeneLomlayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThabaniLithokozeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNkulunkuluAkubophileyo2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UNkulunkuluAkubophileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UmuntuUzakutshiyaUyiseLoninaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezomtshado" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezomtshado.
 */
public class NdebeleHymnsEzomtshadoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzomtshadoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 8.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezomtshado, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call builds a new fragment. The adapter drops far-off pages after saving
                // their state and calls this again when they come back.
                hymn = new BatshadileFragment();
                break;
            case 1:
                hymn = new BonaniIzibusisoFragment();
                break;
            case 2:
                hymn = new INkosiYezuluIlibusiseFragment();
                break;
            case 3:
                hymn = new LitshadileFragment();
                break;
            case 4:
                hymn = new NgobaKuphambeneLomlayoFragment();
                break;
            case 5:
                hymn = new ThabaniLithokozeFragment();
                break;
            case 6:
                // From 6 to 8 the order is UmuntuUzakutshiyaUyiseLonina, then
                // UNkulunkuluAkubophileyo, then UNkulunkuluAkubophileyo2, which is not the import
                // order. The two Akubophileyo pages are separate classes and must stay at 7 and 8.
                hymn = new UmuntuUzakutshiyaUyiseLoninaFragment();
                break;
            case 7:
                hymn = new UNkulunkuluAkubophileyoFragment();
                break;
            case 8:
                hymn = new UNkulunkuluAkubophileyo2Fragment();
                break;
        }

        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 9 entries to line up with cases 0 to 8.
     */
    @Override
    public int getCount() {
        // With 9 entries, the pager asks for positions 0 to 8. An 8-entry array would hide
        // UNkulunkuluAkubophileyo2Fragment, and a 10-entry array would make position 9 return
        // null.
        return NdebeleHymnNamesData.ezomtshado.length;
    }
}
