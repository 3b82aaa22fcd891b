/*
 * Shows one fixed Isindebele hymn in a scrollable text view, with its title in bold and enlarged,
 * and offers copy and share through a long-press context menu. onCreateView builds the text and
 * keeps the root view and the plain lyrics in fields. The context-menu handlers read the lyrics,
 * and the preference callback and onResume hand the root view to ScreenAppearanceHelper. The
 * preference listener is added in onResume and removed in onPause, so changes reach the page only
 * while it is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NankuJesuNgiguqaNgedoloFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView. The appearance callbacks read it only
     * after onResume, and by then it has been set.
     */
    private View view;
    /**
     * Plain String with no spans, so copy and share send only the words and none of the styling.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Counts the title plus its two line breaks: 31 title characters + 2 = 33. The styled
        // range is therefore [0, 33) and ends just before "1.".
        int numOfCharactersToBeBold = "50. Nanku, Jesu Ngiguqa Ngedolo\n\n".length();
        hymnLyrics = "50. Nanku, Jesu " +
                "Ngiguqa " +
                "Ngedolo\n\n1. Nanku, " +
                "Jesu ngiguqa ngedolo \n" +
                "phansi kwesiphambano" +
                " sakho. \nNgiyakukhalela " +
                "olinyaziweyo, \nngiyamangaliswa " +
                "ngamanxeba akho. \nNgiyakukhalela. \n\n2. " +
                "Uyabulawa ungelacala. \n" +
                "Okuhlabayo yik’wona kwami, \n" +
                "owabethela izandla zakho, \nyimi, ngithi yimi, \n" +
                "umntwana wakho. \nOwabethela... \n\n3. " +
                "Inhliziyo yami ibuhlungu. \nUyikhangela " +
                "ngomusa wakho; \nungazikhumbuli izono zami. \nKhumbula nje kodwa ukungithanda. \n" +
                "Ungazikhumbuli...";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive. EXCLUSIVE_EXCLUSIVE stops the span from growing if text is
        // later inserted at either edge.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is relative to the TextView's current text size, so the title stays 1.3 times
        // whatever size the body is given.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannable);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration, a long press on the lyrics would never reach
        // onCreateContextMenu.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws if the fragment is detached. The activity's inflater fills the
        // menu that the framework passes in.
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Items that match neither id fall through to
        // super.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The listener is off while the page is paused, so this call is the only appearance update
        // that runs on returning to the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so each resume adds exactly one registration.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
