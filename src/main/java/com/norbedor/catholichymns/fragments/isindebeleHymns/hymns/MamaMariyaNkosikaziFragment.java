/*
 * Shows hymn 498 as styled, scrollable text, offers copy and share through a long-press menu, and
 * keeps the page's look in step with the app's appearance preferences. onCreateView inflates the
 * shared hymn layout, stores the plain lyrics in hymnLyrics and the root in view, then sets the
 * styled text. The menu handlers pass hymnLyrics to Common, and the preference callbacks pass view
 * to ScreenAppearanceHelper. onResume registers the fragment as a listener on the default
 * SharedPreferences and onPause unregisters it, so changes apply live only while the fragment is
 * resumed, and the restore on each resume covers anything changed in between.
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

public class MamaMariyaNkosikaziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics that feed the spans and are also what gets copied or shared. Set in
     * onCreateView, so it is null until the view exists.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks can restyle the page. It is
     * set in onCreateView, which runs before onResume reads it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fragmentTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title comes first and the credit last, because the span offsets below count from the
        // start and from the end of this string.
        hymnLyrics = "498. Mama Mariya Nkosikazi (255)\n" +
                "\n" +
                "Mama Mariya, Nkosikazi yokuthula\n" +
                "Mama wethu. Siphe, ukuthula \n" +
                "Mama siphe ukuthula.  (2x)\n" +
                "\n" +
                "1. Nkosikazi eyetheswa, \n" +
                "ngomqhele wenkanyezi;\n" +
                "\n" +
                "2. Nina weNdodana kaNkulunkulu, \n" +
                "xotsha inzondano lodlakela;\n" +
                "\n" +
                "3. Sicelele ukuthula, \n" +
                "emulini lelizweni lethu;\n" +
                "\n" +
                "4. Mama ugcwele umusa, \n" +
                "kuthokoza kwezulu lomhlaba;\n" +
                "\n" +
                "5. Msizi wamakholwa, \n" +
                "Mvikeli wabahluphekayo;\n" +
                "\n" +
                "6. Kwathi igazi lichitheka, \n" +
                "elizweni lethu sakhala kuwe;\n" +
                "\n" +
                "7. Wahlenga amadodana, \n" +
                "lamadodakazi engozini yokufa;\n" +
                "\n" +
                "8. Mthombo wokulunga, \n" +
                "kakh’owadelwa nguwe ecel’usizo;\n" +
                "\n" +
                "9. Londoloz’iBandla, \n" +
                "duduza abakhalayo,\n" +
                " siza abagulayo;\n" +
                "\n" +
                "10. Sivuse lapho sisiwa, \n" +
                "qinisa ababuthakathaka;\n" +
                "\n" +
                "11. Mama siyabonga, \n" +
                "Sicelele ukuthula, \n" +
                "kumntanako ukuthula.\n" +
                "\n" +
                "J. Xolomba";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The offsets are hard-coded. The title "498. Mama Mariya Nkosikazi (255)" is 32 chars, so
        // 0–32 bolds only the title and stops before its newline. The range 34–122 skips the two
        // line breaks and italicises the three-line refrain up to and including "(2x)". Editing
        // any text before index 122 means recounting these numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counted from the end so that verse edits don't shift it. The last 10 chars are "J.
        // Xolomba", the credit line.
        int startPos = spannableStringBuilder.length() - 10;
        int endPos = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0–32 range as the bold span, so only the title is drawn at 1.3 times the
        // text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragmentTextView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text. registerForContextMenu then makes a long press
        // build the menu in onCreateContextMenu.
        fragmentTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(fragmentTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both get the plain String, so the bold, italic and size spans are not
        // carried along. Any other item goes to the superclass, and its result is returned.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the callback, which calls
        // requireContext(), only runs while the fragment is attached and resumed.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, because changes made while paused were
        // not delivered to the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
