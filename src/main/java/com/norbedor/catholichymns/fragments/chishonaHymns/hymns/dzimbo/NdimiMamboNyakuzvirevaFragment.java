/*
 * Displays hymn 714 in a scrollable, span-styled text view, with long-press copy and share.
 * onCreateView inflates the shared layout, assigns the lyrics, sets spans at fixed char positions
 * and stores the root view. The stored lyrics feed the copy and share actions, and the stored view
 * feeds ScreenAppearanceHelper. That helper is called once in onResume and again on each
 * preference change while the listener is registered.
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

public class NdimiMamboNyakuzvirevaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, assigned in onCreateView and used by the menu actions; null before that.
     */
    private String hymnLyrics;
    /**
     * Root view kept for the appearance helper calls.
     */
    private View view;

    /**
     * Public empty constructor for framework re-instantiation.
     */
    public NdimiMamboNyakuzvirevaFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnDisplay = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Spans index straight into this literal. The heading is 41 chars: "714. Ndimi Mambo
        // Nyakuzvireva" at 0 to 29, " – ", then "S. Mhondo" at 32 to 41.
        hymnLyrics = "714. Ndimi Mambo Nyakuzvireva – S. Mhondo\n\n" +

                "M: Ndimi Mambo nyakuzvireva kuti\n\n" +

                "V: S/A: Uyo anodya nyama yenyu, \n" +
                "nokunwa ropa renyu achawana \n" +
                "rupenyu rusingaperi\n\n" +

                "B: Nyama yenyu, ropa renyu, \n" +
                "achawana rupenyu rusingaperi\n\n" +

                "Madetembo:\n\n" +

                "1. Imi muchagara maari\n\n" +

                "2. Iye achigarawo mamuri\n\n" +

                "3. Ndinotendera nomwoyo wose\n\n" +

                "4. Kuti musakaramende iri murimo \n" +
                "zviro kwazvo\n\n" +

                "Chorus:\n\n" +

                "S/A: Pasi nokudenga zita renyu \n" +
                "ngarikudzwe-he narini narini \n\n" +

                "B: Nokudenga zita renyu ngarikudzwe \n" +
                "narini narini\n";

        // Formatting lives only on the builder; hymnLyrics stays unstyled.
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(hymnLyrics);

        // bold the hymn title
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italicise the composer
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 32, 41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // enlarge the heading line
        spannableContent.setSpan(new RelativeSizeSpan(1.3f), 0, 41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tracing: two newlines after the heading reach 43, and the M line is 32 chars plus two
        // newlines, reaching 77. The V and B lines then end at 219, exactly where "Madetembo:"
        // starts, so 219 to 231 is the heading and its two newlines.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 219, 231,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The fourth verse ends at 359, where "Chorus:" starts. The span runs from the newline at
        // 358 to 481, one short of the 482-char length, so the chorus lines are italic.
        spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), 358, 481,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnDisplay.setText(spannableContent);

        // Lets the TextView scroll when the lyrics overflow it.
        hymnDisplay.setMovementMethod(new ScrollingMovementMethod());

        // Connects the long-press menu to the lyrics view.
        registerForContextMenu(hymnDisplay);

        return view;
    }

    /**
     * Inflates floating_context_menu; item ids are handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Uses the plain string, so styling is not copied or shared. Unmatched ids reach super, which
     * returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Called only while the listener is registered, when the fragment is attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, pref, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening begins before the restore, so subsequent edits apply too.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance, including changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Detaches the listener added in onResume.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
