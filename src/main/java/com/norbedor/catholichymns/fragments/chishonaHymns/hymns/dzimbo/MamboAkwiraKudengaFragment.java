/*
 * Shows a Shona hymn with ten numbered verses and a two-voice chorus as styled scrollable text,
 * and offers copy and share through a long-press menu. onCreateView inflates the common hymn
 * layout and applies bold, italic and enlarged spans at fixed offsets into the lyrics. It stores
 * the raw lyrics and the root view in fields for the other callbacks. While resumed, the fragment
 * is registered on the default shared preferences and forwards each change, with the stored root,
 * to ScreenAppearanceHelper.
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

public class MamboAkwiraKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView TV_hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Kept as a plain string so copy and share send unformatted lyrics. Every offset in the
        // spans below counts characters from the start of this string.
        hymnLyrics = "282. Mambo Akwira Kudenga – Sr. Tendai Josephina Marowa (LCBL)\n" +
                "\n" +
                "M: S: Mambo akwira kudenga\n" +
                "\n" +
                "V: S/A/T: Uchirai mosee Mambo akwira kudenga,\n" +
                "uchirai mose Mambo akwira kudenga\n" +
                "\n" +
                "B: Mose uchirai Mambo Mambo akwira kudenga\n" +
                "uchirai Mambo Mambo akwira kudenga\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai Mwari imi nyika dzose \n" +
                "\n" +
                "2. Murumbidze zita rake \n" +
                "\n" +
                "3. Rumbidzai mbiri yake \n" +
                "\n" +
                "4. Nokuti akatipa rupenyu \n" +
                "\n" +
                "5. Imbirai Mwari nziyo dzokurumbidza \n" +
                "\n" +
                "6. Nokuti Mwari ndiye Mambo wedu \n" +
                "\n" +
                "7. Iye akamuka muvafi \n" +
                "\n" +
                "8. Ndiye akatifira pachipiyaniso \n" +
                "\n" +
                "9. Vakudziwe Baba noMwanakomana naMweya Musande\n" +
                "\n" +
                "10. Sezvakanga zviri pakutanga nazvino \n" +
                "nakare kose, nemisi isingaperi Amen\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A/T: Uchirai mose Mambo akwira kudenga\n" +
                "\n" +
                "B: Uchirai Mambo Mambo akwira kudenga\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 62,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size span ends where the composer credit ends. The title "282. Mambo Akwira Kudenga"
        // is 5 plus 20 characters, ending at 25. After the three-character separator, the
        // 34-character credit runs from 28 to 62, and the whole range is enlarged to 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 62,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 251, 263,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 642, 731,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TV_hymnText.setText(spannableStringBuilder);
        TV_hymnText.setMovementMethod(new ScrollingMovementMethod()); //Enable scrolling
        // After this, a long press on the lyrics calls onCreateContextMenu to inflate
        // floating_context_menu, and the chosen item goes to onContextItemSelected.
        registerForContextMenu(TV_hymnText); //register context menu to be triggered by long press

        this.view = view;
        return view;
    }

    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles the copy_hymn and share_hymn ids by passing hymnLyrics to Common and returning
        // true. Other ids reach the base Fragment.
        if (item.getItemId() == R.id.copy_hymn) { //copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { //share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /*
     * Connect to shared preferences
     * use them to set screen appearance
     */
    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while registered, from onResume to onPause. The key that changed is passed
        // through together with the preferences and the root saved in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // This runs after registering, so later changes arrive through onSharedPreferenceChanged.
        // The root view passed here is the one set in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }}
