/*
 * Presents a single hymn in a scrollable text view, with the heading enlarged and parts set in
 * bold or italic, and offers copy and share of the lyrics on long press. The text and span ranges
 * are built once in onCreateView; the stored view and lyrics then serve the menu and appearance
 * callbacks. Appearance settings live in the default SharedPreferences and are reapplied on every
 * resume, with a change listener active only between onResume and onPause.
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
 * Serves as the preference listener, passed as this to both register and unregister calls.
 */
public class KuvimbaNaTenziMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for the appearance helper, which restyles the page on resume and on
     * preference changes.
     */
    private View view;

    /**
     * Plain text used for display and for copy and share; it remains null until onCreateView sets
     * it.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment framework adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are absolute positions in this string, counting each newline as one
        // character.
        hymnLyrics = "242. Kuvimba NaTenzi Mwari – P. O. Katsukunya\n" +
                "\n" +
                "M: S/A: Kuvimba naTenzi Mwari\n" +
                "\n" +
                "V: S/A: Ndinouya kwamuri Tenzi – \n" +
                "kuzodzivirirwa nemi musandirege \n" +
                "ndichikundwa Tenzi navavengi vangu\n" +
                "\n" +
                "B: Ndinouya kwamuri Tenzi kuzodzivirirwa\n" +
                "nemi musandirege ndichikundwa\n" +
                "Tenzi ndapota ndiponeseiwo.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Rerekai nzeve yenyu kwandiri, \n" +
                "mukurumidze kundinunura \n" +
                "\n" +
                "2. Ndibvisei mumumbure \n" +
                "wavakandidzikira pakavanda \n" +
                "\n" +
                "3. Ndinoisa mweya wangu muruoko \n" +
                "rwenyu ndimi diziro rangu. \n" +
                "\n" +
                "4. Ndifambisei nditungamirireiwo \n" +
                "nokuda kwezita renyu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Imi Tenzi Mwari makatendeseka.\n" +
                "Ndidzivirireiwo ndinovimba nemi \n" +
                "chete ndimi Mwari wangu.\n" +
                "\n" +
                "B: --- Tenzi Mwari makatendeseka \n" +
                "– Tenzi Mwari ndidzivirire ndimi \n" +
                "Mwari wangu. \n";

        // Spans go on this copy; hymnLyrics stays plain text.
        SpannableStringBuilder hymnWithStyle = new SpannableStringBuilder(hymnLyrics);

        // Worked example: "242. " (5) + "Kuvimba " (8) + "NaTenzi " (8) + "Mwari" (5) ends at 26;
        // after " – " at 26 to 28, the 16-character credit spans 29 to 45 and is italicised next.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                                    // Hymn Title
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 29, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading, 0 to 45, by 30%, layered over the title and credit styles.
        hymnWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // End offsets are exclusive, so 280 to 292 styles 12 characters; rewording any earlier
        // line shifts these ranges.
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 280, 292, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Verse
        hymnWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 524, 711, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);                              // Chorus

        hymnContainer.setText(hymnWithStyle);
        // Enables scrolling inside the TextView for lyrics longer than the screen.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Ties the lyrics view to onCreateContextMenu so a long press opens the menu.
        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain string and consume the event; other item ids go to
        // the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the single changed setting, named by key, to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering to listen for changes in shared preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with removal in onPause; settings changed while paused are picked up by the
        // restore call below.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the appearance settings.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends live updates while the page is paused.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
