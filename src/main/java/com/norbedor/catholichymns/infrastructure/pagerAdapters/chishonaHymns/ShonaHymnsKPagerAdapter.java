/*
 * Supplies the pages of a swipeable list of the K hymns to a ViewPager through the
 * FragmentStatePagerAdapter contract. The pager first asks getCount, which answers with the length
 * of ShonaHymnNamesData.shonaHymnNamesK. It then calls getItem for each position it needs, which
 * builds one hymn fragment per position from a fixed switch over cases 0 to 70. The titles array
 * and the switch are kept apart, so they agree only while both list the same hymns in the same
 * order and at the same length. The adapter holds no fields; the base class keeps the live pages
 * and their saved state.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KakavadzanaiNavanokakavadzanaNeniTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaMuinoRudoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTakafaPamweNaKristo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTakafaPamweNaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTakafaPamweNayeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichidyaMuviriWaMambo2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichidyaMuviriWaMambo3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichidyaMuviriWaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KanaTichigamuchiraYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KareKwakangaKusinaChiedzaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KareKwakangaKusinaChiedzaMunyikaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KoMunotambudzikaNemhosvaYeyiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KoRubatsiroRwanguRwuchabvepiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KomboreraiwoVaberekiVanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KotamiraiMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkakwiraKudengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkamukaMuvafi2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkamukaMuvafiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkanunuraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkanunuraVanhuVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAkatiKunaVadzidziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAnokundaAnotongaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoAriIyeOgaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboMununuriTinokurumbidzaiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboWembiri2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMamboWembiriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoMufudziWavanhuVoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoNdiyeMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoNdiyeMukundiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoWakangopiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoWakanunuraVanhuVakeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KristoWakazvipiraKamweCheteFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KudzaiYesuImiVanaVoseFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KudzunikaAkuveEkaXikwembuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuitiraMwariWechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KukumbiriraSanganoGuruRaMaBhishopiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KunakaKwaMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KunyangeZvakadaroNdichitamburaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KunyangweZvinoTenziAnotiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuomberaNokufaraKwaunganaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KupindukaKwaPauro2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KupindukaKwaPauroFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KupindukaKwaPauroMupositoriFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutendaKuburitswaMunjodziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutendaKuvaNechokwadiFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutendesekaKwavaPristeMunaKristoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutiImiMuveZvapupuZvanguFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutiMuveVamweNaTenziFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutongwaKukuruKwokupedzisiraFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutsungaPanaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutumwaKwavadzidziNaYesuFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KutyaMwariPakuyedzwaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuvimbaNaTenziMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KuzotiYesuAgaraPasiMugomoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiHosiSande2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiHosiSande3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiHosiSandeFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVaMwari2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVaMwari3Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaiVeduFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMaria2Fragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMariaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMariaMuzereGirasiyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMariyaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiMukombeWoruponesoFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiNyenyedziYedengaFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiYesuMamboFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.KwaziwaiYesuWanguFragment;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;

/**
 * Pages of the chiShona hymns under the letter K: page n is the hymn whose title is at index n of
 * ShonaHymnNamesData.shonaHymnNamesK.
 */
public class ShonaHymnsKPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The FragmentManager passed in owns the hymn pages this adapter creates.
     */
    public ShonaHymnsKPagerAdapter(@NonNull FragmentManager fm) {
        // Only the manager is passed, so the base class uses its default behaviour, in which page
        // visibility is signalled through setUserVisibleHint. Because the base class is the
        // state-saving variant, a page that moves beyond the pager's off-screen range is removed
        // and only its saved state is kept. That holds memory to the few pages around the current
        // one rather than all 71.
        super(fm);
    }

    /**
     * This returns null for any position outside 0 to 70.
     */
    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Starting from null means a position with no matching case passes through the switch
        // untouched and comes back as null. The pager asks only for positions below getCount, so
        // this happens only if shonaHymnNamesK grows past 71 entries without a matching case being
        // added.
        Fragment hymn = null;

        // Each case number must equal the index of the same hymn's title in
        // ShonaHymnNamesData.shonaHymnNamesK, because getCount reads that array.
        switch (position) {
            // The base class calls getItem only when it holds no page for a position, for example
            // on first display or when the user swipes back to a page it removed earlier. Each
            // call therefore creates a new fragment, and the base class then applies any state it
            // saved for that position before adding it.
            case 0:
                hymn = new KakavadzanaiNavanokakavadzanaNeniTenziFragment();
                // Every case ends with break because Java switch cases fall through: without this
                // one, position 0 would run on into case 1 and come back as KanaMuinoRudoFragment,
                // so the first title would open the second hymn.
                break;
            case 1:
                hymn = new KanaMuinoRudoFragment();
                break;
            case 2:
                // Position 2 is the plain KanaTakafaPamweNaKristoFragment and position 3 is its 2
                // variant, the opposite of the import list, which puts the numbered class first;
                // the import order has no bearing on the pages.
                hymn = new KanaTakafaPamweNaKristoFragment();
                break;
            case 3:
                hymn = new KanaTakafaPamweNaKristo2Fragment();
                break;
            case 4:
                hymn = new KanaTakafaPamweNayeFragment();
                break;
            case 5:
                hymn = new KanaTichidyaMuviriWaMamboFragment();
                break;
            case 6:
                hymn = new KanaTichidyaMuviriWaMambo2Fragment();
                break;
            case 7:
                hymn = new KanaTichidyaMuviriWaMambo3Fragment();
                break;
            case 8:
                hymn = new KanaTichigamuchiraYesuFragment();
                break;
            case 9:
                // Positions 9 and 10 place the longer KareKwakangaKusinaChiedzaMunyikaFragment
                // before KareKwakangaKusinaChiedzaFragment, so the order is not by class name.
                // Sorting these cases alphabetically would swap the two pages while the titles
                // array stays as it is.
                hymn = new KareKwakangaKusinaChiedzaMunyikaFragment();
                break;
            case 10:
                hymn = new KareKwakangaKusinaChiedzaFragment();
                break;
            case 11:
                hymn = new KoMunotambudzikaNemhosvaYeyiFragment();
                break;
            case 12:
                hymn = new KoRubatsiroRwanguRwuchabvepiFragment();
                break;
            case 13:
                hymn = new KomboreraiwoVaberekiVanguFragment();
                break;
            case 14:
                hymn = new KotamiraiMwariFragment();
                break;
            case 15:
                hymn = new KristoAkakwiraKudengaFragment();
                break;
            case 16:
                hymn = new KristoAkamukaMuvafiFragment();
                break;
            case 17:
                hymn = new KristoAkamukaMuvafi2Fragment();
                break;
            case 18:
                // The same holds at 18 and 19: KristoAkanunuraVanhuVakeFragment comes before the
                // shorter KristoAkanunuraFragment, and each must keep the index of its own title.
                hymn = new KristoAkanunuraVanhuVakeFragment();
                break;
            case 19:
                hymn = new KristoAkanunuraFragment();
                break;
            case 20:
                hymn = new KristoAkatiKunaVadzidziFragment();
                break;
            case 21:
                hymn = new KristoAnokundaAnotongaFragment();
                break;
            case 22:
                hymn = new KristoAriIyeOgaMamboFragment();
                break;
            case 23:
                hymn = new KristoMamboFragment();
                break;
            case 24:
                hymn = new KristoMamboMununuriTinokurumbidzaiFragment();
                break;
            case 25:
                hymn = new KristoMamboWembiriFragment();
                break;
            case 26:
                hymn = new KristoMamboWembiri2Fragment();
                break;
            case 27:
                hymn = new KristoMufudziWavanhuVoseFragment();
                break;
            case 28:
                hymn = new KristoNdiyeMamboFragment();
                break;
            case 29:
                hymn = new KristoNdiyeMukundiFragment();
                break;
            case 30:
                hymn = new KristoTenziFragment();
                break;
            case 31:
                hymn = new KristoWakangopiraFragment();
                break;
            case 32:
                hymn = new KristoWakanunuraVanhuVakeFragment();
                break;
            case 33:
                hymn = new KristoWakazvipiraKamweCheteFragment();
                break;
            case 34:
                // Every position from 0 to 70 has exactly one case, with no gaps. As a result, the
                // switch yields a fragment for the whole range getCount reports while the array
                // holds 71 titles.
                hymn = new KudzaiYesuImiVanaVoseFragment();
                break;
            case 35:
                hymn = new KudzunikaAkuveEkaXikwembuFragment();
                break;
            case 36:
                hymn = new KuitiraMwariWechokwadiFragment();
                break;
            case 37:
                hymn = new KukumbiriraSanganoGuruRaMaBhishopiFragment();
                break;
            case 38:
                hymn = new KunakaKwaMamboFragment();
                break;
            case 39:
                hymn = new KunyangeZvakadaroNdichitamburaFragment();
                break;
            case 40:
                hymn = new KunyangweZvinoTenziAnotiFragment();
                break;
            case 41:
                hymn = new KuomberaNokufaraKwaunganaFragment();
                break;
            case 42:
                hymn = new KupindukaKwaPauroFragment();
                break;
            case 43:
                // Cases 42 to 44 put the 2 variant of KupindukaKwaPauro between the plain class
                // and the longer Mupositori class, so a numbered variant does not always come last
                // in its group.
                hymn = new KupindukaKwaPauro2Fragment();
                break;
            case 44:
                hymn = new KupindukaKwaPauroMupositoriFragment();
                break;
            case 45:
                hymn = new KutendaKuburitswaMunjodziFragment();
                break;
            case 46:
                hymn = new KutendaKuvaNechokwadiFragment();
                break;
            case 47:
                hymn = new KutendesekaKwavaPristeMunaKristoFragment();
                break;
            case 48:
                hymn = new KutiImiMuveZvapupuZvanguFragment();
                break;
            case 49:
                hymn = new KutiMuveVamweNaTenziFragment();
                break;
            case 50:
                hymn = new KutongwaKukuruKwokupedzisiraFragment();
                break;
            case 51:
                hymn = new KutsungaPanaMwariFragment();
                break;
            case 52:
                hymn = new KutumwaKwavadzidziNaYesuFragment();
                break;
            case 53:
                hymn = new KutyaMwariPakuyedzwaFragment();
                break;
            case 54:
                hymn = new KuvimbaNaTenziMwariFragment();
                break;
            case 55:
                hymn = new KuzotiYesuAgaraPasiMugomoFragment();
                break;
            case 56:
                // Positions 56 to 58 are three variants in a row. Suppose a fourth title is
                // inserted at index 59 of the array but the cases are left alone. The new title
                // then opens KwaziwaiMaiVaMwariFragment, each later title opens the hymn of the
                // title after it, and position 71 returns null. Every case from 59 up must
                // therefore be renumbered by one along with the insert.
                hymn = new KwaziwaiHosiSandeFragment();
                break;
            case 57:
                hymn = new KwaziwaiHosiSande2Fragment();
                break;
            case 58:
                hymn = new KwaziwaiHosiSande3Fragment();
                break;
            case 59:
                hymn = new KwaziwaiMaiVaMwariFragment();
                break;
            case 60:
                hymn = new KwaziwaiMaiVaMwari2Fragment();
                break;
            case 61:
                hymn = new KwaziwaiMaiVaMwari3Fragment();
                break;
            case 62:
                hymn = new KwaziwaiMaiVeduFragment();
                break;
            case 63:
                hymn = new KwaziwaiMariaFragment();
                break;
            case 64:
                hymn = new KwaziwaiMaria2Fragment();
                break;
            case 65:
                // Positions 65 and 66 put KwaziwaiMariyaFragment before
                // KwaziwaiMariaMuzereGirasiyaFragment, again an order set by the titles array
                // rather than by spelling.
                hymn = new KwaziwaiMariyaFragment();
                break;
            case 66:
                hymn = new KwaziwaiMariaMuzereGirasiyaFragment();
                break;
            case 67:
                hymn = new KwaziwaiMukombeWoruponesoFragment();
                break;
            case 68:
                hymn = new KwaziwaiNyenyedziYedengaFragment();
                break;
            case 69:
                hymn = new KwaziwaiYesuMamboFragment();
                break;
            case 70:
                // Case 70 is the last: with 71 titles getCount returns 71, so the highest position
                // the pager asks for is 70. Adding a hymn at the end needs both a case 71 here and
                // a 72nd title.
                hymn = new KwaziwaiYesuWanguFragment();
                break;
        }

        // The fragment is handed back without being stored. The base class tracks it against its
        // position and later destroys it, so this adapter never needs to look it up again.
        return hymn;
    }

    /**
     * The page count comes from the titles array, not from the switch. The array therefore must
     * have exactly 71 entries to line up with cases 0 to 70.
     */
    @Override
    public int getCount() {
        // ViewPager compares this value with the count it recorded at the last
        // notifyDataSetChanged and throws an IllegalStateException when they differ. The array's
        // length therefore must not change while the adapter is attached unless that call follows.
        // The value is read from the array on every call rather than cached here.
        return ShonaHymnNamesData.shonaHymnNamesK.length;
    }
}
