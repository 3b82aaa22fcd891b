/*
 * Renders a single hymn page whose title line and section headings are styled by spans at
 * hard-coded offsets, with a long-press menu for copying or sharing the unstyled lyrics. The root
 * view and raw lyrics are stored as fields in onCreateView. The menu handlers and the preference
 * callback read those fields later. A listener on the default shared preferences is active only
 * between onResume and onPause, and each resume first reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NdikudeiwoMwariNdikudeiwoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Raw text the copy and share actions send out; the spanned copy exists only inside the
     * TextView.
     */
    private String hymnLyrics;
    /**
     * Held for ScreenAppearanceHelper, which both the resume path and the preference callback hand
     * this root to.
     */
    private View view;

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset passed to setSpan below depends on this text character by character; an
        // insertion before a range moves its styling.
        hymnLyrics = "709. Ndikudeiwo Mwari Ndikudeiwo – J. Makaure\n" +
                "\n"+
                "M: Ndikudeiwo Mwari ndikudeiwo\n" +
                "\n" +
                "V: All: Mwari regai ndikudeiwo kare \n" +
                "makandida kwazvo Mwarii regai ndikudeiwo" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Ndisati ndasikwa pasi imi makatondera ini \n" +
                "\n" +
                "2. Mwari regai nditondere mbiri yenyu misi yose \n" +
                "\n" +
                "3. Ndisati ndagara pasi imi maponesa ini \n" +
                "\n" +
                "4. Ringai netsitsi kunesu vana venyu, Baba vedu \n" +
                "\n" +
                "5. Nokutitumira mvura minda yedu inoshaya \n" +
                "\n" +
                "6. Kutinhira, tsanza, mheni, tichengetei netsitsi \n" +
                "\n" +
                "7. Tiri varombo kunemi Mwari mune simba rose \n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "All: Ndikudeiwo Mwarii kare makandida \n" +
                "kwazvo Mwarii regai ndikudeiwo" + "\n";

        SpannableStringBuilder sb = new  SpannableStringBuilder(hymnLyrics);
        // "709. Ndikudeiwo Mwari Ndikudeiwo" is 32 chars, giving bold 0 to 32; after " – " at 32
        // to 34, "J. Makaure" is 10 chars from 35, hence italic 35 to 45.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 35, 45, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers both ranges above, so the full heading line is drawn at 1.3 times the base size.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 45, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve chars around the "Madetembo:" heading; the following span runs through the Chorus
        // text near the end.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 157, 169, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 500, 581, SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(sb);
        // The TextView scrolls its own content, so long lyrics stay reachable in the fixed layout.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Each long press inflates the shared floating_context_menu, whose item ids
     * onContextItemSelected compares against.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        else if(item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Called only while registered; passes the changed key so the helper can update the stored
     * root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here reapplies settings that changed while no listener was registered.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
