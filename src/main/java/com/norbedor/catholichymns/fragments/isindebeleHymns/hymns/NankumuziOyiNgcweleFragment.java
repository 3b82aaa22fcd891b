/*
 * Renders one Isindebele hymn with a chorus and separate voice parts, then five numbered verses
 * and a credit line. The text is built as one String and styled in three places: the title gets
 * bold and 1.3× size, the chorus-and-voices block gets italics by fixed offsets, and the last line
 * gets italics by measuring back from the end. The plain String is kept for copy and share from a
 * long-press menu. The root view is kept for ScreenAppearanceHelper, which is called on resume and
 * on preference changes while the page is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NankumuziOyiNgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView. The listener is registered only in onResume, after this is set,
     * so the appearance callbacks read a non-null value.
     */
    private View view;
    /**
     * Unstyled text, so copy and share send words only and no italics or bold.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // "447." (4) + space + "Nank’umuzi" (10) + space + "OyiNgcwele" (10) + space + "(212)" (5)
        // = 32. The title style covers [0, 32).
        int numOfCharactersToBeBold = "447. Nank’umuzi OyiNgcwele (212)".length();
        // Chorus and voice-part labels come before the numbered verses. The final line "B. Ndlovu"
        // is the part that the end-relative italic span picks out.
        hymnLyrics = "447. Nank’umuzi OyiNgcwele (212)\n\n" +
                "Chorus: Nank’umuzi, \nnank’umuzi umuzi, nank’umuzi \nnankumuzi, nanku umuzi. \n\n" +
                "Soprano 1: Owakhiweyo, \nowakhiweyo  (4x) \nowakhiweyo, oyingcwele. \n\n" +
                "Soprano 2: Owakhiweyo, \nowakhiwe-yo-Owakhiweyo \nedwale-ni! \n\n" +
                "Alto: Owakhiwe-yo-  \nOwakhiweyo edwaleni. \n\n" +
                "Tenor 1: Owakhiweyo, \nowakhiweyo \nowakhiweyo edwaleni. \n\n" +
                "Tenor 2: Owakhiwe \nyo-owakhiweyo \nedwaleni. \n\n" +
                "Bass: Nanku muzi. \nNankumuzi, \nNankumuzi edwaleni. \n\n" +
                "1. Abangena kiwo, \n" +
                "lo umuzi oyingcwele! \n" +
                "Bayahlanjululwa, \n" +
                "kulumuzi oyingcwele! \n" +
                "NgeGazi leMvana, \n" +
                "kulumuzi oyingcwele! \n\n" +
                "2. Abahlala kiwo, \nlo umuzi oyingcwele! \n" +
                "Badla imana, \nkulumuzi oyingcwele! \n" +
                "UMzimba kaKristu! \nkulumuzi oyingcwele!\n\n" +
                "3. Ngowabo bonke, \n" +
                "lo umuzi oyingcwele. \n" +
                "Abakholwayo, \n" +
                "kulumuzi oyingcwele. \n" +
                "KuJes’uMsindisi! \n" +
                "kulumuzi oyingcwele. \n\n" +
                "4. Abawufumeneyo, \n" +
                "lo umuzi oyingcwele!\n" +
                "Bafumen’intuba, \n" +
                "kulumuzi oyingcwele!\n" +
                "Intuba yezulu! \n" +
                "kulumuzi oyingcwele!\n\n" +
                "5. Abafela kiwo, \n" +
                "lo umuzi oyingcwele,\n" +
                "befel’eNkosini, \n" +
                "kulumuzi oyingcwele,\n" +
                "bay’ekusileni, \n" +
                "kulumuzi oyingcwele! \n\n" +
                "B. Ndlovu";
        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicise the chorus and voice parts, up to the end of the bass line
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), numOfCharactersToBeBold+2, 438, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "B. Ndlovu" is 9 characters, so [length-9, length) italicises exactly that line.
        // Changing the credit's length requires changing the 9.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), spannable.length()-9, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales only the title, relative to the TextView's text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, numOfCharactersToBeBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannable);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Needed for a long press to open the copy/share menu.
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity fragmentActivity = requireActivity();
        MenuInflater menuInflater = fragmentActivity.getMenuInflater();
        // The activity's inflater fills the framework-supplied menu; requireActivity throws if the
        // fragment is detached.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A matched item returns true to stop further dispatch; unmatched ids go to super.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The listener is off while paused, so any settings change made during that time is seen
        // only through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Keeps registration balanced with onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
