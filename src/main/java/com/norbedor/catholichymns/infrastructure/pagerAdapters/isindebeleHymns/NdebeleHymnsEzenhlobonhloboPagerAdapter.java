/*
 * Feeds the hymn pages of one category to a ViewPager through FragmentStatePagerAdapter, which
 * calls getCount for the page total and getItem each time it needs the page at a position. getItem
 * maps a position to a newly built hymn fragment through one long switch. getCount reads the
 * length of a shared titles array, so the two only agree while each case number keeps matching its
 * title's index. The base class tears down pages that leave the pager's window, keeping their
 * saved state, and calls getItem again when the user swipes back to them.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AkukhoOkungasehlukanisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.AsihlabeleleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaNgeBizoLakheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSesilalaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaSomandlaNgiyabongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BabaWethuOlomusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BalenhlanhlaLabobantuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BandlaLabakholwayoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BantuBamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BantuLonkeZizweZonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BonganiniINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniBonganiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.DumisaniLibongeINkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ENkosiYobukhosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.EzulwiniNgiloBabaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.HlalaLathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.INkosiUJesuYakhulumaYathiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.IngomaYokubingelelaUMbhishopiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.InhliziyoNgumfakaziFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaEbutsheniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.JabulaniENkosiniFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KabakubongeNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KadeSengimlahlileUsathaneFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KadeSingabakhoJesuNkosiYethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KasimdumiseniUNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KawudunyisweNkulunkuluFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KayibongweFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.KulelizweLenjabuloFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LaphoInhliziyoYamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.LinaBandlaLeAfrikaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.MdumiseniLimbabazeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NankumuziOqinileyoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NankumuziOyiNgcweleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantuUthandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NantukeUthandoFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiphaLamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakubongaNkosi2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyakukhulekaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NgiyaphakamisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NhliziyoYamiKhumbulaKonkeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiBusisaIBandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNgenzeNgibeLinxusaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiNkulunkuluQinisaAbantuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiyakubongaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkosiSiyakubongaSomandlaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluBaba2Fragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NkulunkuluGuguLethuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NqayiNqayiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SihlabeleSikhulekaSithiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SimoniKaJonaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SithiBayetheFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyabongaNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.SiyakubongaSikudumisaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.ThembaINkosiMphefumuloWamiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuUyanginakekelaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UJesuWabafelaAbantuFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UbagcineKuhleFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.UngikhumbuleNkosiFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.YiloloUkholoLwethuFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

/**
 * Pages of the "Ezenhlobonhlobo" category: page n is the hymn whose title is at index n of
 * NdebeleHymnNamesData.ezenhlobonhlobo.
 */
public class NdebeleHymnsEzenhlobonhloboPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public NdebeleHymnsEzenhlobonhloboPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument base constructor leaves the base class on its default behaviour flag,
        // under which pages that are built but off screen are told so through setUserVisibleHint
        // and are not held below the resumed state.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 58.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Set by exactly one case; a position matched by no case, negative ones included, falls
        // through the switch with this still null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // NdebeleHymnNamesData.ezenhlobonhlobo, because getCount reads that array.
        switch (position) {
            case 0:
                // Each call makes a new fragment with no arguments, so the chosen class alone
                // fixes the hymn shown. For example, a pager opened at its first page calls
                // getItem(0) and gets this class.
                hymn = new AkukhoOkungasehlukanisaFragment();
                break;
            case 1:
                hymn = new AsihlabeleleFragment();
                break;
            case 2:
                hymn = new BabaNgeBizoLakheFragment();
                break;
            case 3:
                hymn = new BabaSesilalaFragment();
                break;
            case 4:
                hymn = new BabaSomandlaNgiyabongaFragment();
                break;
            case 5:
                hymn = new BabaWethuOlomusaFragment();
                break;
            case 6:
                hymn = new BalenhlanhlaLabobantuFragment();
                break;
            case 7:
                hymn = new BandlaLabakholwayoFragment();
                break;
            case 8:
                hymn = new BantuBamiFragment();
                break;
            case 9:
                hymn = new BantuLonkeZizweZonkeFragment();
                break;
            case 10:
                hymn = new BonganiniINkosiFragment();
                break;
            case 11:
                hymn = new DumisaniBonganiniFragment();
                break;
            case 12:
                hymn = new DumisaniLibongeINkosiFragment();
                break;
            case 13:
                hymn = new ENkosiYobukhosiFragment();
                break;
            case 14:
                hymn = new EzulwiniNgiloBabaFragment();
                break;
            case 15:
                hymn = new HlalaLathiFragment();
                break;
            case 16:
                // Cases 16 to 18 are not in class-name order, and the import list sorts these
                // three classes differently again. The case numbers must follow the titles array,
                // not the imports.
                hymn = new InhliziyoNgumfakaziFragment();
                break;
            case 17:
                hymn = new IngomaYokubingelelaUMbhishopiFragment();
                break;
            case 18:
                hymn = new INkosiUJesuYakhulumaYathiFragment();
                break;
            case 19:
                // Cases 19 and 20 run against class-name order. Sorting them by name would swap
                // which hymn appears under each title, unless the titles array is reordered the
                // same way.
                hymn = new JabulaniENkosiniFragment();
                break;
            case 20:
                hymn = new JabulaEbutsheniFragment();
                break;
            case 21:
                hymn = new KabakubongeNkulunkuluFragment();
                break;
            case 22:
                // Cases 22 and 23 are likewise reversed against their class names. A reorder here
                // must be made in the titles array too, or each hymn would appear under the
                // other's title.
                hymn = new KadeSingabakhoJesuNkosiYethuFragment();
                break;
            case 23:
                hymn = new KadeSengimlahlileUsathaneFragment();
                break;
            case 24:
                hymn = new KasimdumiseniUNkulunkuluFragment();
                break;
            case 25:
                hymn = new KawudunyisweNkulunkuluFragment();
                break;
            case 26:
                hymn = new KayibongweFragment();
                break;
            case 27:
                hymn = new KulelizweLenjabuloFragment();
                break;
            case 28:
                hymn = new LaphoInhliziyoYamiFragment();
                break;
            case 29:
                hymn = new LinaBandlaLeAfrikaFragment();
                break;
            case 30:
                hymn = new MdumiseniLimbabazeFragment();
                break;
            case 31:
                // Cases 31 and 32 differ only after their shared prefix and do not follow name
                // order. Keep their numbers tied to the array indexes when editing nearby cases.
                hymn = new NankumuziOyiNgcweleFragment();
                break;
            case 32:
                hymn = new NankumuziOqinileyoFragment();
                break;
            case 33:
                hymn = new NantuUthandoFragment();
                break;
            case 34:
                hymn = new NantukeUthandoFragment();
                break;
            case 35:
                hymn = new NgiphaLamiFragment();
                break;
            case 36:
                hymn = new NgiyakubongaNkosi2Fragment();
                break;
            case 37:
                hymn = new NgiyakukhulekaFragment();
                break;
            case 38:
                hymn = new NgiyaphakamisaFragment();
                break;
            case 39:
                hymn = new NhliziyoYamiKhumbulaKonkeFragment();
                break;
            case 40:
                hymn = new NkosiBusisaIBandlaFragment();
                break;
            case 41:
                hymn = new NkosiNgenzeNgibeLinxusaFragment();
                break;
            case 42:
                hymn = new NkosiNkulunkuluQinisaAbantuFragment();
                break;
            case 43:
                // Case 43 is the longer of two names with the same prefix and still comes before
                // case 44. Inserting a hymn anywhere above this point shifts both numbers, and
                // every later case, up by one.
                hymn = new NkosiSiyakubongaSomandlaFragment();
                break;
            case 44:
                hymn = new NkosiSiyakubongaFragment();
                break;
            case 45:
                hymn = new NkulunkuluBaba2Fragment();
                break;
            case 46:
                hymn = new NkulunkuluGuguLethuFragment();
                break;
            case 47:
                hymn = new NqayiNqayiFragment();
                break;
            case 48:
                hymn = new SihlabeleSikhulekaSithiFragment();
                break;
            case 49:
                hymn = new SimoniKaJonaFragment();
                break;
            case 50:
                hymn = new SithiBayetheFragment();
                break;
            case 51:
                // Cases 51 and 52 break class-name order as well. Their numbers come from where
                // the titles sit in the array, not from their spelling.
                hymn = new SiyakubongaSikudumisaFragment();
                break;
            case 52:
                hymn = new SiyabongaNkosiFragment();
                break;
            case 53:
                hymn = new ThembaINkosiMphefumuloWamiFragment();
                break;
            case 54:
                hymn = new UbagcineKuhleFragment();
                break;
            case 55:
                hymn = new UJesuUyanginakekelaFragment();
                break;
            case 56:
                hymn = new UJesuWabafelaAbantuFragment();
                break;
            case 57:
                // Case 57 comes before case 58 even though its class name sorts after it.
                // Appending a new hymn means adding case 59 only if its title is appended as the
                // array's 60th entry.
                hymn = new YiloloUkholoLwethuFragment();
                break;
            case 58:
                // This is the highest case. Any page index above 58 that getCount allows ends with
                // a null return.
                hymn = new UngikhumbuleNkosiFragment();
                break;
        }

        // No fragment is kept here. The base class holds built pages itself and calls getItem only
        // for positions it does not currently hold, so each call must return a new instance.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 59 entries to line up with cases 0 to 58.
     */
    @Override
    public int getCount() {
        // The count is read fresh on every call. For example, with 60 titles, page 59 would call
        // getItem(59), match no case and receive null. With 58 titles, case 58 could never be
        // reached.
        return NdebeleHymnNamesData.ezenhlobonhlobo.length;
    }
}
