package com.norbedor.catholichymns.infrastructure.models;

/**
 * A selectable hymn font: the name shown to the user and its asset file under assets/fonts/.
 */
public class HymnFont {

    private final String fontName;
    /**
     * This holds the asset file under assets/fonts/, while fontName is only the label shown.
     */
    private final String fontType;

    public HymnFont(String fontName, String fontType) {
        this.fontName = fontName;
        this.fontType = fontType;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontType() {
        return fontType;
    }
}
