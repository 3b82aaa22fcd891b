/*
 * Shows hymn 54 with a bold, enlarged title and an italic run over the chorus text. It provides
 * copy and share of the plain lyrics through a long-press context menu. onCreateView stores the
 * root view and lyrics for the later callbacks. The default shared preferences set the page's
 * appearance: it is restored on every resume and updated by the listener until onPause.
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

public class NkosiJesuMntwanaKaMariyaFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root view kept from onCreateView so the appearance helper can restyle it later.
     */
    private View view;
    /**
     * Plain lyrics, without spans, used for copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The italic range below uses absolute offsets into this string, so changing the title or
        // verse 1 moves the text it covers.
        hymnLyrics = "54. Nkosi Jesu, Mntwana KaMariya (28)\n" +
                "\n" +
                "1. Nkosi Jesu, Mntwana kaMariya, \n" +
                "ubethelwe esiphambanweni. \n" +
                "Ubulewe yibo abezono, \n" +
                "ufile njengokuthanda kwakho. \n" +
                "\n" +
                "Chorus: Msindisi wethu, siyabonga; \n" +
                "sesikuthanda Wena, \n" +
                "sitsho Wena wedwa! \n" +
                "Sesikuthanda Wena, \n" +
                "sitsho Wena wedwa. \n" +
                "\n" +
                "2. Amanxeba agcwel’emzimbeni; \n" +
                "lon’iGazi liphelile lonke! \n" +
                "Lon’ikhanda lihlatshwe ngameva, \n" +
                "zibotshiwe izandla lenyawo. \n" +
                "\n" +
                "3. Ulukhuni low’ongakhaliyo \n" +
                "ekhangela ukuhlutshwa kwakho, \n" +
                "lodelayo uthand’olungaka \n" +
                "ekhumbula izono zabantu. ";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "54. Nkosi Jesu, Mntwana KaMariya (28)" is 37 characters, so 0 to 37 covers the title
        // but not its newline.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 runs from 39 to 153, then the blank line is at 153 and "Chorus:" begins at 154.
        // The chorus lines are 36, 20, 20, 20 and 20 characters, so end 268 falls just after the
        // full stop of "sitsho Wena wedwa.", the chorus's last line.
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 152, 268,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the title range at 1.3 times the base size.
        mSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F),
                0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpannableStringBuilder);
        // The TextView scrolls itself, so no outer scroll container is needed for long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu defined below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy or share to consume the selection; any other id goes to the
        // superclass.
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
        // Receives every default-preference change while registered and passes the key on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so changes are handled only while the page
        // is visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores all settings, including any that changed while this page was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches onResume, so the listener is never left registered after the page pauses.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
