/*
 * Shows hymn D74 on the shared Dzimbo Sande page. onCreateView inflates the layout, puts the hymn
 * code in the header and builds spanned text from hymnLyrics, with an enlarged bold title and an
 * italic chorus. A long press on either view offers copy and share, which pass the plain string to
 * Common. While resumed, the fragment forwards default SharedPreferences changes to
 * ScreenAppearanceHelper, together with the root view that onCreateView saved.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class UyaiVatenderiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used by the menu actions; assigned only in onCreateView, so it is null until
     * then.
     */
    private String hymnLyrics;
    /**
     * Saved root view that the preference callbacks restyle after creation.
     */
    private View view;

    /**
     * Kept public and parameterless because the fragment manager uses it to recreate the fragment.
     */
    public UyaiVatenderiFragment() {
        // Required empty public constructor
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);

        TextView textViewTitle = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView textViewContent = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        textViewTitle.setText("D74");

        // Each character here, blank lines and trailing spaces included, counts toward the
        // hard-coded span offsets below.
        hymnLyrics = "Uyai Vatenderi\n" +
                "\n" +
                "Uyai vatenderi nhasi tinofara\n" +
                "Tiende tiende kuBethlehem\n" +
                "Tarirai mucheche Mambo waVangere\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "Uyai tipfugamire \n" +
                "Uyai tipfugamire \n" +
                "Uyai tipfugamire Yesu\n" +
                "\n" +
                "Vafudzi vasiya dzimba, bako ravo \n" +
                "Vamanya vamanya kudanga\n" +
                "Nesu timanye kundokudza Mwari\n" +
                "\n" +
                "Chiiko chiripo. Denga rinopenya \n" +
                "Angere waMwari mukuru\n" +
                "Mwari mucheche avete muchidyiro\n" +
                "\n" +
                "Musiki wedenga mununuri wedu \n" +
                "Wazvarwa mudanga murombe \n" +
                "Chido chaMwari chido chakanyanya\n";

        SpannableStringBuilder content = new SpannableStringBuilder(hymnLyrics);
        // The title spans run from 0 to 14, the length of "Uyai Vatenderi", so this literal has to
        // match the first lyric line.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, "Uyai Vatenderi".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(1.3f), 0, "Uyai Vatenderi".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced: the verse line "Tarirai mucheche Mambo waVangere" ends at 104, 105 is the blank
        // line, "Chorus:" starts at 106, and the last chorus line "Uyai tipfugamire Yesu" ends
        // with its break at 172, so the exclusive end 173 italicizes the heading and the three
        // chorus lines.
        content.setSpan(new StyleSpan(Typeface.ITALIC), 105, 173, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewContent.setText(content);
        // Lets long lyrics scroll within the TextView.
        textViewContent.setMovementMethod(new ScrollingMovementMethod());
        // Both views show the same floating menu on a long press.
        registerForContextMenu(textViewTitle);
        registerForContextMenu(textViewContent);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share items each consume the selection by returning true; the text they
        // pass has no styling.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Items this fragment does not handle fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper gets the changed key and the saved root view, so it can update only the
        // affected setting.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so callbacks arrive only while the page is
        // active.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, so settings saved before registration are applied too.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
