package com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns;

/**
 * Category names and alphabet letters of the chiShona hymn book.
 */
public class ShonaHymnCategoriesData {

    /**
     * Index 0 opens the hymns by letter, index 1 the Dzimbo Sande list; the names are the subtitles
     * of the screens they open.
     */
    public static final String[] shonaHymnCategoryNames = {"Marongerwo Edzimbo",
            "Dzimbo Sande"};

    /**
     * The letters that begin a chiShona hymn title (no Q or X). ShonaHymnAlphabetFragment sends a
     * letter by its index, so this order must match its switch.
     */
    public static final String[] shonaHymnAlphabetLetters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "R", "S", "T", "U", "V", "W", "Y", "Z"};
}
