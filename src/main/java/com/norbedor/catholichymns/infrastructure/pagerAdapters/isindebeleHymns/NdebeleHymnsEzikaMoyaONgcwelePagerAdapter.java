/*
 * Supplies the pages of one hymn category to a view pager. The pager asks getCount how many pages
 * exist, then calls getItem for each position from 0 to that count minus one as pages are needed.
 * getItem maps a position to a new instance of one hymn fragment, but the count comes from a
 * titles array in NdebeleHymnNamesData, so the switch and the array must agree entry for entry.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EWozaWozaMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MoyaKaKristuHlalaLathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluThumelaUMoyaOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.OhNkosiThumelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SigcwaliseFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakuncengaHlalaLathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThumelaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThumelaUMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UMoyaWeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKithiMoyaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKithiMoyaONgcwele2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKithiMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaMoyaMkhanyiseliWethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaMoyaONgcwelePhefumulelaUmhlabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaMoyaWokulungaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaWozaMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaKithiMoyaONgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaKithiMoyaOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YehlaMoyaOyiNgcweleFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "EzikaMoya ONgcwele" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezikaMoyaOngcwele.
 */
public class NdebeleHymnsEzikaMoyaONgcwelePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzikaMoyaONgcwelePagerAdapter(@NonNull FragmentManager fm) {
        // Only hands the manager to the base class; the adapter keeps no state of its own, so each
        // page depends on its position alone.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 18.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting at null means any position with no matching case, for example -1 or 19, falls
        // through the switch and comes back unchanged.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezikaMoyaOngcwele, because getCount reads that array.
        switch (position) {
            // Cases follow title order, not import order: MoyaKaKristuHlalaLathiFragment sits last
            // at 18 and SiyakuncengaHlalaLathiFragment sits at 7. If the titles array is
            // reordered, these cases must be moved to match it.
            case 0:
                // A new fragment is built on every call. FragmentStatePagerAdapter drops pages far
                // from the current one, keeps their saved state, and calls getItem again when the
                // user swipes back, so nothing is cached here.
                hymn = new EWozaWozaMoyaONgcweleFragment();
                break;
            case 1:
                hymn = new SigcwaliseFragment();
                break;
            case 2:
                hymn = new NkulunkuluThumelaUMoyaOyiNgcweleFragment();
                break;
            case 3:
                hymn = new OhNkosiThumelaFragment();
                break;
            case 4:
                hymn = new ThumelaNkosiFragment();
                break;
            case 5:
                hymn = new ThumelaUMoyaONgcweleFragment();
                break;
            case 6:
                hymn = new UMoyaWeNkosiFragment();
                break;
            case 7:
                hymn = new SiyakuncengaHlalaLathiFragment();
                break;
            case 8:
                hymn = new WozaKithiMoyaFragment();
                break;
            case 9:
                hymn = new WozaKithiMoyaONgcweleFragment();
                break;
            case 10:
                // Worked mapping: the eleventh page is position 10, which shows the second
                // WozaKithiMoyaONgcwele hymn, right after the first at 9.
                hymn = new WozaKithiMoyaONgcwele2Fragment();
                break;
            case 11:
                hymn = new WozaMoyaONgcwelePhefumulelaUmhlabaFragment();
                break;
            case 12:
                hymn = new WozaMoyaMkhanyiseliWethuFragment();
                break;
            case 13:
                hymn = new WozaMoyaWokulungaFragment();
                break;
            case 14:
                hymn = new WozaWozaMoyaONgcweleFragment();
                break;
            case 15:
                hymn = new YehlaKithiMoyaONgcweleFragment();
                break;
            case 16:
                hymn = new YehlaKithiMoyaOyiNgcweleFragment();
                break;
            case 17:
                hymn = new YehlaMoyaOyiNgcweleFragment();
                break;
            case 18:
                hymn = new MoyaKaKristuHlalaLathiFragment();
                break;
        }

        // Null is returned only if the pager asks for a position the switch lacks. That happens
        // when the titles array grows past 19 entries and no case is added.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 19 entries to line up with cases 0 to 18.
     */
    @Override
    public int getCount() {
        // With fewer than 19 titles, the pager never asks for the higher positions, so the
        // trailing hymns in the switch cannot be reached; with 17 titles, cases 17 and 18 never
        // show.
        return NdebeleHymnNamesData.ezikaMoyaOngcwele.length;
    }
}
