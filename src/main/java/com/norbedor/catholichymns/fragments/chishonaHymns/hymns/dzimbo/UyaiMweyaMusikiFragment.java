/*
 * Displays a hymn's lyrics as scrollable styled text. The first line is enlarged, with the hymn
 * name in bold and the composer credit in italics, and the verses heading and the closing chorus
 * block are italic. onCreateView sets the lyrics string and keeps the root view. The appearance
 * helper uses that root both in onResume, to restore saved text settings, and in the preference
 * callback while the page is resumed. A long-press menu passes the unstyled lyrics to shared copy
 * and share helpers.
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

public class UyaiMweyaMusikiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics used by the copy and share actions. The spans below live only on the builder
     * shown on screen.
     */
    private String lyrics;
    /**
     * Root of this page's layout. The appearance helper calls depend on onCreateView having set
     * it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics_text_view = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        lyrics =
                "1025. Uyai Mweya Musiki – J. Makaure\n" +
                        "\n" +
                        "M: Uyai mweya musiki\n" +
                        "\n" +
                        "V: All: Pindai mumwoyo yevenyu \n" +
                        "zadzai negirasiya redenga \n" +
                        "mwoyo yakasikwa nemi\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Tsime mhenyu moto \n" +
                        "chido nechizorwa chomweya \n" +
                        "\n" +
                        "2. Mupikirwa kwavo \n" +
                        "vaBaba munofundisa rurimi \n" +
                        "\n" +
                        "3. Munoidzwa munyaradzi \n" +
                        "chipo chaMwari mukuru\n" +
                        "\n" +
                        "4. Imi mune zvipo zvinomwe \n" +
                        "munwe worudyi rwaBaba\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "All: Zadzai negirasiya \n" +
                        "redenga mwoyo yakasikwa nemi\n";

        //Style the title, the composer line, the verses heading and the chorus.
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);
        // Offsets are char indices into lyrics. This title ends at 23, not 24, because "1025. " is
        // 6 chars and the hymn name is 17. The dash counts as one char, so the 10-char credit runs
        // from 26 to 36, and the size span 0 to 36 covers the first line. The span 140 to 152
        // holds the break before "Madetembo:", its 10 chars and the break after.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 26 + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0,  23 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 140, 140 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the "C" of "Chorus:" at 350 and runs 61 chars to 411, which is the end of the
        // last word before the final line break. The chorus label and both chorus lines are
        // therefore italic. Any change to the lyrics above moves every offset after it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 350, 350 + 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_text_view.setText(builder);
        // Lets the long lyrics scroll inside the TextView itself.
        lyrics_text_view.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press opens the menu built in onCreateContextMenu.
        registerForContextMenu(lyrics_text_view);


        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The shared floating menu resource supplies the copy and share entries matched by id
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Handled choices return true to stop further dispatch. Other ids go to the
            // superclass.
            Common.copyHymnToClipBoard(requireContext(), lyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), lyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives only changes made while the page is resumed, and passes the changed key so the
        // helper can restyle this root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register a listener to check if there are any changes in the SharedPreferences settings that have been made.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore the saved hymn page appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the register in onResume, so changes made while paused come through the restore
        // call on the next resume instead.
        super.onPause();
        //Remove the preferences listener while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
