/*
 * Renders one hymn as styled text in a scrolling TextView and provides copy and share actions on
 * long press. onCreateView inflates the common hymn layout, saves the root view and the unstyled
 * lyrics, and applies bold, italic and size spans at fixed character offsets. The context-menu
 * handlers act on the saved plain string. The preference callbacks pass the saved view to
 * ScreenAppearanceHelper. Listening starts in onResume and stops in onPause, and onResume also
 * reapplies the appearance for changes made while paused.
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

public class INdodanaYoMuntuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, assigned in onCreateView before any callback that reads it can run.
     */
    private View view;
    /**
     * Unstyled lyrics handed to copy and share, so spans are not carried along.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every setSpan offset below is a character count in this literal; changing the title or
        // chorus wording means recounting them.
        hymnLyrics = "232. INdodana YoMuntu (512)\n" +
                "\n" +
                "Chorus: INdodana, \n" +
                "iNdodana yoMuntu izahlala \n" +
                "esihlalweni sayo esobukhosi, \n" +
                "esobukhosi bayo, yahlukanise \n" +
                "ababi kwabalungileyo. \n" +
                "\n" +
                "1. Njengomalusi, \n" +
                "esehlukanise izimvu lembuzi, \n" +
                "abeke izimvu ngakwesokunene, \n" +
                "imbuzi ngakwesokhohlo. \n" +
                "\n" +
                "2. INkosi izakuthi kwabangakwesokunene, \n" +
                "wozani kimi lina elibusisiweyo, \n" +
                "lidle ilifa elililungiselwe nguBaba. \n" +
                "\n" +
                "3. Ngoba ngangilambile, \n" +
                "langinika ukudla \n" +
                "ngangomile langinathisa, \n" +
                "ngangingowemzini langingenisa endlini. \n" +
                "\n" +
                "4. INkosi izakuthi kwabangakwesokhohlo, \n" +
                "sukani kimi lina eliqalekisiweyo, \n" +
                "liye emlilweni kaSathane \n" +
                "lezithunywa zakhe. \n" +
                "\n" +
                "5. Ngoba ngangilambile, \n" +
                "alinginikanga ukudla \n" +
                "ngangomile alinginathisanga, \n" +
                "ngangingowemzini alingingenisanga endlini. \n" +
                "\n" +
                "A. Rolo";
        SpannableStringBuilder style = new SpannableStringBuilder(hymnLyrics);
        // '232. INdodana YoMuntu (512)' has 27 characters, so 0 to 27 bolds exactly the title.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 29 is the 'C' of 'Chorus:' after the title's newline and the blank line (27 and
        // 28). The chorus lines then end at 48, 75, 105 and 135. The last one ends
        // 'kwabalungileyo.' at 156, so the whole chorus and nothing more is italic.
        style.setSpan(new StyleSpan(Typeface.ITALIC), 29, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last line is 7 characters, so length minus 7 italicises just that line wherever it
        // ends up.
        style.setSpan(new StyleSpan(Typeface.ITALIC), style.length() - 7, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches the bold range, so only the title is enlarged to 1.3 times.
        style.setSpan(new RelativeSizeSpan(1.3f), 0,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //supports only float
        textView.setText(style);
        // Lets the lyrics scroll inside the TextView when they are longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics shows the menu created in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true; anything else is left to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only between onResume and onPause, so the stored view and the context are
        // available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This fragment is itself the listener, and onPause must remove this same object.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Catches up on any appearance changes made while the listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume on the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
