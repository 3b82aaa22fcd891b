/*
 * Displays one hymn as styled, scrollable text and keeps its look in step with the user's shared
 * preferences. onCreateView inflates the layout, turns the plain lyrics string into spanned text
 * and registers the text view for a copy and share context menu. The plain string stays in a field
 * for those menu actions. onResume starts listening to the default preferences and reapplies the
 * saved appearance, and onPause stops listening, so preference changes reach the view only while
 * the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UthandoLweNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set only in onCreateView and reused by the preference callback
     * and onResume to restyle the page.
     */
    private View view;
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are hard-coded character positions in this exact string, so any
        // edit to the title, chorus or last line means recounting them; an end past the string's
        // length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "150. Uthando LweNkosi (564)\n" +
                "\n" +
                "Chorus: Uthando! \n" +
                "uthando lweNkosi (2x) \n" +
                "Udumo, udumo lweNkosi luhle \n" +
                "kithi sonke, udumo lweNkosi \n" +
                "emhlabeni wonke. (2x) \n" +
                "\n" +
                "1. Uthando lweNkosi yethu, \n" +
                "asimbonge simdumise \n" +
                "ngothando lwakh\u2019olukhulu, \n" +
                "asilondoloza ngalo. \n" +
                "\n" +
                "2. Nguye oyisibane sethu, \n" +
                "nguye oliqiniso \n" +
                "Nguye oyiNdlela yethu, \n" +
                "nguye ithemba lethu. \n" +
                "\n" +
                "3. Kadunyiswe eningizimu, \n" +
                "kadunyiswe enyakatho \n" +
                "Adunyiswe enhla khonale, \n" +
                "adunyiswe ezansi. \n" +
                "\n" +
                "4. Thina sonke asibambelele, \n" +
                "elizwini leNkosi \n" +
                "Silandele isiphambano, \n" +
                "kuze kube nininini. \n" +
                "\n" +
                "5. Indaba enhle kaJesu, \n" +
                "emhlabeni wonke \n" +
                "Yiyo eyisibane sethu, \n" +
                "yiyo elithemba lethu. \n" +
                "\n" +
                "A. B. Carver";
        //Bold hymn title, italic chorus and author
        Spannable spannableLyrics = new SpannableStringBuilder(hymnLyrics);
        // The title is 27 characters, so 0 to 27 ends just before its newline; that newline and
        // the blank line take indexes 27 and 28, which puts the chorus at 29.
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The five chorus lines total 122 characters with their newlines, so the chorus spans 29
        // to 151; ending at 150 leaves only its final newline unstyled.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 29, 150, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last line has no trailing newline and is 12 characters long, so length minus 12 is
        // where it begins.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableLyrics.length() - 12, spannableLyrics.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance for hymn title
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 27,SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register view for floating action menu which contains copy and share buttons
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain hymnLyrics string, so the bold and italic spans
        // are not part of what is copied or shared.
        if((item.getItemId()) == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if((item.getItemId()) == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share fall through to the base Fragment, which returns false
        // by default so the host can handle them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The listener is off while paused, so changes made meanwhile are not delivered;
        // reapplying the saved appearance on every resume brings the page up to date.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same instance added in onResume, keeping registration balanced across
        // repeated pause and resume cycles.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
