/*
 * Renders one hymn's lyrics in a scrolling TextView. Its first line is scaled up, the hymn name is
 * bold, and the composer credit and the verses heading are italic. onCreateView fills the lyrics
 * field and the root-view field. The root view is later handed to the appearance helper on resume
 * and on each setting change heard while resumed. A long-press menu copies or shares the lyrics
 * field, which is the unstyled string.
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

public class UyaiMweyaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics kept for the copy and share actions. The styled builder is used only for
     * display.
     */
    private String lyrics;
    /**
     * Inflated root kept so the appearance helper can restyle the page after onCreateView has
     * returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics_text_view = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        lyrics =
                "1020. Uyai Mweya Musande – W. Dube\n" +
                        "\n" +
                        "M: S/A: Uyai Mweya Musande Mweya Musande\n" +
                        "\n" +
                        "V: S/A: Uyai Mweya Musande uyai muzadze \n" +
                        "mwoyo yedu-u Mweya Musande Alleluya Alleluya\n" +
                        "\n" +
                        "B: Uyai Mweya musande-e, uyai muzadze \n" +
                        "mwoyo yedu Mweya musande Alleluya Alleluya\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Tumai mweya wenyu Mambo zvose zvichasikwa patsva \n" +
                        "\n" +
                        "2. Tungidzai moto worudo-o mumwoyo yedu\n";


        //Style the title, the composer line and the verses heading.
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);
        // Offsets are char indices into lyrics, with the dash counting as one char. Chars 0 to 24
        // cover the number and hymn name. The 7-char credit runs from 27 to 34, just after " – ".
        // The size span 0 to 34 is the first line. The span 247 to 259 covers the break before
        // "Madetembo:", its 10 chars and the break after. Changing text before an offset requires
        // recounting it.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 27 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 24 + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 247, 259, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_text_view.setText(builder);
        // The TextView scrolls its own content, so lyrics longer than the screen stay reachable.
        lyrics_text_view.setMovementMethod(new ScrollingMovementMethod());
        // After this call a long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(lyrics_text_view);


        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the context menu from the shared floating menu resource. The selection handler
        // below checks its copy and share ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Returning true ends handling of the chosen item. Any unknown id goes to the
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
        // Called while the listener is registered, and hands the changed key to the helper, which
        // updates this page's root view.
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
        // Pairs with the register in onResume. Setting changes made while paused are applied by
        // the restore call on the next resume.
        super.onPause();
        //Remove the preferences listener while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
