package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Builds a formatted, scrollable lyrics page for one song, with copy and share offered from a
 * long-press menu. onCreateView inflates the layout, sets the view and plain-lyrics fields, and
 * marks title, credit, verse heading and chorus with spans at fixed offsets. The menu and
 * preference callbacks depend on those fields being set first. The appearance listener is live
 * only while the fragment is resumed.
 */
public class VaPristiNgavafareFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The inflated root layout of the hymn page.
     */
    private View view;

    /**
     * The string holding the hymn's lyrics.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot is false; the field is
        // read later by the ScreenAppearanceHelper calls.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Copy and share send this unformatted string, and the span offsets below index straight
        // into it.
        hymnLyrics = "1099. VaPristi Ngavafare – F. Fakename\n"
                + "\n"
                + "M: VaPristi venyu --- vasarudzwi\n"
                + "\n"
                + "V: S: Vave nekururama --- \n"
                + "vasarudzwi venyu ngavafare\n"
                + "\n"
                + "B: Vave nekururamaha --- venyu ngavafare\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mwari imi makandiziva, \n"
                + "munoziva kugara kwangu \n"
                + "nokusimuka kwangu \n"
                + "\n"
                + "2. Munocherechedza kufamba kwangu, \n"
                + "munoziva nzira dzangu dzose\n"
                + "\n"
                + "3. Nokuti shoko risati ravapo \n"
                + "parurimi rwangu, tarirai \n"
                + "imi matoriziva rose \n"
                + "\n"
                + "4. Kuziva kwenyu kunondishamia \n"
                + "kwazvo, zviri kumusoro\n"
                + "handigoni kusvikira kwazviri\n"
                + "\n"
                + "5. Ndingaendepiko kuti ndibve \n"
                + "pamweya wenyu, ndingatizireiko \n"
                + "kuti ndibve pamberi penyu\n"
                + "\n"
                + "6. Kwose kwose ruoko rwenyu \n"
                + "runondifambisa, ruoko rwenyu \n"
                + "rworudyi runondifambisa\n"
                + "\n"
                + "7. Imi makaumba itsvo dzangu, \n"
                + "makandiruka mudumbu ramai vangu\n"
                + "\n"
                + "8. Ndakaitwa nomutoo unoshamisa, \n"
                + "mabasa enyu makuru\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Vasa-rudzwi venyu\n"
                + "\n"
                + "M: Vasarudzwi\n"
                + "\n"
                + "All: Ngavafare vose\n";

        SpannableStringBuilder hymnLyricsStyle = new SpannableStringBuilder(hymnLyrics);

        // "1099. " is 6 chars and "VaPristi Ngavafare" ends at 24, which bounds the bold. " – "
        // takes 24–26 with the dash as one char, so the italic credit is 27–38, ending at the
        // first line's newline. The 1.3x size covers that whole line.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title line (39), blank (1), two-line cue block (33, 1, 27, 27), blank (1) and the
        // "B:" line (41) sum to 170, a blank line's newline. "Madetembo:" sits at 171–180 with its
        // newline at 181, so the range ends at 182.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 170, 182, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 8 ends with a newline at 773 and a blank line follows at 774, so "Chorus:" starts
        // at 775. The end, 843, equals the full text length, so the italic runs through the final
        // newline; any edit that shortens the text would make setSpan throw
        // IndexOutOfBoundsException, and any edit before 775 would shift the range.
        hymnLyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 775, 843, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(hymnLyricsStyle);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy and share items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions use the plain hymnLyrics set in onCreateView; true consumes the selection,
        // and other ids get Fragment's default of false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key with the root view so the helper can restyle the page while it is
        // on screen.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so no preference event is delivered while the
        // fragment is paused, and requireContext is never reached in that state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
