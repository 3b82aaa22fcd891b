/*
 * Displays a hymn made only of numbered verses, with no chorus, as scrollable text, and offers
 * copy and share from a long-press menu. onCreateView builds the lyrics, styles the header and the
 * closing lyricist initials through spans at fixed offsets, and registers the text view for the
 * menu. The unstyled string goes to Common when an item is chosen. Preference changes are passed
 * to ScreenAppearanceHelper with the root view, but only between onResume and onPause.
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

public class BathetheleleNgobaAbakwaziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for the preference callback and onResume; null before onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics used by copy and share, so those actions carry no bold or italic formatting.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The text has no chorus, so only the header and the final initials get spans; the offsets
        // depend on this exact wording.
        hymnLyrics = "38. Bathethelele Ngoba Abakwazi\n\n1. Baba, bathethelele, \nngoba abakwazi’abakwenzayo. \n\n2. Lamhla, uzakuba lami, \nepharadisweni. \n\n3. Mama, nans’iNdodana yakho, \nNangu, Nang’uMama wakho. \nKusukela, lapho wamthatha, \nwamusekhaya. \n\n4. Nkulunkulu, Nkulunkulu wami, \nungitshiyelani, \n\n5. Ngomile,... \n\n6. Kuphelile,... \n\n7. Ezandleni, zakho, \nngiyawubeka uMoya wami. \n\nK. Moyo";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "38. Bathethelele Ngoba Abakwazi" is exactly 31 characters, so this bold span and the
        // size span below both end where the header ends.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header
        // "K. Moyo" is exactly 7 characters, so length()-7 starts on the K; the number must change
        // if the initials change.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-7, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Lyricist
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn Header

        textView.setText(stringBuilder);
        // Allows the text view to scroll long lyrics by itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the floating menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share return true to mark the item handled; other items go to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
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
        // Only called while registered, between onResume and onPause, so requireContext() has an
        // attached fragment and view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused are not delivered to this listener, so the appearance helper
        // is called again with the view on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here pairs with the register call in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
