/*
 * Shows one Chishona hymn as formatted, scrollable text, with a long-press menu to copy or share
 * the unformatted lyrics. onCreateView inflates the hymn layout, records the root view and lyric
 * string in fields, sets bold, italic and size spans at fixed character offsets, and registers the
 * text view for a context menu. The copy and share path reads the recorded string; the appearance
 * path reads the recorded view. The fragment listens to the default shared preferences from
 * onResume until onPause and forwards each changed key to the appearance helper in that window.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BabaNdinokutendaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lyrics as a plain string, assigned in onCreateView and handed as is to the copy and share
     * helpers.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, used later by onResume and the preference callback; null before
     * onCreateView runs.
     */
    private View view;

    public BabaNdinokutendaiFragment() {
        // Required empty public constructor
    }

    /**
     * Called on each view creation; since attachToRoot is false, the container only provides
     * layout parameters and the fragment manager attaches the result.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // A missing id makes findViewById return null, and setText below would then throw.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The offsets below index into this exact text, counting every newline, so any change
        // before an offset moves the span it sets.
        hymnLyrics = "36. Baba Ndinokutendai – M. Mukucha\n" +
                "\n" +
                "M: S/A: Baba ndinokutendai. \n" +
                "\n" +
                "V: S/A: Mandiburitsa munjo-odzi \n" +
                "Baba ndinoziva ndakakutadzirai \n" +
                "kazhinji ndinokodzera kurangwa \n" +
                "asi imi hamutsividzi.\n" +
                "\n" +
                "B/T: Mandiburitsa munjo-odzi Baba \n" +
                "ndinoziva ndakakutadzirai kazhinji \n" +
                "ndinokodzera kurangwa --- hamutsividzi.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kutenda kuburitswa munjo-odzi \n" +
                "ngakundifundise kuregerera.\n" +
                "\n" +
                "2. Kundiburitsa kwenyu munjodzi iyi \n" +
                "ngakundifundise kuregerera \n" +
                "nokukanganwira vamwe vangu. \n" +
                "\n" +
                "3. Mwari mune tsistsi ndipeiwo \n" +
                "mwoyo munyoro. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Baba ndinotenda Baba ndinotenda \n" +
                "Baba ndinotenda mandiburitsa munjodzi.\n" +
                "\n" +
                "B/T: --- Baba ndinotenda Baba ndinotenda \n" +
                "ndinotenda mandiburitsa munjodzi.\n";

        // Offsets are zero-based and the end is exclusive. Worked example: "36. " is 4 characters
        // and "Baba Ndinokutendai" 18, so bold spans 0 to 22; the space, dash and space fill 22 to
        // 24, the composer starts at 25, and its 10 characters end at 35, the newline's index. The
        // size span over 0 to 35 overlaps both styles, which combine.
        SpannableStringBuilder formattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // hymn title
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 22,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // composer
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 25, 35,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // title line size
        formattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // madetembo header
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 299, 309,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus
        formattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 515, 680,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans go only to the displayed text; hymnLyrics stays unformatted.
        textView.setText(formattedHymnLyrics);

        // Lets the TextView scroll its own lines by touch once the lyrics outgrow it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks long presses on the lyrics up to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // onContextItemSelected identifies these inflated items by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // true consumes the click; any other id goes to the superclass, which by default returns
        // false.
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
        // Receives each changed key while registered, from onResume to onPause, and passes it on
        // with the recorded root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause, so a paused page receives no preference
        // callbacks.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Settings changed while the page was paused sent no callback, so they are reapplied here
        // on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
