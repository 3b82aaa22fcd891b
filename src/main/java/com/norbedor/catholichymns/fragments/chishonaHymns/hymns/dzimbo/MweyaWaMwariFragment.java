/*
 * Shows hymn 661 as scrollable text with a bold, enlarged title line and an italic "Madetembo:"
 * heading. The plain lyrics are kept for a long-press menu that copies or shares them. The root
 * view kept from onCreateView goes to ScreenAppearanceHelper both when a preference changes and on
 * each resume. The preference listener is registered in onResume and removed in onPause.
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

public class MweyaWaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the hymn layout, stored for restyling; onCreateView sets it before any resume, so
     * the helpers never receive an unset view.
     */
    private View view;
    /**
     * Plain lyric string for copy and share, separate from the spanned copy that is shown.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "661. Mweya WaMwari \u2013 S. M. Ponde\n\nM: Mweya waMwari (x2)\n\nV: All: Munovandudza zvose Areruya \nmunovandudza zvose Areruya (x2) \n\nMadetembo:\n\n1. Mwari simukai muparadze vavengi venyu, \nvanokuvengai ngavatize pamberi penyu\n\n2. Vakarurama ngavafare, \nvagofara kwazvo pamberi penyu\n\n3. Imbirai Mwari ndiye simba redu, \npururudzirai Mambo wedu\n\n4. Akatigutsa nezviyo zvakanaka, \nnouchi hunobva padombo\n\n5. Mweya waMwari muchavandudza chiso chenyika, \nmugotungidza moto worudo mukati medu\n";

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 21, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 126–138 is the second newline after the V lines, "Madetembo:", and the newline after it;
        // any edit above this point moves the range.
        spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 126, 138, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableBuilder);
        // Lets the TextView scroll the five verses itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Ties the long-press floating menu to the lyrics view.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Only the copy and share ids are handled here. Any other id goes to the superclass, which
        // returns false by default.
        if (item.getItemId() == R.id.copy_hymn){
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
        // Sends the changed key, the preference store and the saved root view to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so callbacks arrive only while
        // the page is shown. The restore call then runs with the current view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume. Without it the listener stays active after the
        // page is hidden, and requireContext throws if the fragment is detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
