/*
 * Renders a single hymn's lyrics with bold, italic and enlarged ranges in a scrolling TextView,
 * and offers copy and share actions on long press. Fields set in onCreateView, the root view and
 * the plain lyrics, are read later by the preference callback and the menu handlers. The onResume
 * and onPause pair brackets the period in which appearance preference changes are applied live.
 * Before listening starts, saved settings are restored once on each resume.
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

public class MweyaWaTenziMwariUneniFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Cached root view; the appearance helper calls need it, and it is only non-null after
     * onCreateView.
     */
    private View view;
    /**
     * Plain text later given to the copy and share helpers; spans live only in the builder, not
     * here.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "666. Mweya WaTenzi Mwari Uneni – J. M. Jiri\n\n" +
                "M: S/A: Mweya waTenzi Mwari uneni\n\n" +
                "V: S/A: Mweya waMwari Tenzi uneni \nnokuti ndiye akandizoora, \nakandituma kuti ndisvitse shoko, \nshoko rakanaka kuvarombo, \nnokufaranutsa vakadzvinyirirwa-a.\n\n" +
                "B: Mweya waMwari Tenzi uneni nokuti \nMwari ndiye akandizoora, akandi\ntuma kuti ndisvitse shoko, kuvarombo, \nnokufaranutsa vakadzvinyirirwa-a.\n\n" +
                "Madetembo:\n\n" +
                "1. Akandituma kuzonyaradza vane moyo inosuwa, \nnokuparidzira vabatwa rusununguko.\n\n" +
                "2. Ndakatumwa kuti ndiudze vanhu \ngore raMwari raachazotinzwira \ntsitsi nezuva rake rokutsiva.\n\n" +
                "3. Asi imi muchanzi vashumiri vaTenzi, \nvanhu vachakutii vashandiri vaMwari wedu.\n\n" +
                "4. Tenzi anoda kutonga kwakarurama, \nachandiitira zvakafanira mukutendeuka kwangu.\n\n" +
                "Chorus:\n\n" +
                "S/A: Ndichafarira Tenzi Mwari wangu, \nndichapururudzira Mwari wangu, \nnokuti akandipfekedza hanzu dzoruponeso \nakandifukidza nenguwo yoururami.\n\n" +
                "B: Ndichafarira Tenzi, ndichapururudzira \nMwari wangu, nokuti Mwari,\nakandipfekedza hanzu dzoruponeso \nakandifukidza nenguwo yoururami.\n";
        // All ranges below are hard-coded positions in this string. Changing the wording before a
        // range shifts it, and an end beyond the text length makes setSpan throw, so recount after
        // edits.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // title and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "666. Mweya WaTenzi Mwari Uneni" is 30 characters (bold 0–30). " – "
        // fills 30–32, and "J. M. Jiri", 10 characters, fills 33–43.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One size span over 0–43 scales title, separator and composer together by 1.3.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 380, 392,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 738, 1028,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The chorus range 738–1028 is one italic span, so the S/A and B chorus parts inside it
        // are styled alike. The 12-character heading range matches "Madetembo:" with two line
        // breaks.
        lyricsView.setText(spannableStringBuilder);
        // Without a movement method, text past the bottom of the TextView could not be scrolled
        // within it.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics now opens the floating menu built in onCreateContextMenu.
        registerForContextMenu(lyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource is inflated into the supplied menu after the superclass has populated
        // it.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Item ids decide the action; unmatched ids go to the superclass so other handlers still
        // get a chance.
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
        // Delegates every changed key to the helper, which decides how the cached view reacts.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on each resume and removed on each pause, so registrations never stack.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration, so stored settings are applied even if nothing changes while
        // resumed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops callbacks once the fragment is no longer in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
