/*
 * Presents hymn 443 as a scrollable block of lyrics with a bold, enlarged title, an italic chorus
 * and an italic credit line. A long-press menu copies or shares the plain lyrics through Common.
 * The root view saved in onCreateView is the target for ScreenAppearanceHelper, which restores the
 * saved appearance on every resume. While resumed, the fragment also receives changes to the
 * default shared preferences and forwards them to the same helper; onPause stops these callbacks.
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

public class KulelizweLenjabuloFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics, shared by onCreateView and the copy and share branches.
     */
    private String hymnLyrics;
    /**
     * Saved root view; the appearance calls need it after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "443. Kulelizwe Lenjabulo (207)\n\nChorus: Kule, kulelizwe lenjabulo,\nkule, kulelizwe lentokozo engapheliyo.\nKule, kulelizwe lokuphila,\nkule, kulelizwe lokuthaba kwalaphakade.\n\n1. Abaya khona ngabangcwele, \nabalempilo engelasono. \nAbalempilo yobumnyama, \nbengekungene kulelolizwe. \n\n2. Babusisiwe aba\ufb01ka, \nkulelokhaya lasezulwini, \nbalokuthula lenjabulo, \nlokuthokoza kwalaphakade. \n\n3. Akukabonwa layilihlo, \nkonk\u2019okumnandi kwasezulwini. \nAkukangeni lendlebeni, \nlasenhliz\u2019yweni zethu zenyama. \n\n4. Babusisiwe abafayo, \nbelokukholwa kuJesu Kristu; \nkutsho uMoya oyiNgcwele, \nkabaphumule lanini nini. \n\n5. Kayikh\u2019intengo yokungena,\nkulelokhaya eliphezulu.\nLandel\u2019iNkos\u2019uJesu Kristu,\nlesiphambano sakhe silula.\n\n6. Konk\u2019okomhlaba kuyadlula,\nkunjengomoya odlulayo.\nZonk\u2019intokozo zalumhlaba,\nzingamafu nje adlulayo.\n\n7. Kulelolizwe lenjabulo,\nukuhlupheka akusangeni.\nLakho ukufa aku\ufb01ki,\nkiwo umuzi wasezulwini.\n\nT. Sibeko";
        SpannableStringBuilder lyricsBuilder = new SpannableStringBuilder(hymnLyrics);

        // "443. Kulelizwe Lenjabulo (207)" is 5 + 10 + 10 + 5 = 30 chars, so the bold range is
        // exactly the title.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 32, after the blank line, and runs to the newline that closes the fourth
        // chorus line, ending "kwalaphakade.".
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 173, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "T. Sibeko" is 9 chars, so length minus 9 marks the credit however long the verses above
        // become.
        lyricsBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsBuilder.length() - 9, lyricsBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scales only the 30-char title to 1.3 times the text size.
        lyricsBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(lyricsBuilder);
        // Lets a view shorter than these seven verses still scroll through them.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Attaches the floating context menu to a long-press on the lyrics.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known items return true to consume the selection; anything else goes to the
        // superclass.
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
        // Delivered only while registered in onResume, so requireContext and view are available
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister call in onPause.
        hymnsSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the current settings, because edits made while paused produce no callback for
        // this fragment.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences hymnsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        hymnsSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
