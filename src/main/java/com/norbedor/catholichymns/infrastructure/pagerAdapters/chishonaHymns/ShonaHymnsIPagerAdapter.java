/*
 * Supplies the pages of a swipeable view of the chiShona hymns whose titles start with I, with
 * each position creating the fragment of one hymn. Control runs from the pager to getCount, which
 * reads the length of ShonaHymnNamesData.shonaHymnNamesI, and then to getItem for each position
 * the pager needs, from 0 to that length minus one. The switch in getItem and the titles array are
 * kept in step only by their shared index order; nothing in the code checks it.
 * FragmentStatePagerAdapter owns the created fragments and saves the state of pages it destroys.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IbvaiMayeukaMashokoAyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IchiNdichoChipiyaniso2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IchiNdichoChipiyanisoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IdaTenziMwariWakoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IgnasioMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaSangano2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaSanganoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaiNomufaroKristoWakanunuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbaiRwiyoRwokurumbidzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbiraiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImbiraiTenziImiVanhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiAmaiMariaMakakomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMakachenaMopenyaSezuvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMakaraviraTsitsiDzaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMakatiPanaVaviriKanaVatatuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMamboMuripo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMamboMuripoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMuchagamuchiraSimba2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMuchagamuchiraSimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMuriMunyuWapasiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMwariMuneNgoniFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMwariNdimiMwariWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiMwariNdinzwireiNyashaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiNdimiMogaMunaMasimbaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiRumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiTenziNdichengetei2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiTenziNdichengeteiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiVaromboMakakomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ImiYesuMakatiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniMariaNdinodaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdiniChiedza2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdiniChiedzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdiniMuhwainiWechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdinokurumbidzaiMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IniNdinokurumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.InzwaiKuchemaKwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiMwariImiMhuriDzavanhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiRutendo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiRutendoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpaiRutendoKunaMamboWakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IpapoMwariAripowoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IsimbaRanguMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IsuToseTimhuliYenuMwaliFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.ItaiZvoseZvaanokuudzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiNetsitsiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiNomwoyoMurefuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiNorufaroHamaDzanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IvaiVaitiriVeshokoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IweDenga2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IweDengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IweDengaNaisaDovaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IyeAgotikanganwirawoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.IyeAnouyaMuzitaRamamboFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter I: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesI.
 */
public class ShonaHymnsIPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsIPagerAdapter(@NonNull FragmentManager fm) {
        // With only the manager supplied, the base class decides which pages stay alive and which
        // are destroyed with their state saved for later restoring.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 52.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // The null start value is what getItem returns when the switch matches nothing; for
        // example, position 53 leaves it null.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesI, because getCount reads that array.
        switch (position) {
            // A new fragment is created on every call, because the base adapter calls getItem only
            // when no fragment exists for that position. This happens on first display and again
            // after a page that was destroyed off screen comes back into range. A recreated page
            // gets its saved state applied by the base adapter, not by this method.
            case 0:
                hymn = new IbvaiMayeukaMashokoAyaFragment();
                break;
            // The plain title is at index 1 and its "2" variant at index 2. The same
            // plain-then-numbered order holds for every pair below, so the titles array must list
            // each pair the same way.
            case 1:
                hymn = new IchiNdichoChipiyanisoFragment();
                break;
            case 2:
                hymn = new IchiNdichoChipiyaniso2Fragment();
                break;
            case 3:
                hymn = new IdaTenziMwariWakoFragment();
                break;
            case 4:
                hymn = new IgnasioMusandeFragment();
                break;
            // The imports list ImbaSangano2Fragment before ImbaSanganoFragment, but the switch
            // puts the plain one first at 5 and the variant at 6. The cases follow the titles
            // array, not import order.
            case 5:
                hymn = new ImbaSanganoFragment();
                break;
            case 6:
                hymn = new ImbaSangano2Fragment();
                break;
            case 7:
                hymn = new ImbaiNomufaroKristoWakanunuraFragment();
                break;
            case 8:
                hymn = new ImbaiRwiyoRwokurumbidzaFragment();
                break;
            case 9:
                hymn = new ImbiraiMamboFragment();
                break;
            case 10:
                hymn = new ImbiraiTenziImiVanhuFragment();
                break;
            case 11:
                hymn = new ImiAmaiMariaMakakomborerwaFragment();
                break;
            case 12:
                hymn = new ImiMakachenaMopenyaSezuvaFragment();
                break;
            case 13:
                hymn = new ImiMakaraviraTsitsiDzaTenziFragment();
                break;
            case 14:
                hymn = new ImiMakatiPanaVaviriKanaVatatuFragment();
                break;
            // This is one of several such pairs: 15 and 16 here, then 17 and 18, 25 and 26, 30 and
            // 31, and 33 and 34. Swapping either member of a pair in the titles array would attach
            // each title to the other hymn.
            case 15:
                hymn = new ImiMamboMuripoFragment();
                break;
            case 16:
                hymn = new ImiMamboMuripo2Fragment();
                break;
            case 17:
                hymn = new ImiMuchagamuchiraSimbaFragment();
                break;
            case 18:
                hymn = new ImiMuchagamuchiraSimba2Fragment();
                break;
            case 19:
                hymn = new ImiMuriMunyuWapasiFragment();
                break;
            case 20:
                hymn = new ImiMwariMuneNgoniFragment();
                break;
            case 21:
                hymn = new ImiMwariNdimiMwariWanguFragment();
                break;
            case 22:
                hymn = new ImiMwariNdinzwireiNyashaFragment();
                break;
            case 23:
                hymn = new ImiNdimiMogaMunaMasimbaFragment();
                break;
            case 24:
                hymn = new ImiRumbidzaiMamboFragment();
                break;
            case 25:
                hymn = new ImiTenziNdichengeteiFragment();
                break;
            case 26:
                hymn = new ImiTenziNdichengetei2Fragment();
                break;
            case 27:
                hymn = new ImiVaromboMakakomborerwaFragment();
                break;
            case 28:
                hymn = new ImiYesuMakatiFragment();
                break;
            case 29:
                hymn = new IniMariaNdinodaFragment();
                break;
            case 30:
                hymn = new IniNdiniChiedzaFragment();
                break;
            case 31:
                hymn = new IniNdiniChiedza2Fragment();
                break;
            case 32:
                hymn = new IniNdiniMuhwainiWechokwadiFragment();
                break;
            case 33:
                hymn = new IniNdinokurumbidzaiMamboFragment();
                break;
            case 34:
                hymn = new IniNdinokurumbidzaiMambo2Fragment();
                break;
            case 35:
                hymn = new InzwaiKuchemaKwanguFragment();
                break;
            case 36:
                hymn = new IpaiMwariImiMhuriDzavanhuFragment();
                break;
            // Three related titles run in order: 37 is the plain hymn, 38 its "2" variant, and 39
            // the longer title. The longer title sits after the numbered variant because the order
            // follows the titles array.
            case 37:
                hymn = new IpaiRutendoFragment();
                break;
            case 38:
                hymn = new IpaiRutendo2Fragment();
                break;
            case 39:
                hymn = new IpaiRutendoKunaMamboWakanakaFragment();
                break;
            case 40:
                hymn = new IpapoMwariAripowoFragment();
                break;
            case 41:
                hymn = new IsimbaRanguMamboFragment();
                break;
            case 42:
                hymn = new IsuToseTimhuliYenuMwaliFragment();
                break;
            case 43:
                hymn = new ItaiZvoseZvaanokuudzaiFragment();
                break;
            case 44:
                hymn = new IvaiNetsitsiMwariFragment();
                break;
            case 45:
                hymn = new IvaiNomwoyoMurefuFragment();
                break;
            case 46:
                hymn = new IvaiNorufaroHamaDzanguFragment();
                break;
            case 47:
                hymn = new IvaiVaitiriVeshokoFragment();
                break;
            // As with 37 to 39, the plain title is at 48 and its "2" variant at 49. The longer
            // IweDenga title then follows at 50.
            case 48:
                hymn = new IweDengaFragment();
                break;
            case 49:
                hymn = new IweDenga2Fragment();
                break;
            case 50:
                hymn = new IweDengaNaisaDovaFragment();
                break;
            case 51:
                hymn = new IyeAgotikanganwirawoFragment();
                break;
            // This is the highest case. With 53 titles, getCount returns 53 and the pager requests
            // positions 0 to 52, so this is the last page shown.
            case 52:
                hymn = new IyeAnouyaMuzitaRamamboFragment();
                break;
        }

        // The returned fragment is handed to the base adapter, which attaches it through the
        // FragmentManager. A null result happens only for positions outside every case.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 53 entries to line up with cases 0 to 52.
     */
    @Override
    public int getCount() {
        return ShonaHymnNamesData.shonaHymnNamesI.length;
    }
}
