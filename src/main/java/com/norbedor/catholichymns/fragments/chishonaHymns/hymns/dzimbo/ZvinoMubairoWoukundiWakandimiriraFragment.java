/*
 * Displays the longest hymn in this group, with several verses and a two-part chorus, and styles
 * parts of it by fixed character offsets. onCreateView builds the text, applies the spans, enables
 * scrolling and registers the text view for a context menu. The menu's copy and share items send
 * the stored plain lyrics to Common. Appearance is kept in step with settings by registering for
 * shared-preference changes in onResume and unregistering in onPause, so changes are handled only
 * while the fragment is in the foreground.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ZvinoMubairoWoukundiWakandimiriraFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after inflation because the preference callbacks, which get no view argument of their
     * own, must restyle this layout.
     */
    private View view;

    /**
     * The unstyled text shared by the display and the menu actions. A change to it also changes
     * every span offset below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1218. Zvino Mubairo Woukundi Wakandimirira – Fr. J. Dandiro\n\n" +
                        "M: S/A: Zvino mubairo woukundi \nwakandimirira Mubairo \nwoukundi wakandimirira\n\n" +
                        "V: S/A: Nokuti nesimba rashe Jesu, \n" +
                        "romweya wake ndakarwisa ndikakunda,\n" +
                        "hondo dzomweya dzapasi uye \n" +
                        "ndakachengeta chitsidzo \n" +
                        "chaTenzi chechitendero, \n" +
                        "ndokumhanyawo mumapitse ose, \n" +
                        "ndikapedza zvakanaka chinhambwe, \n" +
                        "chamabasa ashe, \n" +
                        "chandakatemerwa naJesu-u.\n\n" +

                        "B: Nokuti nesimba rashe Jesu, \n" +
                        "nesimba rake ndakarwisa \n" +
                        "ndikakunda, ho-ondo dzomweya \n" +
                        "dzapasi ndakachengeta chitsidzo \n" +
                        "chaTenzi chechitendero, \n" +
                        "ndokumhanyawo mumapitse ose, \n" +
                        "ndikapedza zvakanaka chinhambwe, \n" +
                        "chamabasa, chandakatemerwa naJesu-u.\n\n" +

                        "Madetembo:\n\n" +

                        "1. Tenzi akamira neni ondisimbaradza \n" +
                        "nomweya wake, achindiita muromo \n" +
                        "wake wokuparidza dama.\n\n" +

                        "2. Kuti dama rake rakanaka rorugare, \n" +
                        "rigosvika kundudzi dzose.\n\n" +

                        "3. Mwari samasimba achandinunura, \n" +
                        "mukuranganwa kwandichaitwa navavengi. \n\n" +

                        "4. Tenzi achandiponesa, \n" +
                        "uye achandisvitsa, kumbiri yake, \n" +
                        "mbiri yokudenga-a \n\n" +

                        "5. Mwari Baba vakudzwe nokurumbidzwa \n" +
                        "nokusingaperi, pamwe naKristo Tenzi\n" +
                        "nyakutumwa-a.\n\n" +

                        "Chorus:\n\n" +

                        "S/A: Handisiri ndoga, ndoga \n" +
                        "ndichapembedzwa naMambo, ndoga\n" +
                        "ndichatuswa zvakadai nashe, \n" +
                        "asi navamwe vose vatendi, \n" +
                        "vaya vakatsunga vanosuwira, \n" +
                        "zvokuuya kwaJesu, \n" +
                        "namasimba nembiri yake.\n\n" +

                        "B: --- ndoga muKristo, \n" +
                        "ndichapembedzwa, handisiri \n" +
                        "ndoga ndichatuswa\n" +
                        "zvakadai nashe, asi navamwe \n" +
                        "vose vatendi, navasarudzwi \n" +
                        "vakatsunga vanosuwira, \n" +
                        "zvokuuya kwaJesu, Tenzi \n" +
                        "achipenya nembiri yake.\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "1218. " is 6 chars and "Wakandimirira" closes the title at 42, so 0–42 is bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The composer "Fr. J. Dandiro" starts at 45, after the space and dash at 43–44, and ends
        // at 59. The size span then lifts the full 0–59 header line to 1.3 times.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 45, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Another fixed 12-char range; lyrics added or removed before index 643 move which chars
        // it styles.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 643, 655, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic from 1058 to 1456. The lyrics must stay at least 1456 chars long, or setSpan
        // throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 1058, 1456, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        // Without this movement method a plain TextView does not scroll its text, and the lower
        // verses could not be reached.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the floating menu, which must contain the copy_hymn and share_hymn ids tested
        // in onContextItemSelected.
        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item id is left to the superclass, which returns false, so the event is not
        // claimed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every key change is forwarded; sorting out the relevant keys is left to
        // ScreenAppearanceHelper, which also receives the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Called after registration on each resume, since nothing was delivered to this listener
        // while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
