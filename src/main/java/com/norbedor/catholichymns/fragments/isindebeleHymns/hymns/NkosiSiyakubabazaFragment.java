/*
 * Shows the Ndebele hymn "Nkosi Siyakubabaza" as a scrollable page with styled spans, and lets a
 * long press copy or share the plain lyrics. onCreateView inflates the shared hymn layout and
 * stores both the lyrics string and the root view in fields. The menu handler and the appearance
 * callbacks read those fields, so they need onCreateView to have run first. While the fragment is
 * resumed, it listens to the default SharedPreferences and reapplies the saved page appearance.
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

public class NkosiSiyakubabazaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onResume and onSharedPreferenceChanged later pass this root view
        // to ScreenAppearanceHelper.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted against this exact literal, so any edit to the title,
        // chorus or credit means recounting them.
        hymnLyrics = "210. Nkosi Siyakubabaza (118) \n\n" +
                "Chorus: Nkosi, siyakubabaza, Nkosi, \n" +
                "siyakwazisa, Nkosi, siyakuguqela, \n" +
                "siyakudumisa. \n\n" +
                "1. Udumo alube kuNkulunkulu kweliphezulu, \n" +
                "kube lokuthula emhlabeni ebantwini bakhe, \n" +
                "Nkosi... \n\n" +
                "2. Nkosi Nkulunkulu Nkosi yasezulwini, \n" +
                "Nkulunkulu Baba Somandla, \n" +
                "Nkosi... \n\n" +
                "3. Siyakubonga ngenxa yobukhosi bakho obukhulu, \n" +
                "Nkosi Jesu Kristu Ndodana ezelwe yodwa, \n" +
                "Nkosi Nkulunkulu. \n" +
                "Nkosi... \n\n" +
                "4. Mvana kaNkulunkulu, \n" +
                "Ndodana kaNkulunkulu uYise \n" +
                "Wena osusa izono zomhlaba, sihawukele. \n" +
                "Ngoba, Nguwe wedwa oNgcwele \n" +
                "ngoba, Nguwe wedwa oyiNkosi \n" +
                "ngoba, Nguwe wedwa onguPhezukonke, \n" +
                "wena Jesu Kristu. \n\n" +
                "5. Wena ohlezi kwesokunene sikaYihlo, \n" +
                "zwana ukukhala kwethu, \n" +
                "Ngoba... \n\n" +
                "6. Undawonye loMoya oNgcwele, \n" +
                "ebukhosini bukaNkulunkulu uBaba. Amen. \n" +
                "Ngoba... \n\n" +
                "C. Baleni";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Title bold and enlarged, chorus and closing credit italic
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 29 is the space after "(118)" and 30 and 31 are newlines, so the italic run starts
        // on the second newline. The chorus lines of 37, 35 and 16 characters then fill indices 32
        // to 119, so the exclusive end 120 covers the whole chorus block and leaves verse 1
        // upright.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "C. Baleni" is 9 characters, so length() - 9 italicises exactly the closing credit.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 9, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "210. Nkosi Siyakubabaza (118)" is 29 characters, so the range 0 to 29 scales the
        // heading by 1.3 and leaves out its trailing space.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain hymnLyrics string, so no spans go with it.
        // Returning true marks the item as handled, and any other id falls through to the default
        // handler.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, so appearance settings changed while no listener was registered
        // still take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so preference changes reach this page only
        // while it is resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private String hymnLyrics;
    private View view;
}
