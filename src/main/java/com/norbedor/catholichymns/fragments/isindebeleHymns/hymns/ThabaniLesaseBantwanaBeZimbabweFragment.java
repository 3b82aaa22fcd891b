/*
 * Displays one long hymn as scrollable, span-styled text, with a long-press menu to copy or share
 * the lyrics. onCreateView assembles the text, applies bold, size and italic spans, and keeps the
 * plain string and root view in fields for later callbacks. The fragment registers for
 * default-preference changes on resume and removes itself on pause. It reapplies the stored
 * appearance on every resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class ThabaniLesaseBantwanaBeZimbabweFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without styling; this is the text given to the clipboard and share helpers.
     */
    private String hymnLyrics;
    /**
     * Layout root stored for the appearance helper to restyle after creation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "27. Thabani Lesase Bantwana BeZimbabwe (644)\n\n" +
                "1. Thabani, lesase, \nBantu bamazwe onke! \n" +
                "Aleluya, Aleluya, lesase, \nlename, lidumis’iNkosi. \n" +
                "Aleluya! Jabulani, \nlithokoze, sapho lweAfrika. \n" +
                "Aleluya, lesase, lename, \nlidumis’iNkosi. \nAleluya! \n\n" +
                "Chorus: Awu, Awu, Awu, \nAwu, Awu, Awu, \n" +
                "Aleluya, zinhle lezindaba \nzokuzalwa kweNkos’uJesu Kristu. \n" +
                "Awu, Awu, Awu, \nAwu, Awu, Awu, \n" +
                "Aleluya, zinhle, lezindaba \nzosindiso olwalethwa \nnguJesu Kristu! " +
                "\nAwu. \nNguKristu Aleluya. \nAwu, Awu, Awu, \n" +
                "Awu, Awu, Awu, \nAleluya, zinhle lezindaba \nzokungena ekhaya ezulwini! \n\n" +
                "2. Jabulani lithokoze Bandla \nleAfrika! \nlithabel’ukuzalwa " +
                "\nkukaJesu uMsindisi. \nWazalwa nguMariya eYintombi \n" +
                "egcweleyo, Aleluya. \nWazalelwa eBetlehema \nkwelaseJudiya. \n" +
                "Aleluya. \n\n" +
                "3. Hlokomani, lithokoze-ke \nBantu bamazwe onke. \n" +
                "Aleluya, lesase, lename, \nlidumis’iNkosi. \nAleluya, " +
                "Dumisani libabaze, \nBantu bamazwe wonke, \n" +
                "Aleluya, lesase, lename, \nlidumis’iNkosi. \nAleluya.    \n\n" +
                "All: Aleluya, \n\n" +
                "J. Khanye";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // "27. Thabani Lesase Bantwana BeZimbabwe (644)" counts 4+7+1+6+1+8+1+10+1+5 = 44
        // characters, so 0..44 covers just the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 ends at 241 and two line breaks follow, so 243 is the start of "Chorus:". 553 is
        // right after "ezulwini!" on the chorus's last line, so exactly the chorus is italic.
        // Editing anything before it means recounting both numbers.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 243, 553,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 26 characters are the line break before "All: Aleluya, ", that line itself, a
        // blank line and "J. Khanye". The closing response and credit are therefore italic.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 26, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu built in onCreateContextMenu for the lyrics view.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true reports the click as handled; ids other than copy and share are left to
        // the superclass.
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
        // Gets every key changed while resumed and passes it on so the helper can update only the
        // affected setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is limited to the resumed state by the matching unregister in onPause. The
        // restore call then catches up on changes saved meanwhile.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
