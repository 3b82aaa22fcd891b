/*
 * Turns a pager position into the matching hymn fragment for one category and reports how many
 * positions exist. The pager calls getCount, then getItem for each position it needs from 0 to the
 * count minus one. getItem keeps no state and builds a new fragment on each call, while the count
 * is read from NdebeleHymnNamesData.ezokuzisola. Adding, removing or reordering a hymn therefore
 * means changing the switch and that array together, so that index n names the same hymn in both.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNgincedisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSiyakuncengaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BuyaNdodanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiMenziWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuMthethiWamacalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KwafikaUJohaneUMbhabhathiziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgangibotshiweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgenzeNgibeMhlopheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgihawukelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiphathisaBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgixakululaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaLakiniBazalwaneFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaNgecalaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyavumaNkosiMinaNgiyisoniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyazisolaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYibaLesihawuKithiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluNgangidukaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluNgecalaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluNgothandoLwakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyizidalwaZakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VukaEkufeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaNkosiYokuthulaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.XolaJesuOSonileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YeboNgizasukaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezokuzisola" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezokuzisola.
 */
public class NdebeleHymnsEzokuzisolaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzokuzisolaPagerAdapter(@NonNull FragmentManager fm) {
        // No fields are kept, so the manager passed to the base class is the only thing this
        // object holds.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 24.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Null survives the switch for any position without a case: 25 and above, and any negative
        // value.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezokuzisola, because getCount reads that array.
        switch (position) {
            // Order follows the titles array, not the alphabetical imports. The four Ngiyavuma
            // hymns are spread across 10, 11, 13 and 14, with NkulunkuluNgecalaLami between them
            // at 12, and JesuMthethiWamacala sits at 21 rather than near the start.
            case 0:
                // Each call makes a new instance. When the pager recreates a page it had dropped,
                // FragmentStatePagerAdapter restores that page's saved state onto the new fragment
                // returned here.
                hymn = new BabaNgincedisaFragment();
                break;
            case 1:
                hymn = new BabaSiyakuncengaFragment();
                break;
            case 2:
                hymn = new BuyaNdodanaFragment();
                break;
            case 3:
                hymn = new ENkosiMenziWethuFragment();
                break;
            case 4:
                hymn = new KwafikaUJohaneUMbhabhathiziFragment();
                break;
            case 5:
                hymn = new NgangibotshiweFragment();
                break;
            case 6:
                hymn = new NgenzeNgibeMhlopheFragment();
                break;
            case 7:
                hymn = new NgihawukelaFragment();
                break;
            case 8:
                hymn = new NgiphathisaBabaFragment();
                break;
            case 9:
                hymn = new NgixakululaFragment();
                break;
            case 10:
                // Worked mapping: the eleventh page is position 10, so it shows
                // NgiyavumaNkosiMinaNgiyisoni. The title at index 10 of the array must belong to
                // this hymn, or the title and the page shown will not match.
                hymn = new NgiyavumaNkosiMinaNgiyisoniFragment();
                break;
            case 11:
                hymn = new NgiyavumaNgecalaLamiFragment();
                break;
            case 12:
                hymn = new NkulunkuluNgecalaLamiFragment();
                break;
            case 13:
                hymn = new NgiyavumaLakiniBazalwaneFragment();
                break;
            case 14:
                hymn = new NgiyavumaFragment();
                break;
            case 15:
                hymn = new NgiyazisolaFragment();
                break;
            case 16:
                hymn = new NkosiYibaLesihawuKithiFragment();
                break;
            case 17:
                hymn = new NkulunkuluNgangidukaFragment();
                break;
            case 18:
                hymn = new NkulunkuluNgothandoLwakhoFragment();
                break;
            case 19:
                hymn = new SiyizidalwaZakhoFragment();
                break;
            case 20:
                hymn = new VukaEkufeniFragment();
                break;
            case 21:
                // Inserting a hymn before this point shifts every later case by one, so cases 21
                // to 24 and the matching titles would all need renumbering.
                hymn = new JesuMthethiWamacalaFragment();
                break;
            case 22:
                hymn = new WozaNkosiYokuthulaFragment();
                break;
            case 23:
                hymn = new XolaJesuOSonileFragment();
                break;
            case 24:
                hymn = new YeboNgizasukaFragment();
                break;
        }

        // A null here reaches the pager only when getCount exceeds 25, and only the array length
        // decides that.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 25 entries to line up with cases 0 to 24.
     */
    @Override
    public int getCount() {
        // With fewer than 25 titles, the highest cases become unreachable, since the pager never
        // asks past getCount minus one. With 23 titles, XolaJesuOSonile at 23 and YeboNgizasuka at
        // 24 would never show.
        return NdebeleHymnNamesData.ezokuzisola.length;
    }
}
