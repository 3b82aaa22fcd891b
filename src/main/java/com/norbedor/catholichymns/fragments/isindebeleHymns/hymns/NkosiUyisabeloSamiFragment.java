/*
 * Shows the hymn "Nkosi Uyisabelo Sami" with a bold, enlarged title and italic chorus and closing
 * lines, on the shared hymn layout. onCreateView stores the lyrics and the inflated root view, and
 * the menu and preference callbacks then use them. The fragment listens for preference changes
 * only while resumed, and each resume reapplies the saved appearance.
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

public class NkosiUyisabeloSamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held in a field for the ScreenAppearanceHelper calls in onResume and
        // onSharedPreferenceChanged.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The setSpan offsets below are counted on this string, so edits must keep them in step.
        hymnLyrics = "256. Nkosi Uyisabelo Sami\n\n" +
                "Chorus: Nkosi uyisabelo sami, \n" +
                "leNkezo yami, \n" +
                "Ngoba uphethe konke \n" +
                "okokuphila kwam’. \n\n" +
                "1. Ngilondoloza Nkulunkulu \n" +
                "ngoba ngiphephela kuwe, \n" +
                "yonk’intokozo yam’ikuwe. \n\n" +
                "2. Abangcwele ezulwini \n" +
                "yibo abayizikhulu, \n" +
                "yonk’intokozo yami ikubo. \n\n" +
                "(Hubo 16) \n" +
                "A. Hlabano";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Title bold and enlarged, chorus and closing credit italic
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 27, right after the title's newlines at 25 and 26. The four chorus lines of
        // 31, 15, 21 and 20 characters run to index 113, and the exclusive end 113 stops after the
        // first of the two closing newlines.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 27, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 21 characters are the line "(Hubo 16) " with its newline (11) plus "A.
        // Hlabano" (10), so both closing lines are italic.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), ssb.length() - 21, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "256. Nkosi Uyisabelo Sami" has no bracketed number and is 25 characters, so the heading
        // range ends at 25.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());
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
        // Copy and share receive the plain lyrics and consume the event; any other item goes to
        // the default handler.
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
        // Registering here and unregistering in onPause limits preference callbacks to the resumed
        // page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores the stored appearance on every resume, covering changes made while no listener
        // was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private String hymnLyrics;
    private View view;
}
