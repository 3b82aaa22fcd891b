/*
 * Displays hymn 146 in a scrollable TextView with a styled heading and italic stretches found by
 * fixed character offsets. The untouched lyrics string backs a long-press menu whose copy and
 * share actions go through Common. While the fragment is resumed, it reacts to default preference
 * changes by asking ScreenAppearanceHelper to restyle the stored root view. It also restores the
 * saved appearance each time it resumes.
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

public class ImiMwariNdinzwireiNyashaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets in the setSpan calls count characters in this string, each \n included. Edits
        // above a span shift which text it marks.
        hymnLyrics = "146. Imi Mwari Ndinzwirei Nyasha – G. Gondo\n" +
                "\nM: S/A: Imi Mwari-i, ndinzwirei nyasha-a\n" +
                "\nV: S/A: Ndinzwirei nyasha imi Mwari-i, \nndinzwirei nyasha, nokuti ndinotizira\nkwamuri, ndichavanda mumumvuri wamapapiro \nenyu, hongu ndichavanda mumumvuri, \nkusvikira njodzi, dzapfuura-a-a.\n" +
                "\nB: Mwari ndinzwirei nyasha, ndinzwirei \nnyasha, ndinzwirei nyasha-a, ndinotizira \nkwamuri, ndichavanda mumumvuri wamapapiro \nenyu, hongu ndichavanda mumumvuri, \nkusvikira njodzi, dzapfuura-a-a.\n" +
                "\nMadetembo:\n" +
                "\n1. Ndinovata pakati peshumba, \ndzinofarira kudya nyama yavanhu.\n" +
                "\n2. Shumba dzine meno anenge mapfumo nemiseve, \nnendimi dzinenge bakatwa rinopinza-a.\n" +
                "\n3. Vakandidzikira mumbure, vachida kundibata, \nndakasuwa zvikuruu ndakasuwa-a. \n" +
                "\n4. Vakandicherera hunza, asi ivo pachavo \nndivo vakawira mukati mayo-o.\n" +
                "\n5. Moyo wangu wakasimba. Moyo wangu wakasimba, \nndichaimba ndichikurumbidzai imi Mwari-i.\n" +
                "\nChorus: \n" +
                "\nS/A: Ndinodaidzira kuna Mwari wokumusorosoro, \nMwari vanondiitira zvose-e, vachatuma rubatsiro \nkuti vandiponese, ivo vacharwisa, \nvachikunda, mhandu dzangu-u.\n" +
                "\nB: --- Mwari vokumusorosoro, Mwari vokumusorosoro \nMwari vokumusorosoro vachatuma rubatsiro, \nvari kudenga, ivo-o, vacharwisa vachikunda-a, \nmhandu dzangu-u.\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "146. " is 5 characters and the title 27, so bold covers 0 to 32.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 32 to 34 hold the space, dash and space. The 8-character attribution follows at 35 to
        // 43, just before the newline.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 35, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single size span over 0 to 43 scales the bold title and the italic attribution
        // together.
        str.setSpan(new RelativeSizeSpan(1.3f),0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 472, 484, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A long fixed range. If its end ever passes the string length, setSpan throws an
        // IndexOutOfBoundsException and the view is never built.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 880, 1209, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The spanned builder goes to the TextView, while hymnLyrics stays plain for the menu
        // actions.
        hymnContainer.setText(str);
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, not the displayed spans. The method returns true so
            // handling stops here.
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
        // The helper receives the key that changed and the root view saved in onCreateView, and
        // decides what to restyle from them.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registration happens first and the restore call follows, so the page shows stored
        // settings and any later change triggers a callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. The same fragment object is both added and
        // removed as the listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
