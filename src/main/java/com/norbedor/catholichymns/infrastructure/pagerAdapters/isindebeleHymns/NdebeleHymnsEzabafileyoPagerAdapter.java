/*
 * Supplies the pages of the ezabafileyo hymn category to an Android ViewPager, one hymn fragment
 * per page. The pager gets the page count from getCount, which is the length of the ezabafileyo
 * array in NdebeleHymnNamesData. Whenever it needs a page it does not currently hold, it calls
 * getItem with a position from zero up to one below that count. getItem builds a new fragment for
 * that position through a fixed switch. FragmentStatePagerAdapter then uses the FragmentManager
 * given to the constructor to add the page, remove it once it scrolls out of range, and keep its
 * saved state so a recreated page can be restored.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AzikhoIzinyembeziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaUsumbizileFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BahawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DuduzaAbafelweyoNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EzandleniZakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaKuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaKuhleSihloboSethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaLayeKuNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HambaLeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IzuluLilikhayaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuSiyancengaUkubaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KhumbulaMuntu2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LindelaUkufaKwakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LoloSukuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgathiNgisahambaEmhlabeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiAlubaUbukhonaLaphaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiBapheUkuphumulaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNkulunkuluOlomusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSihawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSisesililweniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluUmhawukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NxaLokhuOkubhubhayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OHambaKuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OJesuWenaOyikuvukaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngumhambiLaphaEmhlabeniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UthuliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YamukelaniNansiInceku2Fragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

//"Ezabafileyo" category
public class NdebeleHymnsEzabafileyoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Hands the manager to FragmentStatePagerAdapter, which uses it for every page transaction;
     * the adapter keeps no fields of its own, so nothing else needs setting up.
     */
    public NdebeleHymnsEzabafileyoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Maps a page position to a newly built hymn fragment. No instance is cached here, so each
     * call for the same position yields a new object, and the superclass decides when to call
     * again. Positions 0 through 26 are covered, 27 hymns in all, and the case numbers set the
     * order the user swipes through: position 5, for example, is the sixth page and gives a
     * HambaKuhleFragment.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting from null means any position without a case, such as 27 or -1, falls through
        // the switch and the method returns null.
        Fragment hymn = null;

        // Each case must end in break; without it the next case would overwrite hymn and the page
        // would show the following hymn instead. Inserting a hymn in the middle means renumbering
        // every later case so the positions stay contiguous from zero.
        switch (position) {
            case 0:
                hymn = new AzikhoIzinyembeziFragment();
                break;
            case 1:
                hymn = new BabaUsumbizileFragment();
                break;
            case 2:
                hymn = new BahawukeleFragment();
                break;
            case 3:
                hymn = new DuduzaAbafelweyoNkosiFragment();
                break;
            case 4:
                hymn = new EzandleniZakhoFragment();
                break;
            case 5:
                hymn = new HambaKuhleFragment();
                break;
            case 6:
                hymn = new HambaKuhleSihloboSethuFragment();
                break;
            case 7:
                hymn = new HambaLayeKuNkulunkuluFragment();
                break;
            case 8:
                hymn = new HambaLeNkosiFragment();
                break;
            case 9:
                hymn = new IzuluLilikhayaFragment();
                break;
            case 10:
                hymn = new JesuSiyancengaUkubaFragment();
                break;
            // LindelaUkufaKwakho at 11 comes before KhumbulaMuntu2 at 12, so the page order
            // follows these numbers, not the class names.
            case 11:
                hymn = new LindelaUkufaKwakhoFragment();
                break;
            case 12:
                hymn = new KhumbulaMuntu2Fragment();
                break;
            case 13:
                hymn = new LoloSukuFragment();
                break;
            case 14:
                hymn = new NgathiNgisahambaEmhlabeniFragment();
                break;

            case 15:
                hymn = new NkosiAlubaUbukhonaLaphaFragment();
                break;
            case 16:
                hymn = new NkosiBapheUkuphumulaFragment();
                break;
            case 17:
                hymn = new NkosiNkulunkuluOlomusaFragment();
                break;
            case 18:
                hymn = new NkosiSihawukeleFragment();
                break;
            case 19:
                hymn = new NkosiSisesililweniFragment();
                break;
            case 20:
                hymn = new NkulunkuluUmhawukeleFragment();
                break;
            case 21:
                hymn = new NxaLokhuOkubhubhayoFragment();
                break;
            case 22:
                hymn = new OHambaKuhleFragment();
                break;
            case 23:
                hymn = new OJesuWenaOyikuvukaFragment();
                break;
            case 24:
                hymn = new UngumhambiLaphaEmhlabeniFragment();
                break;
            case 25:
                hymn = new UthuliFragment();
                break;
            case 26:
                hymn = new YamukelaniNansiInceku2Fragment();
                break;
        }

        return hymn;
    }

    @Override
    public int getCount() {
        // The page count follows the array length rather than the switch, so the two have to
        // agree. With more than 27 entries, the extra pages get null from getItem; with fewer, the
        // last hymns are never shown.
        return NdebeleHymnNamesData.ezabafileyo.length;
    }
}
