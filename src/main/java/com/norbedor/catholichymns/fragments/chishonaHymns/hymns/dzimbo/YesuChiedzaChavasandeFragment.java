/*
 * Shows hymn 1138 as a scrollable page whose only styling is its header: a bold, enlarged title
 * and an italic name after the dash. The lyrics are made of four sections that each begin with an
 * "M:" line, and they have no "Madetembo:" or chorus heading, so no spans fall inside the body. As
 * with the other hymn pages, the plain string feeds the copy and share menu, and the stored root
 * view is restyled on resume and on preference changes.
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

/**
 * 1138. Yesu Chiedza Chavasande
 */
public class YesuChiedzaChavasandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null before onCreateView; the appearance callbacks use it after the view has been inflated.
     */
    private View view;
    /**
     * Unformatted lyrics kept for the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "1138. Yesu Chiedza Chavasande \u2013 E. F. Exemplar\n\n" +
                        "M: Ye-e-su chiyedza chavasande\n\n" +
                        "V: S/A: Tigoneseiwo Yesu \n" +
                        "tigonesei Yesu kugamuchira \n" +
                        "mwenje wenyu Yesu mwenje \n" +
                        "unotidzivirira kurutadzo \n" +
                        "nerima mwenje wechokwadi\n\n" +
                        "B: Tigoneseiwo Yesu tigonesei \n" +
                        "Yesu tigoneseiwo --- mwenje \n" +
                        "wenyu Yesu mwenje \n" +
                        "unotidzivirira kurutadzo \n" +
                        "nerima mwenje wechokwadi\n\n" +

                        "M: Tiiteiwo mwenje wechokwadi\n\n" +
                        "V: S/A: Tiiteiwo mwenje mwenje \n" +
                        "unovhenekera va-mwe kuti nyika \n" +
                        "yeeduu itambire rujeko\n\n" +
                        "B: Tiiteiwo mwenje mwenje \n" +
                        "unovhenekera va-amwe \n" +
                        "mwenje kuti nyika yedu \n" +
                        "itambire rujeko\n\n" +
                        "M: Ngatigamuchire mwenje\n\n" +
                        "V: All: Mwenje wakatiponesa \n" +
                        "mwenje unotivhenekera mwenje \n" +
                        "waKristo wakatitumira \n" +
                        "Mweya mutsvene mweya \n" +
                        "m\u2019nyaradzi mweya musimbisi \n\n" +

                        "M: Alleluya ngatirumbidze\n\n" +
                        "V: S/A: Alleluya Alleluya \nAlleluya ngatirumbidze \n" +
                        "Mwari ngatipururudze tichitenda \n" +
                        "Maambo Alleluya wakatipa \n" +
                        "rujeko Alleluya \nrunova ndiye Kriisto\n\n" +
                        "B: Alleluya ngatirumbidze \n" +
                        "Mwari ngatipururudze \n" +
                        "tichitenda Maambo \n" +
                        "Alleluya wakatipa rujeko \n" +
                        "Alleluya --- ndiye Kristo\n";

        SpannableStringBuilder sb =
                new SpannableStringBuilder(hymnLyrics);

        // "1138. " (6) plus "Yesu Chiedza Chavasande" (23) gives 29 for the bold end. The name
        // after the dash starts at 32 and its 14 characters end at 46.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 32, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the header, from 0 to 46, is enlarged by 1.3; with 20sp text it draws at 26sp.
        sb.setSpan(
                new RelativeSizeSpan(1.3f),
                0, 46,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tv.setText(sb);
        // Allows the lyrics, which run through four sections, to be scrolled within the TextView
        // when they are taller than it.
        tv.setMovementMethod(new ScrollingMovementMethod());


        // Links a long press on the lyrics to the floating copy and share menu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share entries into the menu the system passes to this callback.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The ids are compared against the entries of floating_context_menu; a match returns true
        // so no other handler acts on it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // For ids other than copy and share, the superclass default returns false, which leaves
        // the item unhandled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the shared preferences and the key that changed, and applies it to
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so this page follows settings only while it
        // is on screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applies the stored appearance, including changes made while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
