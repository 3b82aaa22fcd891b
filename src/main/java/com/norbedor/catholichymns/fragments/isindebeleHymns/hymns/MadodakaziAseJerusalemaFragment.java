/*
 * Renders hymn 48 in a scrollable text view with a bold, enlarged title, an italic chorus and an
 * italic closing reference, and offers copy and share from a long-press menu. onCreateView
 * inflates the shared hymn layout, builds the styled text from the lyric string using offsets
 * counted from the start and from the end, and registers the view for a context menu. The two menu
 * actions hand the plain lyric String to Common. While resumed, the fragment is a listener on the
 * default SharedPreferences and passes appearance changes to ScreenAppearanceHelper along with the
 * stored view; onResume also restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MadodakaziAseJerusalemaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view saved in onCreateView for later restyling in onResume and the preference callback;
     * null until then.
     */
    private View view;
    /**
     * Lyrics as plain text; the copy and share actions use this, so no spans travel with it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Start-based span offsets depend on this literal character for character; changing the
        // title or chorus needs them recounted.
        hymnLyrics = "48. Madodakazi AseJerusalema\n\nChorus: Madodakazi, \nMadodakazi aseJerusalema. \nLingangikhaleli, \nlingangikhaleli mina kodwa \nzikhaleleni lina, \nlabantwana benu. \n\n1. Ngikhulume obala emhlabeni; \nemhlabeni, Ngezikhathi zonke \nbengifundisa. \nMadodakazi lingang’khaleli.  (4x) \nBengifundis’emasinagogeni; \nsinagogeni, \nNgafundisa futhi ethempeleni. \nMadodakazi... \n\n2. Laph’okubuthana khona \nabakoJuda; kwelakoJuda. \nNgafundisa bonke abakoJuda. \nMadodakazi... \nKangikhulumanga lutho ensitha; \nkwabakoJuda, \nNgakhuluma obala ebantwini. \nMadodakazi... \n\n3. Buzani labo abakuzwayo; \nabangizwayo, \nEngakukhuluma kibo bayakwazi. \nMadodakazi... \nUba besenza lokhw’esihlahleni \nesimanzi; esimanzi, \nBazakwenza njani na kwesomileyo? \nMadodakazi... \n\n(c/f Luka 23, 28; 23, 31; Joha 19, 20-21) \nB.Zondelo";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 28 spans the 28-character title "48. Madodakazi AseJerusalema" (3 + 1 + 10 + 1 +
        // 13); it also gets the 1.3x size below.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30 skips the two line breaks after the title and lands on "Chorus:"; 160 is the newline
        // after "labantwana benu. ", so all six chorus lines are italic and that newline is not.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 53 characters begin at the newline before the 41-character scripture reference,
        // then take the reference, a space, a newline and the 9-character credit line; counting
        // back from length() keeps this on the tail whatever the verses' length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 53, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Allows drag scrolling of the lyrics within the text view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then calls onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Inflates the floating_context_menu resource into the menu; its copy_hymn and share_hymn ids
     * are the ones onContextItemSelected acts on.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True tells the framework the selection was handled; any other id is left to the superclass.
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

    /**
     * Only reachable while registered between onResume and onPause, so requireContext() finds an
     * attached fragment; hands the key and view to the helper.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers for preference changes while active and reapplies the stored appearance to the
     * view, covering changes made while the page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Paired with the registration in onResume; after this no preference callbacks reach the
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
