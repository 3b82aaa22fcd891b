/*
 * Shows a single hymn's lyrics as scrollable styled text. The first line is enlarged, with a bold
 * hymn name and an italic composer credit, and one italic block runs from the part label down to
 * the verses heading. The inflated root view is kept so the appearance helper can restore saved
 * text settings on resume. While the page is resumed, the same helper also applies setting changes
 * through the preference listener. Long-pressing the text opens a menu that copies or shares the
 * unstyled lyrics string.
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

public class UyaiMweyaMusande5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the lyrics. The copy and share actions hand it to the helpers, so the spans
     * added below never leave this page.
     */
    private String lyrics;
    /**
     * Root view from onCreateView. The appearance helper in onResume and in the preference
     * callback needs it, so it must exist before either runs.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics_text_view = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        lyrics =
                "1024. Uyai Mweya Musande – Sr. Thomas Nyamakwere (HLMC)\n" +
                        "\n" +
                        "M: Uyai Mweya Musande\n" +
                        "\n" +
                        "Kudavira & Chorus:\n" +
                        "\n" +
                        "S/A: Buritsai kudenga miseve yomwenje yenyu\n" +
                        "\n" +
                        "B: Buritsai buritsai miseve yomwenje yenyu \n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Uyai Baba vavarombo uyai nyakupa wezvipo \n" +
                        "\n" +
                        "2. Uyai muvheneki womwoyo munyaradzi wakanakisa \n" +
                        "\n" +
                        "3. Shamwari wadiwa mumweya mubatidzi wakanaka \n" +
                        "\n" +
                        "4. Taneta motizorodza, todziya motitonhodza \n" +
                        "\n" +
                        "5. Tochema motinyaradza, chiedza chisande kwazvo \n" +
                        "6. Zadzisai mwoyo nemweya yavatendi venyu vadiwa \n" +
                        "\n" +
                        "7. Musati mavhenekera hamuna chinhu mumunhu \n" +
                        "\n" +
                        "8. Hapana chisina kusviba chenesai zvine tsvina\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);
        // Offsets index chars of lyrics, with the dash as one char. Chars 0 to 24 are the number
        // and hymn name. The 28-char credit starts at 27, after " – ", and ends at 55. The size
        // span 0 to 55 covers the full first line. The italic span 78 to 200 starts at the break
        // that ends the "M:" line and stops right after the colon of "Madetembo:". So the
        // "Kudavira & Chorus:" label, the S/A and B lines and the heading are all italic. Any edit
        // earlier in the text moves these offsets.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 0 + 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 27 + 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 24 + 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 78, 78 + 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics_text_view.setText(builder);
        // Scrolling is handled inside the TextView, so long lyrics can be read past the view's
        // height.
        lyrics_text_view.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view so a long press builds the menu in onCreateContextMenu.
        registerForContextMenu(lyrics_text_view);


        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The floating menu's entries come from the shared menu resource. onContextItemSelected
        // matches them by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Consumes the copy or share choice by returning true. Unmatched ids are left to the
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
        // Runs only while registered, that is between onResume and onPause. The key tells the
        // helper which saved setting changed.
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
        // Unregistering here pairs with the register in onResume. Settings changed elsewhere while
        // paused are picked up by the restore call when the page resumes.
        super.onPause();
        //Remove the preferences listener while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
