/*
 * Shows hymn 368, a call-and-response hymn followed by numbered verses, as styled scrolling text
 * with copy and share on long press. onCreateView builds the lyric string, stores it, and sets a
 * span-styled copy on the TextView. The stored root view lets the preference listener and onResume
 * pass the page to ScreenAppearanceHelper. The listener is attached only between onResume and
 * onPause.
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

public class MamboVavaPanoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics that the copy and share actions send; set only in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Kept after inflation because the appearance helper needs the page's view tree outside
     * onCreateView.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "368. Mambo Vava Pano – E.N.M. Dhliwayo Chimuti\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: " +
                "All: Mambo vava pano\n" +
                "\n" +
                "M: Uyai\n" +
                "\n" +
                "V: All: Tivatende nokuimba\n" +
                "\n" +
                "M: No-ku-imba\n" +
                "\n" +
                "V: All: Nokuimba Areruya e Areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Imbirai Mambo rwiyo rutsva, \n" +
                "nokuti wakaita zvinhu zvose\n" +
                "\n" +
                "2. Akazivisa kuponesa kwake, \n" +
                "akaratidza pachena kururama \n" +
                "kwake pamberi pamarudzi ose\n" +
                "\n" +
                "3. Pururudzirai Mambo pasi pose, \n" +
                "imbai nziyo dzokurubidza \n" +
                "\n" +
                "4. Akarangarira ngoni dzake, \n" +
                "nokutendeka kwake kunesu\n" +
                "\n" +
                "5. Danidzirai muimbe nomufaro, \n" +
                "makomo ngaaimbe pamberi paMwari \n" +
                "\n" +
                "6. Migumo yapasi pose, \n" +
                "yakaona ruponeso rwaMwari wedu\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold spans 0 to 20, which is "368. Mambo Vava Pano": 5 + 6 for "Mambo " + 5 for "Vava "
        // + 4 for "Pano".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " fills 20 to 22, so "E.N.M. Dhliwayo Chimuti", 23 characters long, starts at 23 and
        // ends at 46, where the size span also stops.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This hymn has no chorus block, so only the "Madetembo:" heading gets this
        // twelve-character italic span after the title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 169, 181, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Makes the TextView itself scrollable when the lyrics overflow.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Ties long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share entries from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share is handled; unmatched ids go to super.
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
        // Changes arrive only while the fragment is resumed, because the listener is removed in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister call in onPause; leaving it out would leave the fragment
        // registered after it stops showing.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called each time the fragment resumes, after the listener is registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
