/*
 * Supplies the pages of the ezeSidloEsiNgcwele hymn category to a ViewPager, one hymn fragment per
 * page, in a fixed order set by a switch over positions 0 to 52. getCount reports the length of
 * the ezeSidloEsiNgcwele array in NdebeleHymnNamesData. FragmentStatePagerAdapter calls getItem
 * for each position below that count whenever it has no live fragment for it. Fragments that
 * scroll out of range are removed through the FragmentManager given to the constructor while their
 * saved state is kept. getItem may therefore be asked for the same position many times in a
 * session, and it returns a new instance each time.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AdunyisweUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsibongeniLaphakadeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsidumiseISakramenteFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsimbongeUBabaOnguMdaliFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsimbongeUMsindisiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabusisiweAbamenyweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EHostiyaElihleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ESikhulekaKuweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EWozaniniLonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlalaLathiNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HosanaHosanaUbusisiweOdlayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IYukaristiyaYiniNaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IZindimiZaboZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniNantuUsukuOlukhuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuJesuWozaKimiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNkosiSesikwamukelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuNkosiUkulingaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuOmuhleOthandwayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuOmuhleUhlaleKimiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JesuSinkwaSezithunywaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KadunyisweUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LesiSidloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LifaneleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MoyaKaKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguUJesuKristuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NansiISidloSeNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgikhulekaKuweNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgingowakhoJesuWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgomoyaWonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiAngifaneleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiJesuKristuLikhonaLaphaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSesikwamukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSinikeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiYamiJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluJesuWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SamukelaUMzimbaWakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SamukeleUMzimbaWakhoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SanctuwariFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SizithobeSikhothameFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThathaniLidleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThinaSonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWasifelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngamandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UyababazekaWenaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.VumaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaJesuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaJesuMhlengiWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaKimiLamhlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniLamukeleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniMakholwa2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniBantuBamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.WozaniniLonkeFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

//"Ezezidlo esingcwele" category
public class NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Passes the manager to the superclass only; the adapter keeps no fields, so every page is
     * defined entirely by getItem and getCount.
     */
    public NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Builds the fragment for one page from a 53-way switch over positions 0 to 52. Nothing is
     * cached here: the superclass owns the returned fragment, destroys it once the page leaves the
     * retained range, and later calls back here to recreate it, restoring any state it saved.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Stays null when the position matches no case, such as 53 or -1, so the caller then
        // receives null instead of a fragment.
        Fragment hymn = null;

        // Each case assigns and breaks; a missing break would let the next case overwrite hymn and
        // show the following hymn on this page. The case numbers must stay contiguous from zero,
        // so inserting a hymn means shifting every later number by one, and the data array has to
        // grow with it.
        switch (position) {
            // Position 0 is the page a ViewPager shows first when it opens at its default item.
            case 0:
                hymn = new AdunyisweUNkulunkuluFragment();
                break;
            case 1:
                hymn = new AsimbongeUBabaOnguMdaliFragment();
                break;
            case 2:
                hymn = new AsibongeniLaphakadeFragment();
                break;
            case 3:
                hymn = new AsidumiseISakramenteFragment();
                break;
            case 4:
                hymn = new AsimbongeUMsindisiFragment();
                break;
            case 5:
                hymn = new BabusisiweAbamenyweFragment();
                break;
            case 6:
                hymn = new EHostiyaElihleFragment();
                break;
            case 7:
                hymn = new ESikhulekaKuweFragment();
                break;
            // EWozaniniLonkeFragment here and WozaniniLonkeFragment at position 52 are separate
            // classes with nearly identical names, so check the import when editing either entry.
            case 8:
                hymn = new EWozaniniLonkeFragment();
                break;
            case 9:
                hymn = new HlalaLathiNkosiFragment();
                break;
            case 10:
                hymn = new HosanaHosanaUbusisiweOdlayoFragment();
                break;
            case 11:
                hymn = new IYukaristiyaYiniNaFragment();
                break;
            case 12:
                hymn = new IZindimiZaboZonkeFragment();
                break;
            case 13:
                hymn = new JabulaniNantuUsukuOlukhuluFragment();
                break;
            case 14:
                hymn = new JesuJesuWozaKimiFragment();
                break;
            case 15:
                hymn = new JesuNkosiSesikwamukelaFragment();
                break;
            case 16:
                hymn = new JesuNkosiUkulingaFragment();
                break;
            case 17:
                hymn = new JesuOmuhleOthandwayoFragment();
                break;
            case 18:
                hymn = new JesuOmuhleUhlaleKimiFragment();
                break;
            case 19:
                hymn = new JesuSinkwaSezithunywaFragment();
                break;
            case 20:
                hymn = new KadunyisweUNkulunkuluFragment();
                break;
            case 21:
                hymn = new LesiSidloFragment();
                break;
            case 22:
                hymn = new LifaneleFragment();
                break;
            case 23:
                hymn = new MoyaKaKristuFragment();
                break;
            // The order is not strictly alphabetical: NanguUJesuKristu sits at 24 before NanguJesu
            // at 25, and the page order follows these numbers, not the names.
            case 24:
                hymn = new NanguUJesuKristuFragment();
                break;
            case 25:
                hymn = new NanguJesuFragment();
                break;
            case 26:
                hymn = new NansiISidloSeNkosiFragment();
                break;
            case 27:
                hymn = new NgikhulekaKuweNkulunkuluFragment();
                break;
            case 28:
                hymn = new NgingowakhoJesuWamiFragment();
                break;
            case 29:
                hymn = new NgomoyaWonkeFragment();
                break;
            case 30:
                hymn = new NkosiAngifaneleFragment();
                break;
            case 31:
                hymn = new NkosiJesuKristuLikhonaLaphaFragment();
                break;
            case 32:
                hymn = new NkosiSesikwamukeleFragment();
                break;
            case 33:
                hymn = new NkosiSinikeFragment();
                break;
            case 34:
                hymn = new NkosiYamiJesuFragment();
                break;
            case 35:
                hymn = new NkulunkuluJesuWamiFragment();
                break;
            // SamukeleUMzimbaWakho at 36 and SamukelaUMzimbaWakho at 37 differ by one letter and
            // are distinct classes; swapping them swaps the two pages.
            case 36:
                hymn = new SamukeleUMzimbaWakhoFragment();
                break;
            case 37:
                hymn = new SamukelaUMzimbaWakhoFragment();
                break;
            case 38:
                hymn = new SanctuwariFragment();
                break;
            case 39:
                hymn = new SizithobeSikhothameFragment();
                break;
            case 40:
                hymn = new ThathaniLidleFragment();
                break;
            case 41:
                hymn = new ThinaSonkeFragment();
                break;
            case 42:
                hymn = new UJesuWasifelaFragment();
                break;
            case 43:
                hymn = new UngamandlaFragment();
                break;
            case 44:
                hymn = new UyababazekaWenaNkosiFragment();
                break;
            case 45:
                hymn = new VumaNkosiFragment();
                break;
            case 46:
                hymn = new WozaJesuFragment();
                break;
            // WozaniLamukele at 47 comes before WozaJesuMhlengiWami at 48, another place where the
            // numbering, not the class name, fixes the swipe order.
            case 47:
                hymn = new WozaniLamukeleFragment();
                break;
            case 48:
                hymn = new WozaJesuMhlengiWamiFragment();
                break;
            case 49:
                hymn = new WozaKimiLamhlaFragment();
                break;
            case 50:
                hymn = new WozaniMakholwa2Fragment();
                break;
            case 51:
                hymn = new WozaniniBantuBamiFragment();
                break;
            // 52 is the last covered position, so the switch holds 53 hymns, and every counted
            // page gets a fragment only when the data array has exactly 53 entries.
            case 52:
                hymn = new WozaniniLonkeFragment();
                break;
        }

        // Returns the fragment built above, or null for an uncovered position; this class keeps no
        // reference to the new fragment.
        return hymn;
    }

    @Override
    public int getCount() {
        // Reads the count from the name array on each call, so the number of pages tracks that
        // array, not the switch above: with 53 entries the two match exactly.
        return NdebeleHymnNamesData.ezeSidloEsiNgcwele.length;
    }
}
