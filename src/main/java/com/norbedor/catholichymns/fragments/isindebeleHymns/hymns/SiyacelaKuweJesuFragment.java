/*
 * Renders one hymn made of numbered verses as scrollable text, with a bold, enlarged title and an
 * italic credit line at the end. onCreateView inflates the common hymn layout and styles a
 * SpannableStringBuilder by fixed offsets before handing it to the TextView. A long-press menu on
 * the lyrics copies or shares the unstyled text through Common. The display style follows the
 * default shared preferences: the fragment registers for changes in onResume, reapplies the saved
 * look there, and unregisters in onPause.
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

public class SiyacelaKuweJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so that later appearance changes can be applied to it.
     */
    private View view;

    /**
     * The plain lyric string; copy and share send this and not the spanned version.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        this.hymnLyrics = "179. Siyacela Kuwe Jesu (104)\n\n" +
                "1. Siyacela kuwe Jesu, \n" +
                "Siyacela kuwe Jesu, \n" +
                "ngena lathi kul\u2019indawo, \n" +
                "aleluya, \n" +
                "ngena lathi kul\u2019indawo. \n\n" +
                "2. Bona sisendlini yakho, \n" +
                "bona sisendlini yakho, \n" +
                "ngena lathi Nkosi yethu, \n" +
                "aleluya, \n" +
                "ngena lathi Nkosi yethu.\n\n" +
                "3. Sibuthene sikhuleka, \n" +
                "sibuthene sikhuleka, \n" +
                "sifun\u2019ilizwi lakho, \n" +
                "aleluya, \n" +
                "sifun\u2019ilizwi lakho. \n\n" +
                "4. Ngoba lona liyikudla, \n" +
                "ngoba lona liyikudla, \n" +
                "kwemiphefumulo yethu, \n" +
                "aleluya, \n" +
                "kwemiphefumulo yethu. \n\n" +
                "5. Sidumisa siqakeza, \n" +
                "sidumisa siqakeza, \n" +
                "sithi a, sithi aleluya. \n" +
                "Aleluya, \n" +
                "sithi a, Aleluya.\n\n" +
                "S. Mthandi";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // "179. Siyacela Kuwe Jesu (104)" is 29 chars, so 0 to 29 bolds and enlarges just the
        // title; no chorus span is set because the text opens straight into verse 1.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 chars are exactly "S. Mthandi", so the italic span is measured from the end
        // and is not affected by changes to the verses above.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 10, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Scrolling is handled by the TextView itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so that a long press on it builds the floating menu in
        // onCreateContextMenu.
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
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids other than copy and share fall through to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Any changed key is forwarded as is; ScreenAppearanceHelper receives the key along with
        // the preferences and the stored root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), this.view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here and not in onCreateView, so the listener is active only while
        // the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, covering settings changed while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, so the two calls stay balanced across each
        // resume and pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
