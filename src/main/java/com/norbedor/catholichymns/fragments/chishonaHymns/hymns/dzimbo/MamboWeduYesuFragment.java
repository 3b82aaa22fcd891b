/*
 * Displays hymn 377 in the shared hymn layout as a scrollable TextView whose title line is bolded,
 * italicized and enlarged, with further italic regions set by fixed offsets. The same plain lyrics
 * string backs both the display and the copy and share actions of a long-press menu. Between
 * onResume and onPause the fragment listens to the default SharedPreferences and forwards each
 * change, together with the stored root view, to ScreenAppearanceHelper. Each resume also
 * reapplies the saved appearance before the page is seen.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The fragment is its own preference listener, so the same object is added in onResume and removed
 * in onPause.
 */
public class MamboWeduYesuFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view from onCreateView; the lifecycle creates it before onResume, which is when the
     * appearance helpers first read it.
     */
    private View view;
    /**
     * Unstyled text used for copying and sharing; only the Spannable built from it carries
     * formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false the fragment framework attaches the view itself, while container
        // supplies layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,
                false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "377. Mambo Wedu Yesu – R. E. Makuvaza\n" +
                "\n" +
                "M: Mambo wedu Yesu\n" +
                "\n" +
                "V: All: Munogara pakati pedu Areruya \n" +
                "Mambo wedu Yeso pakati pedu Areruya \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzai kuna Mwari imi nyika dzose\n" +
                "\n" +
                "2. Imbirai mukurumbira wezita rake\n" +
                "\n" +
                "3. Mabasa enyu anotyisa vavengi venyu \n" +
                "vanozviisa paasi pamberi poukuru hwenyu \n" +
                "\n" +
                "4. Uyai muone mabasa aMwari anotyisa \n" +
                "pane zvaanotira vana vavanhu\n" +
                "\n" +
                "5. Zuva rokununurwa kutsva \n" +
                "richatipenyera noruponeso\n" +
                "\n" +
                "6. Dai maibvarura denga mukaburuka \n" +
                "makomo angadedera pamberi penyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Rumbidzai Mwari imi vanhu rumbidzai imi\n" +
                "vanhu vose inzwi rokurumbidza ngarinzwike\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // '377. ' (5 chars) plus 'Mambo Wedu Yesu' (15) gives the bold end of 20.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ' – ' fills 20–22, so 23–37 is the 14-char 'R. E. Makuvaza'; 37 is the title's newline,
        // so the size span below also ends there.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are literal numbers rather than found by searching, so inserting or removing any
        // earlier character moves what these two spans cover.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 132, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws IndexOutOfBoundsException if an end passes the text length, so shortening
        // the lyrics means lowering 594 too.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 498, 594, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);

        // Make TextView scrollable
        textView.setMovementMethod(new ScrollingMovementMethod());

        // calling registerForContextMenu() on TextView
        registerForContextMenu(textView);

        return view;
    }

    // method to create context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // using the floating_context_menu.xml file for context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The copy and share branches differ only in which Common method receives hymnLyrics; true
        // stops further handling of the item.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics); // call the copyHymnToClipBoard method
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics); // call the shareHymn method
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires once per changed key while registered; the key and stored view go to the helper to
        // restyle the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Since nothing listens while paused, restoring here catches settings changed on another
        // screen.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // requireContext throws after detach, so unregistering here keeps a later change from
        // reaching onSharedPreferenceChanged without a context.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
