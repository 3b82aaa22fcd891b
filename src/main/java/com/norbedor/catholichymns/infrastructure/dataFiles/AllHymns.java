/*
 * Builds, once when the class loads, one flat array of Hymn records for search from three sources:
 * the isiNdebele category arrays, the chiShona arrays by letter, and the Dzimbo Sande array. Each
 * Hymn pairs a title with an intent extra key, made from a fixed prefix plus a category number or
 * a letter, and an int value. That value is the hymn number for isiNdebele titles and the array
 * index for the rest. The two lookup tables below must keep the order of the category and letter
 * data they mirror, or search would open a hymn in the wrong list.
 */
package com.norbedor.catholichymns.infrastructure.dataFiles;

import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Every hymn of the isiNdebele and chiShona hymnals and of Dzimbo Sande, for search. Each one
 * carries the intent extra (key and value) that its own list screen sends, so that search opens it
 * where its list does.
 */
public class AllHymns {

    /**
     * Key prefixes: the isiNdebele and chiShona ones get a category number or a letter appended,
     * while the Dzimbo Sande key is used whole because that list is one array.
     */
    private static final String NDEBELE_KEY = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_";
    private static final String SHONA_KEY = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_";
    private static final String DZIMBO_SANDE_KEY = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_DZIMBO_SANDE_HYMN_ID";

    /**
     * The isiNdebele categories in the order of NdebeleHymnCategoriesData; index + 1 is the number
     * that ends the category's key.
     */
    private static final String[][] ndebeleCategories = {
            NdebeleHymnNamesData.ezesikhathiSokulindelaUkuzalwaKoMsindisi,
            NdebeleHymnNamesData.ezesikhathiSokuzalwaKweNkosi,
            NdebeleHymnNamesData.izingomaZesikhathiSokuzila,
            NdebeleHymnNamesData.ezesontoLamalala,
            NdebeleHymnNamesData.ezangoLwesineOlungcwele,
            NdebeleHymnNamesData.ezesikhathiSephasika,
            NdebeleHymnNamesData.ezokwenyukelaKukaJesuEzulwini,
            NdebeleHymnNamesData.ezikaMoyaOngcwele,
            NdebeleHymnNamesData.ezobuthathuBukaNkulunkulu,
            NdebeleHymnNamesData.ezikaNkulunkuluUBaba,
            NdebeleHymnNamesData.ezikaJesuKristu,
            NdebeleHymnNamesData.ezenhliziyoEngcweleSibiliKaJesu,
            NdebeleHymnNamesData.ezombhabhathizo,
            NdebeleHymnNamesData.ezokungenaEmiseniENgcwele,
            NdebeleHymnNamesData.ezokuzisola,
            NdebeleHymnNamesData.nkosiSihawukele,
            NdebeleHymnNamesData.udumo,
            NdebeleHymnNamesData.ezezifundo,
            NdebeleHymnNamesData.ngiyakholwa,
            NdebeleHymnNamesData.ezezikhalazo,
            NdebeleHymnNamesData.ezomnikelo,
            NdebeleHymnNamesData.preface,
            NdebeleHymnNamesData.uNgcwele,
            NdebeleHymnNamesData.emvaKokuphendukiswa,
            NdebeleHymnNamesData.ezokudumisa,
            NdebeleHymnNamesData.babaWethu,
            NdebeleHymnNamesData.ezokuxhawulana,
            NdebeleHymnNamesData.mvanaKaNkulunkulu,
            NdebeleHymnNamesData.ezeSidloEsiNgcwele,
            NdebeleHymnNamesData.ezokuphumaEnkonzweni,
            NdebeleHymnNamesData.ezomtshado,
            NdebeleHymnNamesData.ezobuPristiLezibizelo,
            NdebeleHymnNamesData.ezenhlobonhlobo,
            NdebeleHymnNamesData.ezokucelaIzulu,
            NdebeleHymnNamesData.eyokubongaIzulu,
            NdebeleHymnNamesData.ezabagulayo,
            NdebeleHymnNamesData.ezikaMariya,
            NdebeleHymnNamesData.ezabaNgcwele,
            NdebeleHymnNamesData.ezezithunywa,
            NdebeleHymnNamesData.ezabafileyo,
            NdebeleHymnNamesData.isixhumelelo};

    /**
     * The chiShona titles by letter, in the order of ShonaHymnCategoriesData.shonaHymnAlphabetLetters,
     * whose letter ends the key.
     */
    private static final String[][] shonaLetters = {
            ShonaHymnNamesData.shonaHymnNamesA,
            ShonaHymnNamesData.shonaHymnNamesB,
            ShonaHymnNamesData.shonaHymnNamesC,
            ShonaHymnNamesData.shonaHymnNamesD,
            ShonaHymnNamesData.shonaHymnNamesE,
            ShonaHymnNamesData.shonaHymnNamesF,
            ShonaHymnNamesData.shonaHymnNamesG,
            ShonaHymnNamesData.shonaHymnNamesH,
            ShonaHymnNamesData.shonaHymnNamesI,
            ShonaHymnNamesData.shonaHymnNamesJ,
            ShonaHymnNamesData.shonaHymnNamesK,
            ShonaHymnNamesData.shonaHymnNamesL,
            ShonaHymnNamesData.shonaHymnNamesM,
            ShonaHymnNamesData.shonaHymnNamesN,
            ShonaHymnNamesData.shonaHymnNamesO,
            ShonaHymnNamesData.shonaHymnNamesP,
            ShonaHymnNamesData.shonaHymnNamesR,
            ShonaHymnNamesData.shonaHymnNamesS,
            ShonaHymnNamesData.shonaHymnNamesT,
            ShonaHymnNamesData.shonaHymnNamesU,
            ShonaHymnNamesData.shonaHymnNamesV,
            ShonaHymnNamesData.shonaHymnNamesW,
            ShonaHymnNamesData.shonaHymnNamesY,
            ShonaHymnNamesData.shonaHymnNamesZ};

    /**
     * Static fields are initialized top to bottom, so this must stay below ndebeleCategories and
     * shonaLetters; placed above them, collectAllHymns would read null arrays and class
     * initialization would fail with a NullPointerException.
     */
    public static final Hymn[] allHymns = collectAllHymns();

    /**
     * Appends all isiNdebele hymns category by category, then the chiShona ones letter by letter,
     * then Dzimbo Sande, and the result keeps that order. A null title array in any table would
     * throw here, during class initialization.
     */
    private static Hymn[] collectAllHymns() {
        List<Hymn> hymns = new ArrayList<>();
        // The isiNdebele lists send the hymn's number, e.g. 536 for "536. Azikh’ izinyembezi".
        for (int category = 0; category < ndebeleCategories.length; category++) {
            for (String title : ndebeleCategories[category]) {
                // The key suffix is one-based: the first category, index 0, gets a key ending in
                // 1, and the last of the 41, index 40, one ending in 41.
                hymns.add(new Hymn(title, NDEBELE_KEY + (category + 1), Common.getHymnIdValueFromHymnTitle(title)));
            }
        }
        // The chiShona and Dzimbo Sande lists send the title's index in its own array.
        for (int letter = 0; letter < shonaLetters.length; letter++) {
            // The letter index reads two parallel tables: letter 16 takes shonaHymnNamesR and
            // shonaHymnAlphabetLetters[16], which is "R" because both skip Q, so its hymns get a
            // key ending in R.
            for (int index = 0; index < shonaLetters[letter].length; index++) {
                // The value restarts at 0 for each letter, so two chiShona hymns with the same
                // index differ only by their key.
                hymns.add(new Hymn(shonaLetters[letter][index],
                        SHONA_KEY + ShonaHymnCategoriesData.shonaHymnAlphabetLetters[letter], index));
            }
        }
        // Every Dzimbo Sande hymn shares one key and differs only by index; its third title, for
        // example, gets value 2.
        for (int index = 0; index < ShonaHymnNamesData.shonaHymnNamesDzimboSande.length; index++) {
            hymns.add(new Hymn(ShonaHymnNamesData.shonaHymnNamesDzimboSande[index], DZIMBO_SANDE_KEY, index));
        }
        // The empty array only tells toArray the element type; the result is a new array sized to
        // the list.
        return hymns.toArray(new Hymn[0]);
    }
}
