/*
 * Shows hymn 420, a long chorus with several short verse cues, as scrollable text with a bold,
 * enlarged title, an italic chorus block and an italic credit. onCreateView styles the text by
 * fixed character offsets, keeps the root view and the plain lyrics, and registers the lyrics view
 * for a long-press menu whose items copy or share the plain text. While resumed the fragment is a
 * listener on the default shared preferences; each change goes with the stored view to
 * ScreenAppearanceHelper, and onResume first restores the saved appearance.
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

public class BabaSomandlaNgiyabongaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain text handed to copy and share; the spans applied in onCreateView are not part of it.
     */
    private String hymnLyrics;

    /**
     * Root view saved at inflation; the preference callbacks and onResume restyle through it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Only the title, the chorus block and the final credit get styles; the numbered verse
        // cues after the chorus stay plain.
        hymnLyrics = "420. Baba Somandla Ngiyabonga (626)\n\nChorus: Baba Somandla ngiyabonga,\nNgiyabonga, Si-makade, ngiyabonga\nngesinanzo sakhw’esi-ngalinganiswe,\nMmini, mninimusa ngiyabonga.\nBaba ngiyabonga.\nNkosi, kawudunyiswe, Nkosi, kawudunyiswe\nNgiyakubabaza ngenxa yomusa wakho Baba!\nBass: Somandla,\nBonke: Umusa wakho omangalisayo.\nNkosi Jesu Kristu ngiyabonga,\nngiyabonga Mhlengi wami, ngiyabonga,\nngesinanzo... \nMina ngiyabonga,...\nMoya oNgcwele ngiyabonga,\nngiyabonga Mduduzi wami, ngiyabonga, \nngesinanzo...\nNkosi ngiyabonga,...\n\n1. Usiphilisile...\n\n2. Usiphathisile...\n\n3. Usibusisile... \n\n4. Usiphil’umusa wakho!...\n\n5. Bab‘uyiNkosi elothando!...\n\n6. Bab‘uyiNkos’elesineke!...\n\n7. Bab‘uyiNkosi yokunqoba!...\n\nM. Chifana";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "420. Baba Somandla Ngiyabonga (626)" is 4 + 1 + 4 + 1 + 8 + 1 + 10 + 1 + 5 =
        // 35 characters, matching both this span and the size span below.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 37, the 35-character title plus its two newlines, so italics open at "Chorus:"
        // and cover the Bass and Bonke lines too; 518 is a fixed count into the text, so any edit
        // to the title or chorus means recounting both numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 518, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are exactly the credit "M. Chifana".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10 , spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewLyrics.setText(spannableStringBuilder);
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu, so a long press shows the copy and share
        // menu.
        registerForContextMenu(textViewLyrics);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once copy or share has run so the event stops here; other items use the default
     * handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn)
        {

            // Copy hymn to clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if(item.getItemId() == R.id.share_hymn)
        {

            // Share hymn.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Invoked for every changed key while registered; the helper applies only what that key
     * controls to the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening starts here and ends in onPause, so appearance updates arrive only while the
     * fragment is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restore shared preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Matches the register call in onResume; without it the listener would outlive the visible
     * fragment and call requireContext when it may be detached.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
