/*
 * Presents one Chishona hymn with a bold, enlarged heading and offers copy or share through a
 * long-press menu. onCreateView is the single setup point. It fills hymnLyrics, lays spans over
 * fixed offsets, makes the TextView scroll, and registers it for the context menu. The fragment
 * listens to preference changes only from onResume to onPause. It restores the stored look on
 * every resume and forwards each change, with the inflated view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

public class MwariAkatumaDamaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, later passed to the appearance helper; it is assigned before
     * any callback that uses it can fire.
     */
    private View view;
    /**
     * The lyric text shared by the span setup and by the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chishonaHymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets in the setSpan calls below count characters in this string, newlines included.
        // Changing the text without recomputing them moves or breaks the styling, and an
        // out-of-range end throws IndexOutOfBoundsException.
        hymnLyrics = "522. Mwari Akatuma Dama – Sr. Fictiona\n" +
                "\n" +
                "M: Mwari akatuma\n" +
                "\n" +
                "V: S: Dama rinouyiswa naYesu Kristo \n" +
                "Mwari akatuma akatuma dama rorugare\n" +
                "\n" +
                "B: Akatuma akatuma dama rorugare-e dama \n" +
                "rakanaka dama rorugare\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndipindureiwo kana ndichidana kwamuri \n" +
                "Mwari mururamisi wangu ndakati \n" +
                "ndamanikidzwa makandidzivirira\n" +
                "\n" +
                "2. Mwari ndiitireiwo tsitsi nokunzwa munamato wangu\n" +
                "\n" +
                "3. Nhai vanhu mwoyo yenyu ichaomarara \n" +
                "kusvikira rini muchada zvisina maturo \n" +
                "nokukwasha zvenhema kudzamara rini\n";
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        StyleSpan b1 = new StyleSpan(BOLD);  // bold
        StyleSpan b2 = new StyleSpan(ITALIC);  // italic
        // 0–23 is "522. Mwari Akatuma Dama": 5 characters of number and space plus 18 of title.
        // 26–38 is the 12-character composer name that follows " – ".
        text.setSpan(b1, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(b2, 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0–38 is exactly the first line minus its newline, so the whole heading is scaled to 1.3
        // times.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set size
        // A later hard-coded italic range; it stays in place only if every character before index
        // 196 is unchanged.
        text.setSpan(new StyleSpan(ITALIC), 196, 208, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chishonaHymnTextView.setText(text);
        // Gives the TextView its own scrolling for lyrics longer than the screen.
        chishonaHymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Required for the long press to reach onCreateContextMenu.
        registerForContextMenu(chishonaHymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater; requireActivity throws
        // IllegalStateException when the fragment is not attached.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The handled items return true to consume the selection. Both receive plain text, so the
        // spans are not copied or shared.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items are passed to the superclass rather than swallowed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable between onResume and onPause, so requireContext will not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matched by the unregister in onPause, so this page gets preference callbacks only while
        // it is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume so the page reflects the current settings even if they changed while
        // it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener when leaving the foreground, so a detached fragment never calls
        // requireContext in the callback.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
