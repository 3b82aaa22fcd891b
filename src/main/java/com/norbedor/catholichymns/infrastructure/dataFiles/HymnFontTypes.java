/*
 * Fixed table of nine selectable fonts, each pairing a display label with a font file name.
 */
package com.norbedor.catholichymns.infrastructure.dataFiles;

import com.norbedor.catholichymns.infrastructure.models.HymnFont;

public class HymnFontTypes {


    /**
     * Index order follows the list below: Stolzl is at 0 and Josefin sans at 8.
     */
    public static final HymnFont[] allFontTypes = {
            new HymnFont("Stolzl", "stolzl_light.otf"),
            new HymnFont("Roboto", "roboto.ttf"),
            new HymnFont("Special elite", "special_elite.ttf"),
            new HymnFont("Indie flower", "indie_flower.ttf"),
            new HymnFont("Smokum", "smokum.ttf"),
            new HymnFont("Permanent marker", "permanent_marker.ttf"),
            new HymnFont("Ubuntu", "ubuntu.ttf"),
            new HymnFont("Fredoka one", "fredoka_one.ttf"),
            new HymnFont("Josefin sans", "josefin_sans.ttf")};
}
