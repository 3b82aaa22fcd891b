/*
 * Presents one Shona hymn as formatted, scrollable lyrics and offers copy and share through a
 * floating context menu. The page is built once in onCreateView, which saves the root view and the
 * unformatted lyrics into fields for later callbacks. Only while resumed does the fragment receive
 * shared-preference changes, forwarding each key and the saved view to ScreenAppearanceHelper. It
 * also restores the stored appearance every time it resumes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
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

public class UyaUyaMweyaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw lyrics string. Copying or sharing uses it, so the clipboard and share targets get text
     * without styling.
     */
    private String hymnLyrics;
    /**
     * The inflated layout, held so appearance changes can be applied to it after onCreateView
     * returns.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the hymn page layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan calls below index straight into this string. Any edit before a range shifts
        // it, and an end past the string's length throws.
        hymnLyrics = "1009. Uya Uya Mweya Musande – Fr. L. Mendoza\n\nM: S: Uya uya Mweya Musande, \nuya uya Mweya Musande\n\nA: Uya uya uya Mweya musande, \nuya uya Mweya Musande\n\nT: Uya Mweya Musande buritsai kudenga, \nuya, uya, miseve yomwenje wenyu\n\nB: Uya uya, uya Mweya Musande, \nuya Mweya Musande, uya miseve yomwenje wenyu\n\nMadetembo:\n\n1. Uyai Mweya musiki, pindai mumoyo yavenyu, \nzadzai negirasiya redenga, moyo yakasikwa ne-e-e-mi\n\n2. Munoinzwa munyaradzi, chipo chaMwari mukuru, \ntsime mhenyu moto chido nechizorwa chomweya\n\n3. Imi mune zvipo zvinomwe, munwe worudyi rwaBaba, \nmupikirwa kwawo wa Baba, munofundisa rurimi\n\n4. Vesai mwenje mumweya, dirai chido mumwoyo, \nnyama ichirukutika, batsirai nesimba renyu\n";
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Bold end 27 = 6 for "1009. " + 21 for "Uya Uya Mweya Musande".
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);//make section bold
        // After the 3 separator characters at 27 to 29, the credit "Fr. L. Mendoza" takes 14
        // characters, ending at 44.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        // Scales the whole heading line, 0 to 44, to 130% while keeping the bold and italic spans.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 44, SPAN_EXCLUSIVE_EXCLUSIVE);// change font size
        // Another 12-character italic range, found by fixed offset.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 303, 315, SPAN_EXCLUSIVE_EXCLUSIVE);// make section italic
        hymnsTextViewLyrics.setText(spannableStringBuilderHymnLyrics);
        // Lets the TextView scroll its own content.
        hymnsTextViewLyrics.setMovementMethod(new ScrollingMovementMethod());

        //register for context menu to copy or share the hymn
        registerForContextMenu(hymnsTextViewLyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //populate the context menu with options
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy hymn option
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        // share hymn option
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment does not recognise go to the default handling.
        return super.onContextItemSelected(item);
    }

    // Handle changes in user's preferences while they are on this hymn page
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only called while resumed, so the context is attached and view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Re-applying on resume brings in any appearance changes saved while the page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register a listener (this fragment) for shared preference changes
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration lasts until onPause removes it, keeping updates to the visible page.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore appearance when the user is back on this fragment
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference updates for this page, matching the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
