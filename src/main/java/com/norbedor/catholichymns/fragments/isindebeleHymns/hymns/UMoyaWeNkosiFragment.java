/*
 * Shows one hymn's lyrics as styled, scrollable text. onCreateView builds the spans and keeps the
 * root view. A long press opens a menu whose copy and share items pass the plain lyrics string to
 * Common. While the page is resumed, every preference change is forwarded with that root view to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class UMoyaWeNkosiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, set in onCreateView and reused by the copy and share actions, so
     * text handed out carries no formatting.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page; null until
     * onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "114. UMoya WeNkosi (572)\n\n" +
                "Chorus: UMoya weNkosi,\nUMoya weNkosi uphezu kwami,\nIngigcobile ukuba ngitshumayele\nIzindaba ezinhle.\n\n" +
                "Bass: Ngizaletha,\n\t\t\t\t Izindaba ezinhle kubayanga. \n\n" +
                "1. Ingithumile, \nUkumemezela ukuthula \nLokukhululwa kwabathunjiweyo. \n\n" +
                "2. Ngimemezele, \nUkubona kwabayiziphofu.\nLokuzwa - kwabayizacuthe.\n\n" +
                "3. Izimungulu, \nIzimungulu ziza khuluma \nAbalobulephero bahlanjululwe.\n\n" +
                "4. Abagulayo, \nlabayizigoga bazagijima. \nLaba\ufb01leyo bazakuvuswa. \n\n" +
                "5. Kuzabikwa, \nUmnyaka womusa weNkosi, \nLokukhululwa kwezibotshwa.\n\n" +
                "6. IVangeli, \nlizatshunyayelwa kwabayizoni, \nAbaphendukayo bazasindiswa. \n\n" +
                "(Luka 4, 18-19) \nB. Dlomeka";

        SpannableStringBuilder hymnSpannableString = new SpannableStringBuilder(hymnLyrics);
        // Offsets 0 to 24 are exactly the 24 characters of "114. UMoya WeNkosi (572)", leaving the
        // newlines at 24 and 25 unstyled; editing the heading means recounting this end and the
        // size span's.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting at 26, just after the blank line, the chorus lines take 23, 28, 32 and 19
        // characters, reaching 128. The bass block then ends "kubayanga." at 128 + 50 = 178, so
        // italics stop before its trailing space.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26, 178, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back 27 from the end covers the 17-character citation line with its newline
        // plus the 10-character author line, so the range stays right even if verses above change
        // length.
        hymnSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnSpannableString.length() - 27, hymnSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(hymnSpannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics reaches onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id goes to the superclass.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so callbacks arrive only while the fragment is
        // resumed, when requireContext cannot throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Re-applies the appearance on every resume, because settings changed while the listener
        // was unregistered produced no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
