/*
 * Builds the page for a single hymn. The lyrics go into a scrollable TextView, with the title
 * bolded and enlarged, the author italicised and the verse heading in italics. A long press opens
 * a floating menu whose copy and share items reuse the plain lyrics field. The default
 * SharedPreferences listener is attached in onResume and detached in onPause. While the page is
 * resumed, appearance settings are pushed to the stored root view as they change.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariAkukomborereiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics, set in onCreateView. The menu handlers read it, so shared or
     * copied text carries no formatting.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout. It is kept for the appearance helper, which runs after
     * onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this exact text. For example, the title line runs from
        // 0 to 43 and its newline sits at 44.
        hymnLyrics = "526. Mwari Akukomborerei \u2013 A. Shamu Maurunge\n" +
                "\n" +
                "M: Mwari akukomborerei, Mwari akukomborerei \n" +
                "\n" +
                "V: All: Mwari akukomborerei, Mwari akukomborerei\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zvino imi Mambo\n" +
                "\n" +
                "2. Itai kuti vakutunhidzei\n" +
                "\n" +
                "3. Nomwoyo wose, nomwoyo wose \n" +
                "\n" +
                "4. Vakakomborerwa\n" +
                "\n" +
                "5. Vose vanotya Mambo\n" +
                "\n" +
                "6. Vanofamba havo\n" +
                "\n" +
                "7. Panzira yake\n" +
                "\n" +
                "8. Kana ivo Mambo\n" +
                "\n" +
                "9. Vasingavaki imba\n" +
                "\n" +
                "10. Navavaki vayo\n" +
                "\n" +
                "11. Vanovaka pasina\n" +
                "\n" +
                "12. Kana ivo Mambo \n" +
                "\n" +
                "13. Vasingachengeti musha \n" +
                "\n" +
                "14. Navagariri vacho\n" +
                "\n" +
                "15. Vanogarira pasina\n" +
                "\n" +
                "16. Kana vari vana\n" +
                "\n" +
                "17. Inhaka inobva kuna Mwari \n" +
                "\n" +
                "18. Chibereko chechizvarwa \n" +
                "\n" +
                "19. Ndiwo mubairo waanopa \n" +
                "\n" +
                "20. Mambo wedu Yesu\n" +
                "\n" +
                "21. Vakukomborerei \n" +
                "\n" +
                "22. Maria musande \n" +
                "\n" +
                "23. Vakurevererei \n" +
                "\n" +
                "24. Navasande vose \n" +
                "\n" +
                "25. Vakurevererei\n";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold spans 0 to 23, "526. Mwari Akukomborerei". The exclusive end of 24 stops before the
        // space ahead of the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italic spans "A. Shamu Maurunge" at 27 to 43. The end value 44 is the title's newline
        // and is not styled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales the whole first line to 1.3 times the view's text size. The lyrics below keep the
        // normal size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ends at 152, the newline after "Madetembo:". No span follows, so all twenty-five
        // numbered lines show as plain text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 140, 152, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the copy and share item IDs are consumed here, each returning true.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Other items fall through to Fragment, whose default returns false. That lets another
            // handler take the selection.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String s) {
        // Passes the key of the changed setting and the stored root view, so the helper can
        // restyle the visible page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume. Changes made while the listener was
        // detached still show up.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
