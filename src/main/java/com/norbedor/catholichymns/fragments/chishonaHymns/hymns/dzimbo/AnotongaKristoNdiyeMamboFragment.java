/*
 * Shows hymn 32, with its verse section and chorus, as scrollable styled text with copy and share
 * through a long-press menu. onCreateView builds a SpannableStringBuilder from the plain lyrics,
 * marks the title, composer, verse heading and chorus with spans at fixed offsets, and sets it on
 * the lyrics TextView. The plain text and the root view are stored for the menu actions and for
 * ScreenAppearanceHelper. onResume registers this fragment as a preference listener and onPause
 * unregisters it.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AnotongaKristoNdiyeMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root that ScreenAppearanceHelper restyles. It is set in onCreateView before
     * onResume uses it.
     */
    private View view;
    /**
     * Plain lyrics, without spans, sent by copy and share.
     */
    private String hymnLyrics;


    public AnotongaKristoNdiyeMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView display_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "32. Anotonga Kristo Ndiye Mambo – K. Marwe\n\n" +
                "M: Anotonga Kristo ndiye Mambo. " +
                "\n\nV: All: Kristo anokunda anotonga " +
                "\nKristo ndiye Mambo.\n\n" +
                "Madetembo:\n\n" +
                "1. Anoisa rugare munyika yake. " +
                "\n\n2. Anogutisa nechidyo chakanaka. " +
                "\n\n3. Anotema mirairo yake panyika. " +
                "\n\n4. Shoko rake rinoenda kose. " +
                "\n\nChorus:\n\nB: Rumbidza Mambo Jerusarema " +
                "\n--- rumbidza --- iwe Zioni. " +
                "\n\nS/A: --- Iwe Jurusarema rumbidza " +
                "\nMwari wako iwe Zioni" +
                "\n";
        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // "32. Anotonga Kristo Ndiye Mambo" is 31 chars, so bold ends at 31. The composer "K.
        // Marwe" fills 34 to 41 after " – ", where the en dash is one char, so the italic ends at
        // 42.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title bold
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer italic
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title
        // Indices 131 and 132 are the newlines after "Mambo.", so 133 to 142 is exactly
        // "Madetembo:".
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 133, 143, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Madetembo heading italic
        // Starts at 276, the space after "kose.", and covers the Chorus heading plus the B and S/A
        // lines. It ends at 402, the index of the final newline, in a string 403 chars long.
        // Editing earlier text shifts this range, and an end past 403 would make setSpan throw.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 276, 402, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        display_lyrics.setText(spannableText);
        // Lets the TextView scroll its own text.
        display_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu filled by onCreateContextMenu.
        registerForContextMenu(display_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // Adds the items whose copy_hymn and share_hymn ids are checked in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True means the item was handled here. Other ids fall through to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, between onResume and onPause, when the fragment is
        // attached, so requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register preference listener when fragment is visible
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removed again in onPause, so this fragment gets preference changes only while it is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore last saved appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
