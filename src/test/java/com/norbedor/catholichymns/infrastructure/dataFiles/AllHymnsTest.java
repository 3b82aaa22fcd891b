/*
 * Checks that AllHymns.allHymns is exactly every title from every name array, each as a Hymn
 * carrying the extra key its list uses and the value it sends. It checks this with no duplicates
 * and no extra entries. LISTS pairs each array with its key, and the test counts equal Hymns one
 * title at a time.
 */
package com.norbedor.catholichymns.infrastructure.dataFiles;

import static org.junit.Assert.assertEquals;

import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs as a plain JUnit test, with no Robolectric runner.
 */
public class AllHymnsTest {

    /**
     * Key prefix shared by every isiNdebele list; the value rule below also depends on it.
     */
    private static final String NDEBELE = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.";
    /**
     * Key prefix shared by every ChiShona list, Dzimbo Sande included.
     */
    private static final String SHONA = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.";

    /** Each names array with the key its list fragment puts the tapped hymn's id under. */
    private static final Object[][] LISTS = {
            {NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi, NDEBELE + "EXTRA_HYMN_ID_1"},
            {NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi, NDEBELE + "EXTRA_HYMN_ID_2"},
            {NdebeleHymnNamesData.izingomaZesikhathiSokuzila, NDEBELE + "EXTRA_HYMN_ID_3"},
            {NdebeleHymnNamesData.ezesontoLamalala, NDEBELE + "EXTRA_HYMN_ID_4"},
            {NdebeleHymnNamesData.ezangoLwesineOlungcwele, NDEBELE + "EXTRA_HYMN_ID_5"},
            {NdebeleHymnNamesData.ezesikhathiSephasika, NDEBELE + "EXTRA_HYMN_ID_6"},
            {NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini, NDEBELE + "EXTRA_HYMN_ID_7"},
            {NdebeleHymnNamesData.ezikaMoyaOngcwele, NDEBELE + "EXTRA_HYMN_ID_8"},
            {NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu, NDEBELE + "EXTRA_HYMN_ID_9"},
            {NdebeleHymnNamesData.ezikaNkulunkuluUBaba, NDEBELE + "EXTRA_HYMN_ID_10"},
            {NdebeleHymnNamesData.ezikaJesuKristu, NDEBELE + "EXTRA_HYMN_ID_11"},
            {NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu, NDEBELE + "EXTRA_HYMN_ID_12"},
            {NdebeleHymnNamesData.ezombhabhathizo, NDEBELE + "EXTRA_HYMN_ID_13"},
            {NdebeleHymnNamesData.ezokungenaEmiseniENgcwele, NDEBELE + "EXTRA_HYMN_ID_14"},
            {NdebeleHymnNamesData.ezokuzisola, NDEBELE + "EXTRA_HYMN_ID_15"},
            {NdebeleHymnNamesData.nkosiSihawukele, NDEBELE + "EXTRA_HYMN_ID_16"},
            {NdebeleHymnNamesData.udumo, NDEBELE + "EXTRA_HYMN_ID_17"},
            {NdebeleHymnNamesData.ezezifundo, NDEBELE + "EXTRA_HYMN_ID_18"},
            {NdebeleHymnNamesData.ngiyakholwa, NDEBELE + "EXTRA_HYMN_ID_19"},
            {NdebeleHymnNamesData.ezezikhalazo, NDEBELE + "EXTRA_HYMN_ID_20"},
            {NdebeleHymnNamesData.ezomnikelo, NDEBELE + "EXTRA_HYMN_ID_21"},
            {NdebeleHymnNamesData.preface, NDEBELE + "EXTRA_HYMN_ID_22"},
            {NdebeleHymnNamesData.uNgcwele, NDEBELE + "EXTRA_HYMN_ID_23"},
            {NdebeleHymnNamesData.emvaKokuphendukiswa, NDEBELE + "EXTRA_HYMN_ID_24"},
            {NdebeleHymnNamesData.ezokudumisa, NDEBELE + "EXTRA_HYMN_ID_25"},
            {NdebeleHymnNamesData.babaWethu, NDEBELE + "EXTRA_HYMN_ID_26"},
            {NdebeleHymnNamesData.ezokuxhawulana, NDEBELE + "EXTRA_HYMN_ID_27"},
            {NdebeleHymnNamesData.mvanaKaNkulunkulu, NDEBELE + "EXTRA_HYMN_ID_28"},
            {NdebeleHymnNamesData.ezeSidloEsiNgcwele, NDEBELE + "EXTRA_HYMN_ID_29"},
            {NdebeleHymnNamesData.ezokuphumaEnkonzweni, NDEBELE + "EXTRA_HYMN_ID_30"},
            {NdebeleHymnNamesData.ezomtshado, NDEBELE + "EXTRA_HYMN_ID_31"},
            {NdebeleHymnNamesData.ezobuPristiLezibizelo, NDEBELE + "EXTRA_HYMN_ID_32"},
            {NdebeleHymnNamesData.ezenhlobonhlobo, NDEBELE + "EXTRA_HYMN_ID_33"},
            {NdebeleHymnNamesData.ezokucelaIzulu, NDEBELE + "EXTRA_HYMN_ID_34"},
            {NdebeleHymnNamesData.eyokubongaIzulu, NDEBELE + "EXTRA_HYMN_ID_35"},
            {NdebeleHymnNamesData.ezabagulayo, NDEBELE + "EXTRA_HYMN_ID_36"},
            {NdebeleHymnNamesData.ezikaMariya, NDEBELE + "EXTRA_HYMN_ID_37"},
            {NdebeleHymnNamesData.ezabaNgcwele, NDEBELE + "EXTRA_HYMN_ID_38"},
            {NdebeleHymnNamesData.ezezithunywa, NDEBELE + "EXTRA_HYMN_ID_39"},
            {NdebeleHymnNamesData.ezabafileyo, NDEBELE + "EXTRA_HYMN_ID_40"},
            {NdebeleHymnNamesData.isixhumelelo, NDEBELE + "EXTRA_HYMN_ID_41"},
            {ShonaHymnNamesData.shonaHymnNamesA, SHONA + "EXTRA_HYMN_ID_A"},
            {ShonaHymnNamesData.shonaHymnNamesB, SHONA + "EXTRA_HYMN_ID_B"},
            {ShonaHymnNamesData.shonaHymnNamesC, SHONA + "EXTRA_HYMN_ID_C"},
            {ShonaHymnNamesData.shonaHymnNamesD, SHONA + "EXTRA_HYMN_ID_D"},
            {ShonaHymnNamesData.shonaHymnNamesE, SHONA + "EXTRA_HYMN_ID_E"},
            {ShonaHymnNamesData.shonaHymnNamesF, SHONA + "EXTRA_HYMN_ID_F"},
            {ShonaHymnNamesData.shonaHymnNamesG, SHONA + "EXTRA_HYMN_ID_G"},
            {ShonaHymnNamesData.shonaHymnNamesH, SHONA + "EXTRA_HYMN_ID_H"},
            {ShonaHymnNamesData.shonaHymnNamesI, SHONA + "EXTRA_HYMN_ID_I"},
            {ShonaHymnNamesData.shonaHymnNamesDzimboSande, SHONA + "EXTRA_DZIMBO_SANDE_HYMN_ID"},
            {ShonaHymnNamesData.shonaHymnNamesJ, SHONA + "EXTRA_HYMN_ID_J"},
            {ShonaHymnNamesData.shonaHymnNamesK, SHONA + "EXTRA_HYMN_ID_K"},
            {ShonaHymnNamesData.shonaHymnNamesL, SHONA + "EXTRA_HYMN_ID_L"},
            {ShonaHymnNamesData.shonaHymnNamesM, SHONA + "EXTRA_HYMN_ID_M"},
            {ShonaHymnNamesData.shonaHymnNamesN, SHONA + "EXTRA_HYMN_ID_N"},
            {ShonaHymnNamesData.shonaHymnNamesO, SHONA + "EXTRA_HYMN_ID_O"},
            {ShonaHymnNamesData.shonaHymnNamesP, SHONA + "EXTRA_HYMN_ID_P"},
            {ShonaHymnNamesData.shonaHymnNamesR, SHONA + "EXTRA_HYMN_ID_R"},
            {ShonaHymnNamesData.shonaHymnNamesS, SHONA + "EXTRA_HYMN_ID_S"},
            {ShonaHymnNamesData.shonaHymnNamesT, SHONA + "EXTRA_HYMN_ID_T"},
            {ShonaHymnNamesData.shonaHymnNamesU, SHONA + "EXTRA_HYMN_ID_U"},
            {ShonaHymnNamesData.shonaHymnNamesV, SHONA + "EXTRA_HYMN_ID_V"},
            {ShonaHymnNamesData.shonaHymnNamesW, SHONA + "EXTRA_HYMN_ID_W"},
            {ShonaHymnNamesData.shonaHymnNamesY, SHONA + "EXTRA_HYMN_ID_Y"},
            {ShonaHymnNamesData.shonaHymnNamesZ, SHONA + "EXTRA_HYMN_ID_Z"}};

    @Test
    public void holdsEachListedHymnOnceUnderItsListsKeyAndValue() {
        // Arrays.asList wraps the array without copying it, so the counts are taken over allHymns
        // itself.
        List<Hymn> all = Arrays.asList(AllHymns.allHymns);
        int listed = 0;
        // Every LISTS entry is an array and its key; the casts below depend on that order.
        for (Object[] list : LISTS) {
            String[] titles = (String[]) list[0];
            String key = (String) list[1];
            // Each isiNdebele title must begin with a number before its first dot; if it does not,
            // Integer.parseInt throws NumberFormatException.
            for (int index = 0; index < titles.length; index++) {
                // isiNdebele lists send the hymn's number ("536. …" sends 536), the others the index.
                int value = key.startsWith(NDEBELE) ? Integer.parseInt(titles[index].split("\\.")[0]) : index;
                // Collections.frequency matches by equals, so a count of exactly 1 catches both a
                // missing and a repeated entry. For a ChiShona list, the third title of
                // shonaHymnNamesA must appear once, with its key and the value 2.
                assertEquals(titles[index] + " under " + key + " = " + value,
                        1, Collections.frequency(all, new Hymn(titles[index], key, value)));
            }
            // Adds up the number of titles across all lists, for the size check below.
            listed += titles.length;
        }
        // Since each listed hymn was found exactly once, equal sizes mean allHymns holds nothing
        // that no list shows.
        assertEquals(listed, all.size());
    }
}
