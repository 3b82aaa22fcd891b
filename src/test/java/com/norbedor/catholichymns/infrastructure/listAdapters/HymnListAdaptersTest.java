/*
 * Checks, under Robolectric, that each list adapter paired in the table shows exactly its title
 * array. The adapter's item count must equal the array's length, binding each position must put
 * that position's title into the row view, and clicking the row must reach the listener installed
 * through setItemClickListener with a view tagged by the row's holder. Each adapter is built and
 * wired by reflection from its table entry. One holder is then created and rebound at every
 * position before a single click is performed. The listener lambda and the final assertion share
 * the tapped field, so the click must call back before performClick returns.
 */
package com.norbedor.catholichymns.infrastructure.listAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaCategoriesListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnAlphabetListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesAListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesBListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesCListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesDListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesEListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesFListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesGListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesHListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesIListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesJListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesKListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesLListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesMListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesNListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesOListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesPListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesRListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesSListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesTListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesUListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesVListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesWListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesYListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesZListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnsDzimboSandeListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleCategoriesListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsBabaWethuListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEmvaKokuphendukiswaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEyokubongaIzuluListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzabafileyoListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzabagulayoListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzabangcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzangoLwesineOluNgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzeSontoLamalalaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzenhlobonhloboListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesidloEsingcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSephasikaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKoMsindisiListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzesikhathiSokuzalwaKweNkosiListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzezifundoListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzezikhalazoListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzezithunywaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaJesuKristuListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaMariyaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaMoyaONgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzikaNkulunkuluUBabaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzobuPristiLezibizeloListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzobuthathuBukaNkulunkuluListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokucelaIzuluListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokudumisaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokungenaEmiseniENgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokuphumaEnkonzweniListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokuxhawulanaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokuzisolaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzombhabhathizoListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzomnikeloListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzomtshadoListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsIsixhumeleloListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsMvanaKaNkulunkuluListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsNgiyakholwaListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsNkosiSihawukeleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsPrefaceListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsUNgcweleListAdapter;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsUdumoListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner supplies working Android framework classes on the JVM, so real rows can be
 * inflated, bound and clicked without a device or emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class HymnListAdaptersTest {

    /** Each list adapter with the array its list fragment reads the tapped row's title from. */
    private static final Object[][] ADAPTERS = {
            {ShonaCategoriesListAdapter.class, ShonaHymnCategoriesData.shonaHymnCategoryNames},
            {ShonaHymnAlphabetListAdapter.class, ShonaHymnCategoriesData.shonaHymnAlphabetLetters},
            {ShonaHymnNamesAListAdapter.class, ShonaHymnNamesData.shonaHymnNamesA},
            {ShonaHymnNamesBListAdapter.class, ShonaHymnNamesData.shonaHymnNamesB},
            {ShonaHymnNamesCListAdapter.class, ShonaHymnNamesData.shonaHymnNamesC},
            {ShonaHymnNamesDListAdapter.class, ShonaHymnNamesData.shonaHymnNamesD},
            {ShonaHymnNamesEListAdapter.class, ShonaHymnNamesData.shonaHymnNamesE},
            {ShonaHymnNamesFListAdapter.class, ShonaHymnNamesData.shonaHymnNamesF},
            {ShonaHymnNamesGListAdapter.class, ShonaHymnNamesData.shonaHymnNamesG},
            {ShonaHymnNamesHListAdapter.class, ShonaHymnNamesData.shonaHymnNamesH},
            {ShonaHymnNamesIListAdapter.class, ShonaHymnNamesData.shonaHymnNamesI},
            {ShonaHymnNamesJListAdapter.class, ShonaHymnNamesData.shonaHymnNamesJ},
            {ShonaHymnNamesKListAdapter.class, ShonaHymnNamesData.shonaHymnNamesK},
            {ShonaHymnNamesLListAdapter.class, ShonaHymnNamesData.shonaHymnNamesL},
            {ShonaHymnNamesMListAdapter.class, ShonaHymnNamesData.shonaHymnNamesM},
            {ShonaHymnNamesNListAdapter.class, ShonaHymnNamesData.shonaHymnNamesN},
            {ShonaHymnNamesOListAdapter.class, ShonaHymnNamesData.shonaHymnNamesO},
            {ShonaHymnNamesPListAdapter.class, ShonaHymnNamesData.shonaHymnNamesP},
            {ShonaHymnNamesRListAdapter.class, ShonaHymnNamesData.shonaHymnNamesR},
            {ShonaHymnNamesSListAdapter.class, ShonaHymnNamesData.shonaHymnNamesS},
            {ShonaHymnNamesTListAdapter.class, ShonaHymnNamesData.shonaHymnNamesT},
            {ShonaHymnNamesUListAdapter.class, ShonaHymnNamesData.shonaHymnNamesU},
            {ShonaHymnNamesVListAdapter.class, ShonaHymnNamesData.shonaHymnNamesV},
            {ShonaHymnNamesWListAdapter.class, ShonaHymnNamesData.shonaHymnNamesW},
            {ShonaHymnNamesYListAdapter.class, ShonaHymnNamesData.shonaHymnNamesY},
            {ShonaHymnNamesZListAdapter.class, ShonaHymnNamesData.shonaHymnNamesZ},
            {ShonaHymnsDzimboSandeListAdapter.class, ShonaHymnNamesData.shonaHymnNamesDzimboSande},
            {NdebeleCategoriesListAdapter.class, NdebeleHymnCategoriesData.ndebeleHymnCategoryNames},
            {NdebeleHymnsBabaWethuListAdapter.class, NdebeleHymnNamesData.babaWethu},
            {NdebeleHymnsEmvaKokuphendukiswaListAdapter.class, NdebeleHymnNamesData.emvaKokuphendukiswa},
            {NdebeleHymnsEyokubongaIzuluListAdapter.class, NdebeleHymnNamesData.eyokubongaIzulu},
            {NdebeleHymnsEzabafileyoListAdapter.class, NdebeleHymnNamesData.ezabafileyo},
            {NdebeleHymnsEzabagulayoListAdapter.class, NdebeleHymnNamesData.ezabagulayo},
            {NdebeleHymnsEzabangcweleListAdapter.class, NdebeleHymnNamesData.ezabaNgcwele},
            {NdebeleHymnsEzangoLwesineOluNgcweleListAdapter.class, NdebeleHymnNamesData.ezangoLwesineOlungcwele},
            {NdebeleHymnsEzeSontoLamalalaListAdapter.class, NdebeleHymnNamesData.ezesontoLamalala},
            {NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuListAdapter.class, NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu},
            {NdebeleHymnsEzenhlobonhloboListAdapter.class, NdebeleHymnNamesData.ezenhlobonhlobo},
            {NdebeleHymnsEzesidloEsingcweleListAdapter.class, NdebeleHymnNamesData.ezeSidloEsiNgcwele},
            {NdebeleHymnsEzesikhathiSephasikaListAdapter.class, NdebeleHymnNamesData.ezesikhathiSephasika},
            {NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKoMsindisiListAdapter.class, NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi},
            {NdebeleHymnsEzesikhathiSokuzalwaKweNkosiListAdapter.class, NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi},
            {NdebeleHymnsEzezifundoListAdapter.class, NdebeleHymnNamesData.ezezifundo},
            {NdebeleHymnsEzezikhalazoListAdapter.class, NdebeleHymnNamesData.ezezikhalazo},
            {NdebeleHymnsEzezithunywaListAdapter.class, NdebeleHymnNamesData.ezezithunywa},
            {NdebeleHymnsEzikaJesuKristuListAdapter.class, NdebeleHymnNamesData.ezikaJesuKristu},
            {NdebeleHymnsEzikaMariyaListAdapter.class, NdebeleHymnNamesData.ezikaMariya},
            {NdebeleHymnsEzikaMoyaONgcweleListAdapter.class, NdebeleHymnNamesData.ezikaMoyaOngcwele},
            {NdebeleHymnsEzikaNkulunkuluUBabaListAdapter.class, NdebeleHymnNamesData.ezikaNkulunkuluUBaba},
            {NdebeleHymnsEzobuPristiLezibizeloListAdapter.class, NdebeleHymnNamesData.ezobuPristiLezibizelo},
            {NdebeleHymnsEzobuthathuBukaNkulunkuluListAdapter.class, NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu},
            {NdebeleHymnsEzokucelaIzuluListAdapter.class, NdebeleHymnNamesData.ezokucelaIzulu},
            {NdebeleHymnsEzokudumisaListAdapter.class, NdebeleHymnNamesData.ezokudumisa},
            {NdebeleHymnsEzokungenaEmiseniENgcweleListAdapter.class, NdebeleHymnNamesData.ezokungenaEmiseniENgcwele},
            {NdebeleHymnsEzokuphumaEnkonzweniListAdapter.class, NdebeleHymnNamesData.ezokuphumaEnkonzweni},
            {NdebeleHymnsEzokuxhawulanaListAdapter.class, NdebeleHymnNamesData.ezokuxhawulana},
            {NdebeleHymnsEzokuzisolaListAdapter.class, NdebeleHymnNamesData.ezokuzisola},
            {NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniListAdapter.class, NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini},
            {NdebeleHymnsEzombhabhathizoListAdapter.class, NdebeleHymnNamesData.ezombhabhathizo},
            {NdebeleHymnsEzomnikeloListAdapter.class, NdebeleHymnNamesData.ezomnikelo},
            {NdebeleHymnsEzomtshadoListAdapter.class, NdebeleHymnNamesData.ezomtshado},
            {NdebeleHymnsIsixhumeleloListAdapter.class, NdebeleHymnNamesData.isixhumelelo},
            {NdebeleHymnsIzingomaZesikhathiSokuzilaListAdapter.class, NdebeleHymnNamesData.izingomaZesikhathiSokuzila},
            {NdebeleHymnsMvanaKaNkulunkuluListAdapter.class, NdebeleHymnNamesData.mvanaKaNkulunkulu},
            {NdebeleHymnsNgiyakholwaListAdapter.class, NdebeleHymnNamesData.ngiyakholwa},
            {NdebeleHymnsNkosiSihawukeleListAdapter.class, NdebeleHymnNamesData.nkosiSihawukele},
            {NdebeleHymnsPrefaceListAdapter.class, NdebeleHymnNamesData.preface},
            {NdebeleHymnsUNgcweleListAdapter.class, NdebeleHymnNamesData.uNgcwele},
            {NdebeleHymnsUdumoListAdapter.class, NdebeleHymnNamesData.udumo}};

    /**
     * The listener lambda sets this to the view it receives, and it is read right after the click.
     * It is never cleared between adapters. If a click did not call back, the assertion would
     * compare against the previous adapter's view, whose tag is a different holder. On the first
     * adapter the field would still be null, and reading its tag would throw NullPointerException
     * instead of failing an assertion.
     */
    private View tapped;

    /**
     * Runs every table entry in one test, so the first failing adapter stops the run and the
     * entries after it go unchecked. Failure messages name the adapter class, and for rows the
     * position, to point at the entry. Reflection failures such as a missing constructor or setter
     * surface as test errors through throws Exception.
     */
    @Test
    public void eachRowShowsTheTitleAtItsPositionAndReportsTapsWithItsHolder() throws Exception {
        // Builds an activity and drives it through setup (create, start, resume, visible) so it
        // can serve as the Context for the RecyclerView and its layout manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This RecyclerView is never attached to the activity's window. It only serves as the
        // parent passed to createViewHolder, so row layouts inflate against a real ViewGroup, and
        // every adapter in the table shares it.
        RecyclerView list = new RecyclerView(host);
        // Needed before any row is created. Inflating a row with a RecyclerView as parent asks it
        // for layout params, and RecyclerView gets those from its layout manager and refuses to
        // produce them without one.
        list.setLayoutManager(new LinearLayoutManager(host));
        // Each entry is {adapter class, titles array}, with the class first and the array second,
        // and both casts below rely on that order. The list and the tapped field carry over from
        // one iteration to the next.
        for (Object[] row : ADAPTERS) {
            // An array in the table that is not a String[] would throw ClassCastException here
            // rather than fail an assertion naming the adapter.
            String[] titles = (String[]) row[1];
            // Requires a public no-argument constructor; an adapter whose only constructors take
            // arguments throws NoSuchMethodException. Each entry gets a fresh adapter instance, so
            // no listener or bound state carries over from the previous entry.
            RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) ((Class<?>) row[0]).getConstructor().newInstance();
            // Looked up by name because the entries are raw Class values with no shared type
            // exposing the setter. getMethod matches only a public setItemClickListener whose sole
            // parameter is exactly View.OnClickListener. The lambda is cast so it has a functional
            // interface target when passed through invoke's Object arguments.
            adapter.getClass().getMethod("setItemClickListener", View.OnClickListener.class)
                    .invoke(adapter, (View.OnClickListener) view -> tapped = view);
            // Checked before binding so that positions 0 to titles.length - 1 in the loop below
            // all fall within the adapter's range. For example, a 12-title array needs
            // getItemCount() to return 12; an adapter reporting 11 fails here, and the message
            // names its class.
            assertEquals(row[0] + " count", titles.length, adapter.getItemCount());
            // The wildcard type from reflection cannot accept a holder argument, so the adapter is
            // viewed as taking plain ViewHolders. The cast is unchecked, so a holder type mismatch
            // would show up only as a ClassCastException inside the adapter's own bind code.
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
            // createViewHolder goes through the adapter's onCreateViewHolder. View type 0 is what
            // RecyclerView.Adapter reports from getItemViewType unless that method is overridden.
            // A single holder is reused for every position, as recycling would, so each bind must
            // overwrite the text left by the previous one.
            RecyclerView.ViewHolder holder = rows.createViewHolder(list, 0);
            // An empty titles array binds nothing, yet the click below still runs on the freshly
            // created, unbound holder.
            for (int position = 0; position < titles.length; position++) {
                // bindViewHolder reaches the adapter's onBindViewHolder for this position, the
                // same path RecyclerView takes when a row scrolls into view.
                rows.bindViewHolder(holder, position);
                // The row's root view itself must be a TextView, otherwise the cast throws
                // ClassCastException. The text is compared as a String with equals, so at position
                // 3 the row must read exactly titles[3], with nothing added before or after it.
                assertEquals(row[0] + " row " + position, titles[position], ((TextView) holder.itemView).getText().toString());
            }
            // The list fragments read the row's holder back from the tapped view's tag.
            holder.itemView.performClick();
            // Passes only if the view handed to the listener carries this very holder object as
            // its tag, compared by identity rather than equality. A different or newly made holder
            // fails, and so does a click that never reached the listener.
            assertSame(holder, tapped.getTag());
        }
    }
}
