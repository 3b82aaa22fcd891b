/*
 * Renders one hymn page. onCreateView inflates the common hymn layout, fills the lyrics TextView
 * with a span-styled copy of a fixed string and makes it scrollable. Long-pressing the text brings
 * up a floating menu whose copy and share items pass the plain string to Common. The class listens
 * for preference changes only while resumed and lets ScreenAppearanceHelper restyle the saved root
 * view. onResume also restores the saved appearance whenever the page returns to the front.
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

public class AleluyaHlabelelaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, kept for the appearance calls made after onCreateView.
     */
    private View view;
    /**
     * Kept without spans because copy and share need plain text.
     */
    private String hymnLyrics;

    public AleluyaHlabelelaniFragment(){
        //required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =

                "220. Aleluya, Hlabelelani (608)\n\n" +

                "Chorus: Aleluya, hlabelelani, \n" +
                "hlabelelani.   (2x) \n\n" +

                "1. Hlabelelani eNkosini ihubo elitsha. \n" +
                "Hlabelela eNkosini lina mhlaba wonke. \n\n" +

                "2. Hlabelelani eNkosini, \n" +
                "lidumise ibizo layo \n" +
                "Litshumayele ukukhulula kwayo \n" +
                "insuku ngensuku. \n\n" +

                "3. Landisani udumo lwayo \n" +
                "phakathi kwezizwe \n" +
                "lemisebenzi yayo emangalisayo \n" +
                "phakathi kwabantu bonke. \n\n" +

                "(c/f Hubo 33, 3; 66, 2-4) \n" +
                "S. Moyo";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "220. Aleluya, Hlabelelani (608)" is 31 chars, giving the bold range 0 to 31. Every
        // offset here must be recounted if the text changes.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 33, after the two newlines. Its two lines total 51 chars and end at
        // 84, just before the blank line.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 33, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 34 chars hold "(c/f Hubo 33, 3; 66, 2-4) ", a newline and "S. Moyo". Counting
        // from the end keeps this right if only the verses change.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-34, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 relative size uses the same title range as the bold span.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applying the SpannableStringBuilder to the textView
        textView_lyrics.setText(str);

        // Without a movement method, text longer than the view could not be scrolled.
        textView_lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Routes long presses on the lyrics to onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(textView_lyrics);

        return view;

    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource supplies the copy_hymn and share_hymn ids checked below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);  // Use the same MenuInflater as your main activity

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // A handled item returns true; anything else goes to the superclass default.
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
        // Reached only while resumed, because registration happens in onResume and ends in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener lifetime is bounded by onResume and onPause, so a hidden page is not restyled.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Catches up on appearance changes the listener missed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the preferences would keep calling back into a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
