/*
 * Turns a string key into a new instance of the hymn-category activity it names, so a caller
 * holding only that key can work out which screen to open. The keys form two families:
 * single-letter keys plus one extra key for the chishona activities, and numbered keys from 1 to
 * 41 for the isindebele activities. The class keeps no state, and its one static method reads
 * nothing but its argument, so calls may come in any order and each call builds a fresh object. A
 * key with no case yields null, and the caller decides what to do then.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import android.app.Activity;

import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsAActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsBActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsCActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDzimboSandeActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsEActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsFActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsGActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsHActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsIActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsJActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsKActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsLActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsMActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsNActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsOActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsPActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsRActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsSActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsTActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsUActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsVActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsWActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsYActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsZActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsBabaWethuActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEmvaKokuphendukiswaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEyokubongaIzuluActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabaNgcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabafileyoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabagulayoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzangoLwesineOlungcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzeSidloEsiNgcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzenhlobonhloboActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesikhathiSephasikaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzesontoLamalalaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzezifundoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzezikhalazoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzezithunywaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaJesuKristuActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaMariyaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaMoyaONgcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzikaNkulunkuluUBabaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzobuPristiLezibizeloActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzobuthathuBukaNkulunkuluActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokucelaIzuluActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokudumisaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokungenaEMiseniENgcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokuphumaEnkonzweniActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokuxhawulanaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokuzisolaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzombhabhathizoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzomnikeloActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzomtshadoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsIsixhumeleloActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsMvanaKaNkulunkuluActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsNgiyakholwaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsNkosiSihawukeleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsPrefaceActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsUNgcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsUdumoActivity;

/**
 * Only a static method lives here and there are no fields, so callers use the class name directly
 * and never need an instance.
 */
public class HymnCategoryActivityHelper {

    /**
     * Returns a freshly constructed activity for the key, or null when the key matches no case or
     * is null, which the bookmarks table allows. Android does not start or attach
     * an activity made with new, so the result is mainly useful for its class, for example
     * getClass() when building an Intent.
     */
    public static Activity getHymnCategoryActivity(String stringExtraFromHymnExtras) {
        // Starting at null is what gives unmatched keys their result: the switch has no default
        // branch, so when no case label equals the argument nothing is assigned and null reaches
        // the return below.
        Activity nextActivity = null;
        // This guard has to come before the switch, because in Java a switch on a null String
        // throws NullPointerException instead of falling through; with it, null input returns null
        // just like an unknown key.
        if (stringExtraFromHymnExtras == null)
            return null;
        // A String switch picks a case by equals, so matching is whole-string, exact and
        // case-sensitive: a trailing space, a different letter case or a shortened prefix misses
        // every case. The labels are plain literals rather than references to constants or
        // classes, so whoever builds the key must produce these exact characters, and renaming a
        // package does not change them. Java rejects duplicate labels at compile time, so each key
        // can map to only one activity.
        switch (stringExtraFromHymnExtras)
        {
            // Chishona letter keys share one prefix and differ only in the final letter, which
            // picks the activity with the same letter; for example the key ending in _A builds
            // ShonaHymnsAActivity. Each case runs break right after the assignment, so control
            // leaves the switch instead of falling into the next constructor.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_A":
                nextActivity = new ShonaHymnsAActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_B":
                nextActivity = new ShonaHymnsBActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_C":
                nextActivity = new ShonaHymnsCActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_D":
                nextActivity = new ShonaHymnsDActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_E":
                nextActivity = new ShonaHymnsEActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_F":
                nextActivity = new ShonaHymnsFActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_G":
                nextActivity = new ShonaHymnsGActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_H":
                nextActivity = new ShonaHymnsHActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_I":
                nextActivity = new ShonaHymnsIActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_J":
                nextActivity = new ShonaHymnsJActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_K":
                nextActivity = new ShonaHymnsKActivity();
                break;
            // The letters J to P run in alphabetical order with no gaps, one case per letter; the
            // key ending in _L, for instance, yields ShonaHymnsLActivity.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_L":
                nextActivity = new ShonaHymnsLActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_M":
                nextActivity = new ShonaHymnsMActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_N":
                nextActivity = new ShonaHymnsNActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_O":
                nextActivity = new ShonaHymnsOActivity();
                break;
            // After P the next letter case is R, and no case ends in Q, so a key ending in _Q
            // leaves the result at null.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_P":
                nextActivity = new ShonaHymnsPActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_R":
                nextActivity = new ShonaHymnsRActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_S":
                nextActivity = new ShonaHymnsSActivity();
                break;
            // Sharing a prefix with a label is not enough to match: a key ending in _ST equals
            // neither the _S nor the _T label, and the method returns null for it.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_T":
                nextActivity = new ShonaHymnsTActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_U":
                nextActivity = new ShonaHymnsUActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_V":
                nextActivity = new ShonaHymnsVActivity();
                break;
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_W":
                nextActivity = new ShonaHymnsWActivity();
                break;
            // After W the letters jump to Y, and no case ends in X, so that key also returns null.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Y":
                nextActivity = new ShonaHymnsYActivity();
                break;
            // Z closes the letter keys, so A to Z without Q and X gives 24 letter cases.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Z":
                nextActivity = new ShonaHymnsZActivity();
                break;
            // Isindebele keys use a different prefix and a numeric suffix, but the number is
            // compared as text and never parsed: the key ending in _10 builds
            // NdebeleHymnsEzikaNkulunkuluUBabaActivity, while one ending in _010 matches nothing
            // and gives null. Each number from 1 to 41 has exactly one case, and each case builds
            // a different class, so no two keys share an activity.
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_10":
                nextActivity = new NdebeleHymnsEzikaNkulunkuluUBabaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_11":
                nextActivity = new NdebeleHymnsEzikaJesuKristuActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_12":
                nextActivity = new NdebeleHymnsEzenhliziyoENgcweleSibiliKaJesuActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_13":
                nextActivity = new NdebeleHymnsEzombhabhathizoActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_14":
                nextActivity = new NdebeleHymnsEzokungenaEMiseniENgcweleActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_15":
                nextActivity = new NdebeleHymnsEzokuzisolaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_16":
                nextActivity = new NdebeleHymnsNkosiSihawukeleActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_17":
                nextActivity = new NdebeleHymnsUdumoActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_18":
                nextActivity = new NdebeleHymnsEzezifundoActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_19":
                nextActivity = new NdebeleHymnsNgiyakholwaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_20":
                nextActivity = new NdebeleHymnsEzezikhalazoActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_21":
                nextActivity = new NdebeleHymnsEzomnikeloActivity();
                break;
            // The ids 10 to 41 do not follow the alphabetical order of the class names; only these
            // labels fix which number maps to which class, so moving a constructor to a different
            // label changes which activity an existing key resolves to.
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_22":
                nextActivity = new NdebeleHymnsPrefaceActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_23":
                nextActivity = new NdebeleHymnsUNgcweleActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_24":
                nextActivity = new NdebeleHymnsEmvaKokuphendukiswaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_25":
                nextActivity = new NdebeleHymnsEzokudumisaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_26":
                nextActivity = new NdebeleHymnsBabaWethuActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_27":
                nextActivity = new NdebeleHymnsEzokuxhawulanaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_28":
                nextActivity = new NdebeleHymnsMvanaKaNkulunkuluActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_29":
                nextActivity = new NdebeleHymnsEzeSidloEsiNgcweleActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_30":
                nextActivity = new NdebeleHymnsEzokuphumaEnkonzweniActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_31":
                nextActivity = new NdebeleHymnsEzomtshadoActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_32":
                nextActivity = new NdebeleHymnsEzobuPristiLezibizeloActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_33":
                nextActivity = new NdebeleHymnsEzenhlobonhloboActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_34":
                nextActivity = new NdebeleHymnsEzokucelaIzuluActivity();
                break;
            // Ids 34 and 35 build NdebeleHymnsEzokucelaIzuluActivity and
            // NdebeleHymnsEyokubongaIzuluActivity, two class names that differ by only a few
            // letters, so any edit here is worth checking against the import list to avoid
            // swapping them.
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_35":
                nextActivity = new NdebeleHymnsEyokubongaIzuluActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_36":
                nextActivity = new NdebeleHymnsEzabagulayoActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_37":
                nextActivity = new NdebeleHymnsEzikaMariyaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_38":
                nextActivity = new NdebeleHymnsEzabaNgcweleActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_39":
                nextActivity = new NdebeleHymnsEzezithunywaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_40":
                nextActivity = new NdebeleHymnsEzabafileyoActivity();
                break;
            // _41 is the highest isindebele id; a key ending in _42 or higher reaches no case and
            // returns null.
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_41":
                nextActivity = new NdebeleHymnsIsixhumeleloActivity();
                break;
            // Ids 1 to 9 come after 41, but case order has no effect on which label matches, since
            // each label is compared with the whole key; the _1 key builds
            // NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity and does not collide
            // with _10 to _19.
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1":
                nextActivity = new NdebeleHymnsEzesikhathiSokulindelaUkuzalwaKomsindisiActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_2":
                nextActivity = new NdebeleHymnsEzesikhathiSokuzalwaKweNkosiActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3":
                nextActivity = new NdebeleHymnsIzingomaZesikhathiSokuzilaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_4":
                nextActivity = new NdebeleHymnsEzesontoLamalalaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_5":
                nextActivity = new NdebeleHymnsEzangoLwesineOlungcweleActivity();
                break;
            // The run from _1 ends at _9 just below, which together with the 10 to 41 block
            // completes the 41 numbered keys.
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_6":
                nextActivity = new NdebeleHymnsEzesikhathiSephasikaActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_7":
                nextActivity = new NdebeleHymnsEzokwenyukelaKukaJesuEzulwiniActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_8":
                nextActivity = new NdebeleHymnsEzikaMoyaONgcweleActivity();
                break;
            case "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_9":
                nextActivity = new NdebeleHymnsEzobuthathuBukaNkulunkuluActivity();
                break;
            // This key begins with the chishona prefix like the letter keys but ends in a longer
            // suffix instead of one letter, and it is the only key mapped to
            // ShonaHymnsDzimboSandeActivity. A new category needs its own case here with a unique
            // literal, plus the matching import.
            case "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_DZIMBO_SANDE_HYMN_ID":
                nextActivity = new ShonaHymnsDzimboSandeActivity();
                break;
        }
        
        // The result is either the one instance built by the matching case or the first null when
        // nothing matched; nothing is cached, so two calls with the same key return two distinct
        // objects whose getClass() values are the same.
        return nextActivity;
    }
}
