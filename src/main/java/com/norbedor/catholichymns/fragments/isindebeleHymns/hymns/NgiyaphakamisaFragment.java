/*
 * Shows one hymn's lyrics in a scrolling TextView, with the title line bold and enlarged, and
 * offers copy and share through a long-press context menu. onCreateView builds the styled text and
 * keeps both the inflated root view and the plain lyrics in fields. The menu handler reads the
 * lyrics, and the preference callbacks pass the root view to ScreenAppearanceHelper. The
 * preference listener is registered in onResume and removed in onPause, so appearance changes
 * reach the page only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NgiyaphakamisaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain lyrics with no spans; copy and share send this string, so the shared text carries no
     * bold or size formatting.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView lyricsTextView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "454. Ngiyaphakamisa (216)" +
                        "\n\n1. Ngiyaphakamisa, \ninhliziyo yami, \nkuwe Nkulunkulu \nngingakayilala. " +
                        "\n\n2. Ngiyabonga kuwe, \nngakho konk’okuhle, \nonginike khona, \nkulo lonk’usuku. " +
                        "\n\n3. Ngikonile Baba, \nungabokhangela, \namacala ami, \nengiwakhalela. " +
                        "\n\n4. Ungilondoloze, \nkulob’ubusuku, \nengozini zonke, \nezingangehlela. " +
                        "\n\n5. Ngiyacela futhi, \nungisize Baba, \nngilungel’ukufa, \nizikhathi zonke. " +
                        "\n\n6. Ukhumbule futhi, \nimimoya yonke, \nesahluphekayo, \nuyithokozise. " +
                        "\n\n7. Ngiyacela lawe, \nMariya oNgcwele, \nungilondoloze, \nmina umntanakho. " +
                        "\n\n8. E! Sithunywa sami, \nakuhlale kimi. \nkuthi nxa ngilindwa nguwe, \nngingesabi lutho.";

        // The builder wraps the same text so spans can be attached without changing hymnLyrics.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 25 cover exactly the title "454. Ngiyaphakamisa (216)", which is 5 + 14 + 6
        // characters; a retitled hymn needs this end and the size span's end changed together.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span is relative, so the title stays 1.3 times whatever base text size the
        // appearance helper sets on the TextView.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(stringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // After this call a long press on the lyrics builds the menu in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled items return true to stop further dispatch; any other item falls through to
        // the default Fragment handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // Appearance related methods

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Runs for each changed key in the default preferences while registered; the helper
        // receives the key s and decides what to restyle on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so change callbacks arrive only between
        // onResume and onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, which picks up changes made while the
        // fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
