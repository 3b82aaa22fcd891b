/*
 * Supplies one page per chiShona hymn title that starts with V, creating each hymn fragment only
 * when the pager asks for it. The base FragmentStatePagerAdapter reads getCount to learn how many
 * pages there are. It requests positions 0 up to one less than that count from getItem and
 * attaches the results through the FragmentManager passed to the constructor. The switch in
 * getItem and the shonaHymnNamesV array are maintained separately but must agree position by
 * position, since the array sets the count and the switch sets the content. No state is kept
 * between calls, so any position can be rebuilt at any time.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VaPristeVadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VaPristiNgavafareFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VadikanwiNgatidaneFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VafiriRumbidzaiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VafiriVechitenderoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VagandamiVarwiKwavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VaitiriVeshokoRaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakachinguraMamboVachitiHosanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakachinguraMamboVanhuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfeko5Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakagoveranaZvipfekoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.Vakakomborerwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaHavoVakakokwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakachenaPamwoyo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakachenaPamwoyo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakachenaPamwoyoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakakokwaHavoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVakakokwaKumabikoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVaneNzaraNenyota2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVaneNzaraNenyotaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakakomborerwaVaromboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.Vakanyanyokomborerwa2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakanyanyokomborerwaAvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakanyanyokomborerwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakaruramaVanogara2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakaruramaVanogara3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakaruramaVanogaraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakatiVamurovereraPachipiyanisoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakazozivaYesuPakumeduraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakudziweBabaNoMwanakomanaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VakudziweMwariBabaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanaUyaiMuoneMwanaWakanakisaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanaVaMwariTariraiKunaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanaVeAfricaMakafiraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VangereNavaSandeMumususukidzeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VangereVaMwariOmberaiKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VangereVadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuMoseChigadziriraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVaMwariVongaiTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVazhinjiVakachinguraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVazhinjiVakachinguraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziRwangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziRwangu3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanhuVorudziRwanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanokushwaMuvhuRakanakaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanopupuriraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanopupuriraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VanyaiVokutangaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VapostoriVasandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VapristeNgavafareFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VariPanoYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VavaPanoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VechizvarwaMakadaidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VimbaNaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VirigoMutsveneKwaziwaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VoseVachazivaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.VoseVanobvumaKutungamirirwaFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter V: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesV.
 */
public class ShonaHymnsVPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsVPagerAdapter(@NonNull FragmentManager fm) {
        // Choosing the one-argument base constructor leaves the adapter in
        // BEHAVIOR_SET_USER_VISIBLE_HINT mode. Neighbouring pages the pager keeps alive are
        // resumed alongside the current one and are told they are hidden through
        // setUserVisibleHint(false).
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 61.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // This null survives to the return whenever position matches none of the cases, because
        // the switch has no default branch.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesV, because getCount reads that array.
        switch (position) {
            // VadikanwiNgatidaneFragment takes position 0, even though the imports list
            // VaPristeVadiwaFragment and VaPristiNgavafareFragment before it. The switch places
            // those two at 53 and 54, so the import order gives no guide to case numbers.
            case 0:
                hymn = new VadikanwiNgatidaneFragment();
                // Dropping this break would let position 0 fall into case 1, where hymn would be
                // replaced with VafiriRumbidzaiMamboFragment. Both of the first two pages would
                // then show that hymn.
                break;
            case 1:
                hymn = new VafiriRumbidzaiMamboFragment();
                break;
            case 2:
                hymn = new VafiriVechitenderoFragment();
                break;
            case 3:
                hymn = new VagandamiVarwiKwavoFragment();
                break;
            case 4:
                hymn = new VaitiriVeshokoRaMwariFragment();
                break;
            case 5:
                hymn = new VakachinguraMamboVachitiHosanaFragment();
                break;
            case 6:
                hymn = new VakachinguraMamboVanhuFragment();
                break;
            // The plain VakagoveranaZvipfekoFragment takes 7, and its 2 to 5 variants follow at 8
            // to 11. The result is five consecutive pages, each needing its own title at the same
            // index.
            case 7:
                hymn = new VakagoveranaZvipfekoFragment();
                break;
            case 8:
                hymn = new VakagoveranaZvipfeko2Fragment();
                break;
            case 9:
                hymn = new VakagoveranaZvipfeko3Fragment();
                break;
            case 10:
                hymn = new VakagoveranaZvipfeko4Fragment();
                break;
            case 11:
                hymn = new VakagoveranaZvipfeko5Fragment();
                break;
            // Positions 12 to 22 all hold hymns whose class names begin with Vakakomborerwa.
            // VakakomborerwaHavoVakakokwaFragment at 14 and VakakomborerwaVakakokwaHavoFragment at
            // 18 use the same words in a different order. They are distinct classes, and swapping
            // their cases would swap their pages.
            case 12:
                hymn = new VakakomborerwaFragment();
                break;
            case 13:
                hymn = new Vakakomborerwa2Fragment();
                break;
            case 14:
                hymn = new VakakomborerwaHavoVakakokwaFragment();
                break;
            case 15:
                hymn = new VakakomborerwaVakachenaPamwoyoFragment();
                break;
            case 16:
                hymn = new VakakomborerwaVakachenaPamwoyo2Fragment();
                break;
            case 17:
                hymn = new VakakomborerwaVakachenaPamwoyo3Fragment();
                break;
            case 18:
                hymn = new VakakomborerwaVakakokwaHavoFragment();
                break;
            case 19:
                hymn = new VakakomborerwaVakakokwaKumabikoFragment();
                break;
            case 20:
                hymn = new VakakomborerwaVaneNzaraNenyotaFragment();
                break;
            case 21:
                hymn = new VakakomborerwaVaneNzaraNenyota2Fragment();
                break;
            case 22:
                hymn = new VakakomborerwaVaromboFragment();
                break;
            case 23:
                hymn = new VakanyanyokomborerwaFragment();
                break;
            case 24:
                hymn = new Vakanyanyokomborerwa2Fragment();
                break;
            case 25:
                hymn = new VakanyanyokomborerwaAvoFragment();
                break;
            case 26:
                hymn = new VakaruramaVanogaraFragment();
                break;
            case 27:
                hymn = new VakaruramaVanogara2Fragment();
                break;
            case 28:
                hymn = new VakaruramaVanogara3Fragment();
                break;
            case 29:
                hymn = new VakatiVamurovereraPachipiyanisoFragment();
                break;
            case 30:
                hymn = new VakazozivaYesuPakumeduraFragment();
                break;
            case 31:
                hymn = new VakudziweBabaNoMwanakomanaFragment();
                break;
            case 32:
                hymn = new VakudziweMwariBabaFragment();
                break;
            // The Vana hymns fill 33 to 35, the Vangere hymns 36 to 38 and the Vanhu hymns 39 to
            // 46. Adding a hymn in any of these groups shifts every case after it by one.
            case 33:
                hymn = new VanaUyaiMuoneMwanaWakanakisaFragment();
                break;
            case 34:
                hymn = new VanaVaMwariTariraiKunaMwariFragment();
                break;
            case 35:
                hymn = new VanaVeAfricaMakafiraYesuFragment();
                break;
            case 36:
                hymn = new VangereNavaSandeMumususukidzeFragment();
                break;
            // VangereVadiwaFragment is at 37 and VangereVaMwariFragment at 38, the reverse of
            // their import order. Moving either case without moving its title would pair each page
            // with the other's title.
            case 37:
                hymn = new VangereVadiwaFragment();
                break;
            case 38:
                hymn = new VangereVaMwariOmberaiKudengaFragment();
                break;
            case 39:
                hymn = new VanhuMoseChigadziriraiFragment();
                break;
            case 40:
                hymn = new VanhuVaMwariVongaiTenziFragment();
                break;
            case 41:
                hymn = new VanhuVazhinjiVakachinguraMamboFragment();
                break;
            case 42:
                hymn = new VanhuVazhinjiVakachinguraMambo2Fragment();
                break;
            // VanhuVorudziFragment at 43 is a different class from the VanhuVorudziRwangu plain, 2
            // and 3 fragments at 44, 45 and 46.
            case 43:
                hymn = new VanhuVorudziFragment();
                break;
            case 44:
                hymn = new VanhuVorudziRwanguFragment();
                break;
            case 45:
                hymn = new VanhuVorudziRwangu2Fragment();
                break;
            case 46:
                hymn = new VanhuVorudziRwangu3Fragment();
                break;
            case 47:
                hymn = new VanokushwaMuvhuRakanakaFragment();
                break;
            case 48:
                hymn = new VanopupuriraMamboFragment();
                break;
            case 49:
                hymn = new VanopupuriraMambo2Fragment();
                break;
            case 50:
                hymn = new VanyaiVokutangaFragment();
                break;
            case 51:
                hymn = new VapostoriVasandeFragment();
                break;
            // Positions 52, 53 and 54 hold VapristeNgavafareFragment, VaPristeVadiwaFragment and
            // VaPristiNgavafareFragment. Their names differ only in letter case or a single
            // letter, so each case must point at exactly the class shown.
            case 52:
                hymn = new VapristeNgavafareFragment();
                break;
            case 53:
                hymn = new VaPristeVadiwaFragment();
                break;
            case 54:
                hymn = new VaPristiNgavafareFragment();
                break;
            case 55:
                hymn = new VariPanoYesuFragment();
                break;
            case 56:
                hymn = new VavaPanoMamboFragment();
                break;
            case 57:
                hymn = new VechizvarwaMakadaidzwaFragment();
                break;
            case 58:
                hymn = new VimbaNaMwariFragment();
                break;
            case 59:
                hymn = new VirigoMutsveneKwaziwaiFragment();
                break;
            case 60:
                hymn = new VoseVachazivaFragment();
                break;
            // This is the highest case, so the array needs a title at index 61 and none beyond it.
            // Adding a hymn after VoseVanobvumaKutungamirirwaFragment means a case 62 and a 63rd
            // title together.
            case 61:
                hymn = new VoseVanobvumaKutungamirirwaFragment();
                break;
        }

        // The fragment returned here is always a new instance. When a page scrolls back into range
        // after being dropped, FragmentStatePagerAdapter restores its saved state into the new
        // instance through setInitialSavedState before adding it.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 62 entries to line up with cases 0 to 61.
     */
    @Override
    public int getCount() {
        // ViewPager checks that this count matches the one it last saw and throws
        // IllegalStateException otherwise, unless notifyDataSetChanged was called. The array's
        // length must therefore not change while the adapter is attached.
        return ShonaHymnNamesData.shonaHymnNamesV.length;
    }
}
