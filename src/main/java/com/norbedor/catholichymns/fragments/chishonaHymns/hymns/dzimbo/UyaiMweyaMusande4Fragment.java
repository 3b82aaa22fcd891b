/*
 * Shows one hymn's lyrics on a scrolling text page. The numbered title line is enlarged, the hymn
 * name is bold, and the composer credit and the verses heading are italic. onCreateView builds the
 * text and stores the inflated root in a field. That root is what the appearance helper works on
 * when it reapplies the saved text settings on each resume and reacts to setting changes while the
 * page is resumed. A long press on the lyrics opens a floating menu, and its copy and share
 * entries pass the plain lyrics string, with none of the styling, to shared helpers.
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

public class UyaiMweyaMusande4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics text, set in onCreateView and read later by the copy and share menu actions, so
     * what they send carries no bold, italic or size styling.
     */
    private String lyrics;
    /**
     * Root of the inflated layout. The appearance helper calls in onResume and
     * onSharedPreferenceChanged act on it, so onCreateView must have set it before they run.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics_text_view = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        lyrics =
                "1023. Uyai Mweya Musande – M. Kanene\n" +
                        "\n" +
                        "M: Uyai Mweya Musande\n" +
                        "\n" +
                        "V: S/A: Uyai muzadze mwoyo, \n" +
                        "Mweya Musande\n" +
                        "--- Muzadze mwoyo yedu \n" +
                        "– uyai muzadze mwoyo\n" +
                        "\n" +
                        "B: Uyai muzadze mwoyo, \n" +
                        "Mweya Musande uyai mweyaa \n" +
                        "uyai muzadze mwoyo\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Tumai mweya wenyu Mambo, \n" +
                        "uyai Mweya Musande \n" +
                        "\n" +
                        "2. Zvose zvichasikwa \n" +
                        "patsva uyai Mweya Musande \n" +
                        "\n" +
                        "3. Tungidzai moto worudo rwenyu, \n" +
                        "uyai Mweya Musande \n" +
                        "\n" +
                        "4. Mumwoyo medu uyai Mweya Musande\n";

        //Style the title, the composer line and the verses heading.
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);
        // Offsets count Java chars in lyrics, and the dash counts as one char. Chars 0 to 24 are
        // the number and hymn name. The credit starts at 27, after the three chars " – ", and runs
        // 9 chars to 36. The size span 0 to 36 covers the whole first line. The span 220 to 232
        // holds the line break before "Madetembo:", its 10 chars and the break after it. Editing
        // any text before an offset shifts it, and the offset must then be recounted.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 27 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 24 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 220, 220 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_text_view.setText(builder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyrics_text_view.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(lyrics_text_view);


        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's menu inflater to add the copy and share entries to the menu the
        // framework passes in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Returning true marks the choice as handled. Any other item id falls through to the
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
        // Passes the changed key on, so the helper can update only the affected look of this
        // page's root view.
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
        // The listener is live only between onResume and onPause. Changes made while the page is
        // paused reach it through the restore call on the next resume instead.
        super.onPause();
        //Remove the preferences listener while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
