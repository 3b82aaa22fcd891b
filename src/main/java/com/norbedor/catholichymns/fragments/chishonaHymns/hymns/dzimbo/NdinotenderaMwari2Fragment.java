/*
 * Builds a scrollable, styled view of the lyrics of hymn 746 and lets a long press copy or share
 * them as plain text. onCreateView inflates the shared hymn layout and writes the lyric string
 * into a field. It then wraps the string in a SpannableStringBuilder with heading, Madetembo and
 * closing-chorus spans at fixed offsets and sets it on the TextView. The preference listener is
 * attached in onResume and removed in onPause, and each change it receives is applied to the
 * stored root view.
 */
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
 * Fragment showing the lyrics of hymn 746
 */

public class NdinotenderaMwari2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read by onSharedPreferenceChanged and onResume, both of which run after onCreateView has set
     * it.
     */
    private View view;
    /**
     * Unstyled source of both the displayed text and whatever copy and share send.
     */
    private String hymnLyrics;

    public NdinotenderaMwari2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =  "746. Ndinotendera Mwari \u2013 D. Kanyemberai\n" +
                "\n" +
                "M: Ndinoteendera\n" +
                "\n" +
                "V: All: Ndinotendera Mwari mumwe \n" +
                "cheetee hongu ndinotendera \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Baba vana masimba ose --- \n" +
                "musiki wedenga napasi\n" +
                "\n" +
                "2. NdinotenderaYesu Kristo --- \n" +
                "mwana wake mumwe chete\n" +
                "\n" +
                "3. Akazvarwa naMaria muvirigo --- \n" +
                "nesimba raMweya Mutsvene \n" +
                "\n" +
                "4. Akatongerwa kutambudzika --- \n" +
                "naPonsiyo Pirato\n" +
                "\n" +
                "5. Akarovererwa pachipiyaniso \n" +
                "--- akafa akavigwa\n" +
                "\n" +
                "6. Akaenda kuvafi --- zuva \n" +
                "retatu akamuka\n" +
                "\n" +
                "7. Akakwira kudenga --- kwaagere \n" +
                "kurudyi kwaMwari\n" +
                "\n" +
                "8. Achabvako kuzotonga --- \n" +
                "vapenyu navafi\n" +
                "\n" +
                "9. Ndinotendera Mweya Mutsvene \n" +
                "--- Kirike sande katorike\n" +
                "\n" +
                "10. Kubatana kwavasande --- \n" +
                "kuregererwa kwamatadzo \n" +
                "\n" +
                "11. Kumuka kwomuviri --- \n" +
                "noupenyu husingaperi \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndinoteenderaa --- Mwari mumwe chete\n";

        // Spans stack on overlapping ranges: characters 0 to 23 are both bold and enlarged 1.3
        // times, so 18sp text shows at about 23.4sp. An offset beyond the text length makes
        // setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn number and title
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make composer name italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarge hymn heading
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0,40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make verses heading italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 122, 122 + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make closing chorus italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 709, 760, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this call a long press gives no menu, and the copy and share handlers are never
        // reached.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu's ids are the ones tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Checks two ids in turn, and true means handled. Other ids return super's result, which
        // is false by default.
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, so the fragment is attached when requireContext runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // register this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration happens on each resume; restoring afterwards applies any preferences
        // changed while the listener was off.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // apply current appearance preferences to screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister this fragment as shared preference listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener here stops preference changes from restyling the view while the
        // fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
