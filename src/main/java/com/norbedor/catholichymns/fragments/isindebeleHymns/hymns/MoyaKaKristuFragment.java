/*
 * Builds one hymn page whose only styling is a bold 1.3× title and an italic author name. The text
 * scrolls, and the lyrics can be copied or shared from a long-press menu. onCreateView assembles
 * the plain string, applies three spans at fixed offsets, and keeps the inflated view in a field.
 * ScreenAppearanceHelper uses that field in onResume and whenever a preference changes. Because
 * the listener is registered in onResume and removed in onPause, live restyling happens only while
 * the page is visible; onResume restores anything changed meanwhile.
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

public class MoyaKaKristuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root shared by the lifecycle and preference callbacks; assigned only in
     * onCreateView.
     */
    private View view;
    /**
     * Plain lyrics; the copy and share actions send this String, so they carry no styling.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);


        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The verses are not marked with spans, so only the title length at the start and the
        // author length at the end must be kept in step with this text.
        hymnLyrics = "360. Moya KaKristu (162)" +
                "\n\n1. Moya, Moya kaKristu, " +
                "\nungi, ungilungise, " +
                "\nMzimba, Mzimba kaKristu, " +
                "\nungi, ungisindise. " +
                "\nGazi, Gazi likaKristu, " +
                "\nungi, ungijabulise.   (2x) " +
                "\nManz’aphuma, " +
                "\nmanz’aphum’ehlangothini lukaKristu, " +
                "\nHlangothini, " +
                "\nhlangothini lukaKrist’ungigezise. " +
                "\n\n2. Nhluphe, Nhlupheko kaKristu " +
                "\nungi, ungiqinise, " +
                "\nJesu, Jesu omnandi aku, akungizwe. " +
                "\nUngi, ungibek’ema, nxebeni, " +
                "\nnxebeni akho.   (2x) " +
                "\nUngavumi, " +
                "\nungavum’ukuba ngehlukane lawe, " +
                "\nesitheni, esitheni " +
                "\nsam’esib’ungivikele.  (2x) " +
                "\n\n3. Ngesikha, ngesikhathi sokufa, " +
                "\nkwami, kwam’ungibize, khuluma, " +
                "\nkhuluma uthi, ngize kuwe. " +
                "\nUkuba, ukuba hlangane, labaNgcwele, " +
                "\nlabaNgcwele bonke.  (2x) " +
                "\nNgidumise, " +
                "\nngidumise kuze kube laphakade, " +
                "\nkuze kube, kuze kube laphakade. " +
                "\nAmen.  (2x) " +
                "\n\nR. Tavonde";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Make the title bold
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counted back from the end: "R. Tavonde" is 10 characters, so only the author name is
        // italic, and verse edits do not shift it.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 10, sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same 0–24 range as the bold span, enlarging only the title.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the builder rather than hymnLyrics is what shows the spans.
        lyricsContainer.setText(sb);

        //Make the lyrics scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Enable openContextMenu() method of the view
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Called on each long press of the registered lyrics view; its item ids must match those
        // tested below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share each return true to consume the selection; other ids fall back to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(
                    requireContext(),
                    hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(
                    requireContext(),
                    hymnLyrics);
            return true;
        }


        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, when the listener is registered, so
        // requireContext and view are valid here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,
                sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Brings the page up to date with settings changed while the fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the listener added in onResume so paused pages get no callbacks and no duplicate
        // registration builds up.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
