/*
 * Shows a single hymn with a two-part chorus in a scrollable TextView built by onCreateView. The
 * title, chorus and closing reference are styled by spans placed at hard-coded character
 * positions. A long press on the text opens a context menu whose copy and share actions send the
 * plain lyrics through Common. From onResume to onPause the fragment is registered as a preference
 * listener, and ScreenAppearanceHelper restyles the stored root view.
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

public class AleluyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and reused by the appearance helpers, which need the inflated layout.
     */
    private View view;
    /**
     * Unstyled lyrics kept for the copy and share actions.
     */
    private String hymnLyrics;

    public AleluyaFragment(){
        //required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =

                "219. Aleluya (516)\n\n" +

                "Chorus: \n"+

                "Bass: Aleluya luya, aleluya, \n"+
                "\t\t\t\t aleluya - luya, aleluya. \n" +
                "Soprano: Aleluya, aleluya, aleluya, \n"+
                "\t\t\t\t\t    aleluya.   (2x) \n\n" +

                "1. Khuluma Nkos\u2019inceku \n" +
                "yakho iyezwa. (2x) \n\n" +

                "2. Silalele sonke Nkosi \n" +
                "njengoSamuyeli. (2x) \n\n" +

                "3. Thumela Nkosi, \n" +
                "Moya wakho oNgcwele. (2x) \n\n" +

                "(Isam 3:10; Joha 14, 26) \n" +
                "B. Ndlovu";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "219. Aleluya (516)" is 18 chars, so the bold title covers 0 to 18. Changing any
        // character before a span's end shifts it.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus runs from 20 to 152. Each \t counts as one char, and 152 falls just before
        // the blank line ahead of verse 1.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 20, 152, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 35 chars are the scripture reference line, its newline and "B. Ndlovu", so both
        // lines are italic.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-35, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size uses the same title range as the bold span.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applying the SpannableStringBuilder to the textView
        textView_lyrics.setText(str);

        // Needed for the TextView to scroll its content by itself.
        textView_lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Ties long presses on the lyrics to this fragment's context menu callbacks.
        registerForContextMenu(textView_lyrics);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);  // Use the same MenuInflater as your main activity

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy and share both return true to consume the click; unknown ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Registered only in onResume, so view and context are already set when this runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the unregister call in onPause so the page does not react while
        // hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved appearance settings, covering changes made while the page was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
