/*
 * Checks that each pager adapter in the table pages through exactly its title array, and that the
 * page built for each position shows the hymn numbered by that position's title. Each adapter is
 * created by reflection with the host activity's support FragmentManager. Each page is driven
 * through the start, instantiate, finish, destroy, finish cycle a ViewPager uses, against the
 * activity's content frame, so the fragment is committed and has a view to inspect. A page passes
 * if it has a Dzimbo Sande header equal to the title's number, or, lacking that header, if its
 * lyrics start with the number followed by a dot.
 */
package com.norbedor.catholichymns.infrastructure.pagerAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.interfaces.ClickableSpanClickListener;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnNamesDzimboSandePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsAPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsBPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsCPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsDPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsEPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsFPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsGPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsHPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsIPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsJPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsKPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsLPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsMPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsNPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsOPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsPPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsRPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsSPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsTPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsUPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsVPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsWPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsYPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.chishonaHymns.ShonaHymnsZPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsBabaWethuPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEmvaKokuphendukiswaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEyokubongaIzuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzabaNgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzabafileyoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzabagulayoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzenhlobonhloboPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSephasikaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzesontoLamalalaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzezifundoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzezikhalazoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzezithunywaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaJesuKristuPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaMariyaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaMoyaONgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzobuPristiLezibizeloPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokucelaIzuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokudumisaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokuxhawulanaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokuzisolaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzombhabhathizoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzomnikeloPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzomtshadoPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsIsixhumeleloPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsMvanaKaNkulunkuluPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsNgiyakholwaPagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsNkosiSihawukelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsPrefacePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsUNgcwelePagerAdapter;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsUdumoPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner lets real fragments be committed into an activity and inflate their
 * layouts on the JVM, so each page's shown text can be read directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerAdaptersTest {

    /** Each pager adapter with the titles array its Activity shows as the page's subtitle. */
    private static final Object[][] ADAPTERS = {
            {ShonaHymnNamesDzimboSandePagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesDzimboSande},
            {ShonaHymnsAPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesA},
            {ShonaHymnsBPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesB},
            {ShonaHymnsCPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesC},
            {ShonaHymnsDPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesD},
            {ShonaHymnsEPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesE},
            {ShonaHymnsFPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesF},
            {ShonaHymnsGPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesG},
            {ShonaHymnsHPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesH},
            {ShonaHymnsIPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesI},
            {ShonaHymnsJPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesJ},
            {ShonaHymnsKPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesK},
            {ShonaHymnsLPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesL},
            {ShonaHymnsMPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesM},
            {ShonaHymnsNPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesN},
            {ShonaHymnsOPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesO},
            {ShonaHymnsPPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesP},
            {ShonaHymnsRPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesR},
            {ShonaHymnsSPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesS},
            {ShonaHymnsTPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesT},
            {ShonaHymnsUPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesU},
            {ShonaHymnsVPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesV},
            {ShonaHymnsWPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesW},
            {ShonaHymnsYPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesY},
            {ShonaHymnsZPagerAdapter.class, ShonaHymnNamesData.shonaHymnNamesZ},
            {NdebeleHymnsBabaWethuPagerAdapter.class, NdebeleHymnNamesData.babaWethu},
            {NdebeleHymnsEmvaKokuphendukiswaPagerAdapter.class, NdebeleHymnNamesData.emvaKokuphendukiswa},
            {NdebeleHymnsEyokubongaIzuluPagerAdapter.class, NdebeleHymnNamesData.eyokubongaIzulu},
            {NdebeleHymnsEzabaNgcwelePagerAdapter.class, NdebeleHymnNamesData.ezabaNgcwele},
            {NdebeleHymnsEzabafileyoPagerAdapter.class, NdebeleHymnNamesData.ezabafileyo},
            {NdebeleHymnsEzabagulayoPagerAdapter.class, NdebeleHymnNamesData.ezabagulayo},
            {NdebeleHymnsEzangoLwesineOlungcwelePagerAdapter.class, NdebeleHymnNamesData.ezangoLwesineOlungcwele},
            {NdebeleHymnsEzeSidloEsiNgcwelePagerAdapter.class, NdebeleHymnNamesData.ezeSidloEsiNgcwele},
            {NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuPagerAdapter.class, NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu},
            {NdebeleHymnsEzenhlobonhloboPagerAdapter.class, NdebeleHymnNamesData.ezenhlobonhlobo},
            {NdebeleHymnsEzesikhathiSephasikaPagerAdapter.class, NdebeleHymnNamesData.ezesikhathiSephasika},
            {NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiPagerAdapter.class, NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi},
            {NdebeleHymnsEzesikhathiSokuzalwaKweNkosiPagerAdapter.class, NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi},
            {NdebeleHymnsEzesontoLamalalaPagerAdapter.class, NdebeleHymnNamesData.ezesontoLamalala},
            {NdebeleHymnsEzezifundoPagerAdapter.class, NdebeleHymnNamesData.ezezifundo},
            {NdebeleHymnsEzezikhalazoPagerAdapter.class, NdebeleHymnNamesData.ezezikhalazo},
            {NdebeleHymnsEzezithunywaPagerAdapter.class, NdebeleHymnNamesData.ezezithunywa},
            {NdebeleHymnsEzikaJesuKristuPagerAdapter.class, NdebeleHymnNamesData.ezikaJesuKristu},
            {NdebeleHymnsEzikaMariyaPagerAdapter.class, NdebeleHymnNamesData.ezikaMariya},
            {NdebeleHymnsEzikaMoyaONgcwelePagerAdapter.class, NdebeleHymnNamesData.ezikaMoyaOngcwele},
            {NdebeleHymnsEzikaNkulunkuluUBabaPagerAdapter.class, NdebeleHymnNamesData.ezikaNkulunkuluUBaba},
            {NdebeleHymnsEzobuPristiLezibizeloPagerAdapter.class, NdebeleHymnNamesData.ezobuPristiLezibizelo},
            {NdebeleHymnsEzobuthathuBukaNkulunkuluPagerAdapter.class, NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu},
            {NdebeleHymnsEzokucelaIzuluPagerAdapter.class, NdebeleHymnNamesData.ezokucelaIzulu},
            {NdebeleHymnsEzokudumisaPagerAdapter.class, NdebeleHymnNamesData.ezokudumisa},
            {NdebeleHymnsEzokungenaEMiseniENgcwelePagerAdapter.class, NdebeleHymnNamesData.ezokungenaEmiseniENgcwele},
            {NdebeleHymnsEzokuphumaEnkonzweniPagerAdapter.class, NdebeleHymnNamesData.ezokuphumaEnkonzweni},
            {NdebeleHymnsEzokuxhawulanaPagerAdapter.class, NdebeleHymnNamesData.ezokuxhawulana},
            {NdebeleHymnsEzokuzisolaPagerAdapter.class, NdebeleHymnNamesData.ezokuzisola},
            {NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniPagerAdapter.class, NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini},
            {NdebeleHymnsEzombhabhathizoPagerAdapter.class, NdebeleHymnNamesData.ezombhabhathizo},
            {NdebeleHymnsEzomnikeloPagerAdapter.class, NdebeleHymnNamesData.ezomnikelo},
            {NdebeleHymnsEzomtshadoPagerAdapter.class, NdebeleHymnNamesData.ezomtshado},
            {NdebeleHymnsIsixhumeleloPagerAdapter.class, NdebeleHymnNamesData.isixhumelelo},
            {NdebeleHymnsIzingomaZesikhathiSokuzilaPagerAdapter.class, NdebeleHymnNamesData.izingomaZesikhathiSokuzila},
            {NdebeleHymnsMvanaKaNkulunkuluPagerAdapter.class, NdebeleHymnNamesData.mvanaKaNkulunkulu},
            {NdebeleHymnsNgiyakholwaPagerAdapter.class, NdebeleHymnNamesData.ngiyakholwa},
            {NdebeleHymnsNkosiSihawukelePagerAdapter.class, NdebeleHymnNamesData.nkosiSihawukele},
            {NdebeleHymnsPrefacePagerAdapter.class, NdebeleHymnNamesData.preface},
            {NdebeleHymnsUNgcwelePagerAdapter.class, NdebeleHymnNamesData.uNgcwele},
            {NdebeleHymnsUdumoPagerAdapter.class, NdebeleHymnNamesData.udumo}};

    /** Two hymn pages with tappable verses need their Activity to take the taps, as the app's do. */
    public static class Host extends FragmentActivity implements ClickableSpanClickListener {
        /**
         * Taps on verse links are ignored here. The pages under test only need their activity to
         * implement the interface, and nothing in this test clicks a span.
         */
        @Override
        public void onClickableSpanClicked(CharSequence linkText) {
        }
    }

    /**
     * Covers every table entry in one run, so the first failing assertion stops it and later
     * adapters go unchecked. Messages carry the adapter class and position to identify the failing
     * page. Reflection errors propagate through throws Exception as test errors rather than
     * assertion failures.
     */
    @Test
    public void eachPageIsTheHymnWhoseTitleSitsAtItsPosition() throws Exception {
        // The host is set up to the resumed state, so fragments committed into it move straight
        // through to having their views created, which requireView below depends on. The same host
        // and FragmentManager serve every adapter in the table.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The activity's content frame is the container. FragmentStatePagerAdapter refuses a
        // container without a view id, and fragment transactions add each page into the view with
        // this id, which the host's own layout supplies.
        ViewGroup container = host.findViewById(android.R.id.content);
        // Each entry is {adapter class, titles array}, read in that order by the casts below; a
        // new adapter is built per entry.
        for (Object[] row : ADAPTERS) {
            // The titles array decides both the expected page count and, through the prefix before
            // each title's first dot, the number each page must show.
            String[] titles = (String[]) row[1];
            // Requires a public constructor whose single parameter is exactly FragmentManager.
            // getConstructor matches parameter types exactly, so a constructor taking other or
            // extra arguments throws NoSuchMethodException.
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((Class<?>) row[0])
                    .getConstructor(FragmentManager.class).newInstance(host.getSupportFragmentManager());
            // For example, a 40-title array needs getCount() to return 40. Checking this first
            // keeps every position the loop visits inside the adapter's range.
            assertEquals(row[0] + " count", titles.length, adapter.getCount());
            // Every title must contain a dot, since its number is cut at the first one. A title
            // without a dot makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException. An empty titles array runs no page checks at all.
            for (int position = 0; position < titles.length; position++) {
                // Opens the update cycle a ViewPager performs around page changes; this is where
                // the adapter checks that the container has a view id.
                adapter.startUpdate(container);
                // instantiateItem gets this position's fragment from the adapter's getItem and
                // adds it to the container in a pending transaction. Nothing is attached until
                // that transaction is committed, and the returned object must be a Fragment for
                // the cast to hold.
                Fragment page = (Fragment) adapter.instantiateItem(container, position);
                // Commits the pending transaction synchronously. The page is added and, because
                // the host is resumed, has created its view before it is inspected.
                adapter.finishUpdate(container);
                // "941. Tenzi…" must open lyrics starting "941."; "D4. Ari Pano Yesu" a Dzimbo Sande page headed "D4".
                String number = titles[position].substring(0, titles[position].indexOf('.'));
                // requireView throws IllegalStateException if the page has no view yet, which
                // would mean the commit above did not bring the fragment up.
                View view = page.requireView();
                // findViewById returns null when the page's layout has no such header, and that
                // null selects the lyrics branch below. Pages that do have this header are checked
                // by their number alone.
                TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
                // Pages without the header must contain the lyrics TextView with this id. If that
                // is missing too, findViewById returns null and getText throws
                // NullPointerException rather than failing an assertion.
                String shown = header != null ? header.getText().toString()
                        : ((TextView) view.findViewById(R.id.fragment_hymns_layout_lyrics_container)).getText().toString();
                // The message quotes only the first line of the shown text, which keeps long
                // lyrics out of failure output. The header must equal the number exactly, so a
                // header "D41" fails for title number "D4". Lyrics must start with the number plus
                // a dot, so title "94. X" rejects lyrics beginning "941.", because "941." does not
                // start with "94.".
                assertTrue(row[0] + " page " + position + " shows " + shown.split("\n")[0],
                        header != null ? shown.equals(number) : shown.startsWith(number + "."));
                // Removes the page again so pages do not pile up in the shared container across
                // positions and adapters. FragmentStatePagerAdapter keeps the removed fragment's
                // saved state, as it does when a ViewPager drops a page.
                adapter.destroyItem(container, position, page);
                // Commits the removal before the next position's startUpdate, so each position
                // begins with no transaction left pending from the one before.
                adapter.finishUpdate(container);
            }
        }
    }
}
