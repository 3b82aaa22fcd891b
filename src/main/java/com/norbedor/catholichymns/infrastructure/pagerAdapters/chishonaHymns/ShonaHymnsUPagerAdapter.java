/*
 * Supplies one page per chiShona hymn title that starts with U, building the matching hymn
 * fragment when the pager needs it. The base FragmentStatePagerAdapter asks getCount how many
 * pages exist. It calls getItem only for positions below that count, then adds the returned
 * fragment through the FragmentManager given to the constructor. Two separate lists must stay in
 * step: the switch in getItem decides which fragment class each position gets, while the titles
 * array in ShonaHymnNamesData alone decides the page count. The adapter holds no fields of its
 * own, so what a page shows depends only on its position.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UchiraiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UchiraiMoseMamboAkwiraKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UkudzweMoyoWaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UkudzwePasiPoseMwoyoWaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UmamboHwedengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UmamboHwedengaNdohwepwereFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UmamboHwekudengaHungafananidzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UnoburukaKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UpenyuHwavatenderiVokutangaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UpenyuHweduNdimiMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UpfumiHwechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsatyaHakoUriMunhuWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UshamwariHwezvirokwazvoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsikuHwechirairoChokugumisiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsikuHwodaKuendaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UsikuUsandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UtatuUsandeKwazvoTinokupfugamiraiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaUyaMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaYesuChidoChanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiEmanuwereFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiImiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKurumudzaiVariPanoYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKuzopfugamiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKuzopfugamiraMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKuzopfugamiraMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiKwandiriImiMoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMamboYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMununuriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande4Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusande5Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaMusikiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiMweyaUyaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTiimbireHosiYedengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamire2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamire3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamireFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamireKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiTipfugamireMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiUyaiWadiwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiVatenderiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyaiYesuKunesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyoHakeAkatsungaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyoWamakatakuraWamukaMuguvaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuMuviriWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuMuviriWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiwoMugariroWavatenderiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiyeMufudziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiyeMwanakomanaWangu2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UyuNdiyeMwanakomanaWanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.UzororeMurugareFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter U: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesU.
 */
public class ShonaHymnsUPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsUPagerAdapter(@NonNull FragmentManager fm) {
        // The one-argument base constructor selects BEHAVIOR_SET_USER_VISIBLE_HINT. Pages kept
        // beside the current one are therefore resumed too, and they learn they are off screen
        // through setUserVisibleHint(false) rather than by being held at STARTED.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 53.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting from null matters because the switch has no default branch. A position with no
        // matching case falls straight through to the return and yields this value.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesU, because getCount reads that array.
        switch (position) {
            case 0:
                hymn = new UchiraiMoseFragment();
                // The break stops at this fragment. Without it, control would run on into case 1,
                // overwrite hymn with UchiraiMoseMamboAkwiraKudengaFragment and stop at that
                // case's break, so positions 0 and 1 would show the same hymn.
                break;
            case 1:
                hymn = new UchiraiMoseMamboAkwiraKudengaFragment();
                break;
            case 2:
                hymn = new UkudzweMoyoWaYesuFragment();
                break;
            case 3:
                hymn = new UkudzwePasiPoseMwoyoWaYesuFragment();
                break;
            // UmamboHwedengaFragment at 4 comes before UmamboHwedengaNdohwepwereFragment at 5,
            // whose name begins with the same words. They are separate classes and separate pages,
            // so each must keep its own case number.
            case 4:
                hymn = new UmamboHwedengaFragment();
                break;
            case 5:
                hymn = new UmamboHwedengaNdohwepwereFragment();
                break;
            case 6:
                hymn = new UmamboHwekudengaHungafananidzwaFragment();
                break;
            case 7:
                hymn = new UnoburukaKudengaFragment();
                break;
            case 8:
                hymn = new UpenyuHwavatenderiVokutangaFragment();
                break;
            case 9:
                hymn = new UpenyuHweduNdimiMamboFragment();
                break;
            case 10:
                hymn = new UpfumiHwechokwadiFragment();
                break;
            case 11:
                hymn = new UsatyaHakoUriMunhuWanguFragment();
                break;
            case 12:
                hymn = new UshamwariHwezvirokwazvoFragment();
                break;
            case 13:
                hymn = new UsikuHwechirairoChokugumisiraFragment();
                break;
            case 14:
                hymn = new UsikuHwodaKuendaFragment();
                break;
            case 15:
                hymn = new UsikuUsandeFragment();
                break;
            case 16:
                hymn = new UtatuUsandeKwazvoTinokupfugamiraiFragment();
                break;
            case 17:
                hymn = new UyaMweyaMusandeFragment();
                break;
            // Cases 17 to 19 hold the three hymns whose names begin with Uya and no i. The Uyai
            // run follows, from UyaiEmanuwereFragment at 20 to UyaiYesuKunesuFragment at 44, so a
            // new Uyai hymn shifts only positions from 20 upward.
            case 18:
                hymn = new UyaUyaMweyaMusandeFragment();
                break;
            case 19:
                hymn = new UyaYesuChidoChanguFragment();
                break;
            case 20:
                hymn = new UyaiEmanuwereFragment();
                break;
            case 21:
                hymn = new UyaiImiMoseFragment();
                break;
            case 22:
                hymn = new UyaiKurumudzaiVariPanoYesuFragment();
                break;
            case 23:
                hymn = new UyaiKuzopfugamiraFragment();
                break;
            // The case order is not the import order. The imports list
            // UyaiKuzopfugamiraMambo2Fragment before UyaiKuzopfugamiraMamboFragment, yet the plain
            // name takes 24 and the numbered one takes 25. Rearranging the cases to follow the
            // imports would swap those two pages against their titles.
            case 24:
                hymn = new UyaiKuzopfugamiraMamboFragment();
                break;
            case 25:
                hymn = new UyaiKuzopfugamiraMambo2Fragment();
                break;
            case 26:
                hymn = new UyaiKwandiriImiMoseFragment();
                break;
            case 27:
                hymn = new UyaiMamboYesuFragment();
                break;
            case 28:
                hymn = new UyaiMununuriFragment();
                break;
            // Positions 29 to 33 run UyaiMweyaMusandeFragment, then its 2, 3, 4 and 5 variants in
            // ascending number. These are five separate pages whose case numbers must match five
            // consecutive titles in the array.
            case 29:
                hymn = new UyaiMweyaMusandeFragment();
                break;
            case 30:
                hymn = new UyaiMweyaMusande2Fragment();
                break;
            case 31:
                hymn = new UyaiMweyaMusande3Fragment();
                break;
            case 32:
                hymn = new UyaiMweyaMusande4Fragment();
                break;
            case 33:
                hymn = new UyaiMweyaMusande5Fragment();
                break;
            case 34:
                hymn = new UyaiMweyaMusikiFragment();
                break;
            case 35:
                hymn = new UyaiMweyaUyaiFragment();
                break;
            case 36:
                hymn = new UyaiTiimbireHosiYedengaFragment();
                break;
            case 37:
                hymn = new UyaiTipfugamireFragment();
                break;
            case 38:
                hymn = new UyaiTipfugamire2Fragment();
                break;
            case 39:
                hymn = new UyaiTipfugamire3Fragment();
                break;
            case 40:
                hymn = new UyaiTipfugamireKristoFragment();
                break;
            case 41:
                hymn = new UyaiTipfugamireMamboFragment();
                break;
            case 42:
                hymn = new UyaiUyaiWadiwaFragment();
                break;
            case 43:
                hymn = new UyaiVatenderiFragment();
                break;
            case 44:
                hymn = new UyaiYesuKunesuFragment();
                break;
            case 45:
                hymn = new UyoHakeAkatsungaFragment();
                break;
            case 46:
                hymn = new UyoWamakatakuraWamukaMuguvaFragment();
                break;
            // UyuMuviriWanguFragment and its 2 variant keep the same plain-then-numbered order at
            // 47 and 48. UyuNdiyeMwanakomanaWanguFragment follows the same order at 51 and 52.
            case 47:
                hymn = new UyuMuviriWanguFragment();
                break;
            case 48:
                hymn = new UyuMuviriWangu2Fragment();
                break;
            case 49:
                hymn = new UyuNdiwoMugariroWavatenderiFragment();
                break;
            case 50:
                hymn = new UyuNdiyeMufudziFragment();
                break;
            case 51:
                hymn = new UyuNdiyeMwanakomanaWanguFragment();
                break;
            case 52:
                hymn = new UyuNdiyeMwanakomanaWangu2Fragment();
                break;
            // Inserting a hymn in the middle means renumbering every later case. For example, a
            // new hymn placed at 10 pushes UpfumiHwechokwadiFragment to 11 and this last case to
            // 54. Its title has to go in at index 10 of shonaHymnNamesU at the same time.
            case 53:
                hymn = new UzororeMurugareFragment();
                break;
        }

        // A new fragment is built on every call. FragmentStatePagerAdapter drops pages that move
        // out of the kept range and calls getItem again when they come back. Before adding the new
        // instance, it hands over any state it saved for that position through
        // setInitialSavedState.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 54 entries to line up with cases 0 to 53.
     */
    @Override
    public int getCount() {
        // ViewPager compares this value with the count it last saw and throws
        // IllegalStateException when they differ without a notifyDataSetChanged call. The array's
        // length should therefore stay fixed while a pager is using this adapter.
        return ShonaHymnNamesData.shonaHymnNamesU.length;
    }
}
