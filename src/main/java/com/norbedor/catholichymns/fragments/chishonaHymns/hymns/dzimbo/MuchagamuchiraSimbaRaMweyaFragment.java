/*
 * Displays hymn 449 in a scrollable text view with a styled heading and section label, and lets a
 * long press copy or share the text. onCreateView inflates the shared hymn layout, sets
 * hymnLyrics, applies spans at fixed indices and registers the text view for the context menu.
 * Unlike pages with a chorus, only heading and section spans are applied. The fragment listens for
 * shared preference changes from onResume to onPause and sends each one, with its root view, to
 * ScreenAppearanceHelper.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class MuchagamuchiraSimbaRaMweyaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for appearance updates that arrive after onCreateView returns.
     */
    private View view;
    /**
     * Plain hymn text; the copy and share actions read it directly, so no formatting is included.
     */
    private String hymnLyrics;
    /**
     * Kept public and argument-free so the framework can re-create the fragment from saved state.
     */
    public MuchagamuchiraSimbaRaMweyaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager inserts the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "449. Muchagamuchira Simba RaMweya – A. H. Marashauta\n" +
                "\n" +
                "M: Muchagamuchira simba raMweya-ha\n" +
                "\n" +
                "V: S: Imi muchagamuchira simba raMweya Mutsvene \n" +
                "nokuzondipupurira nokumiganhu yapasi\n" +
                "\n" +
                "B: --- Muchagamuchira simba raMweya Mutsvene \n" +
                "nokuzondipupurira nokumiganhu yapasi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai mururamisi Mwari wesimba rose komborerai \n" +
                "mupiro wedu, muchagamuchira\n" +
                "\n" +
                "2. Tinogadzira zvipo kuti zita renyu \n" +
                "rikudzwe, muchagamuchira \n" +
                "\n" +
                "3. Simbisai Mwari izvo zvamakatiitira madzimambo \n" +
                "achakuvigirai zvipo, muchagamuchira\n" +
                "\n" +
                "4. Musatidzinge pamberi pechiso chenyu \n" +
                "makatizora mafuta matsvene, muchagamuchira\n";

        // Indices are zero-based with the end excluded; in the heading, 0 to 33 ends at the space
        // before the dash, and 36 to 52 covers the initials and surname up to the newline at index
        // 52.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);


        // bold title, italic composer, enlarged heading; italic section heading
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size span covers the title and the credit together, beneath their separate bold
        // and italic spans.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This label span is a fixed position, so changing earlier text moves what it covers, and
        // an end index past the text's length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 260, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(stringBuilder);

        // Allows the text view to scroll its own contents by dragging.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics trigger onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }
    /**
     * Builds the floating menu whose copy and share ids onContextItemSelected compares against.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }
    /**
     * Copy and share both end handling by returning true; any other item is left to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    /**
     * Only called between onResume and onPause, while the fragment is attached and its view
     * exists.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    /**
     * Reapplying stored appearance after registering brings the page up to date with changes made
     * while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Balances the registration in onResume so the listener never outlives the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
