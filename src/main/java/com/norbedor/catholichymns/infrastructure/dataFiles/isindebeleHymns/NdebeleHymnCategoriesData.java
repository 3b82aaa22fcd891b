/*
 * Holds the ordered list of 41 isiNdebele hymn category names as one static array with no
 * behaviour of its own.
 */
package com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns;

public class NdebeleHymnCategoriesData {

    /**
     * Entries are plain display strings in a fixed order, from index 0 to Isixhumelelo at index
     * 40. Any code that maps a category to a position depends on this order, and inserting or
     * removing an entry shifts every later index.
     */
    public static final String[] ndebeleHymnCategoryNames = {"Ezesikhathi Sokulindela Ukuzalwa KoMsindisi",
            "Ezesikhathi Sokuzalwa KweNkosi",
            "Izingoma Zesikhathi Sokuzisola",
            "Ezesonto Lamalala",
            "EzangOLweSine OluNgcwele",
            "Ezesikhathi SePhasika",
            "Ezokwenyukela KukaJesu Ezulwini",
            "EzikaMoya ONgcwele",
            "Ezobuthathu BukaNkulunkulu",
            "EzikaNkulunkulu UBaba",
            "EzikaJesu Kristu",
            "EzeNhliziyo ENgcwele Sibili KaJesu",
            "Ezombhabhathizo",
            "Ezokungena EMiseni ENgcwele",
            "Ezokuzisola",
            "Nkosi Sihawukele",
            "Udumo",
            "Ezezifundo",
            "Ngiyakholwa",
            "Ezezikhalazo",
            "Ezomnikelo",
            "Preface",
            "UNgcwele",
            "Emva Kokuphendukiswa",
            "Ezokudumisa",
            "Baba Wethu",
            "Ezokuxhawulana",
            "Mvana KaNkulunkulu",
            "EzeSidlo EsiNgcwele",
            "Ezokuphuma Enkonzweni",
            "Ezomtshado",
            "EzobuPristi Lezibizelo",
            "Ezenhlobonhlobo",
            "Ezokucela Izulu",
            "Eyokubonga Izulu",
            "Ezabagulayo",
            "EzikaMariya",
            "EzabaNgcwele",
            "Ezezithunywa",
            "Ezabafileyo",
            "Isixhumelelo"};
}
