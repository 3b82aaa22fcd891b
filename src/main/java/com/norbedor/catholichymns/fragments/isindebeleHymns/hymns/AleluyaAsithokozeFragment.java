/*
 * Displays one hymn in a fragment. onCreateView inflates the shared hymn layout and builds the
 * lyrics string. It styles the title, the chorus and the closing credit with spans at fixed
 * character offsets, then shows the result in a scrollable TextView. A long press on that TextView
 * opens a floating menu whose copy and share items pass the unstyled lyrics to Common. While
 * resumed, the fragment listens to the default SharedPreferences and passes each changed key to
 * ScreenAppearanceHelper, so onCreateView must have set the view field before onResume runs.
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

public class AleluyaAsithokozeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so that onResume and the preference callback can restyle
     * the page after onCreateView returns.
     */
    private View view;
    /**
     * Plain text with no spans; copy and share hand over this string, not the styled copy shown on
     * screen.
     */
    private String hymnLyrics;

    public AleluyaAsithokozeFragment(){
        //required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "81. Aleluya, Asithokoze (42)\n\n" +
                        "Chorus: Aleluya, asithokoze, \n" +
                        "aleluya, sijabule ngalo \n" +
                        "Aleluya, iNkos\u2019ivukile, \n" +
                        "aleluya!     (2x) \n\n" +
                        "1. Nant\u2019usuk\u2019olukhulu \n" +
                        "olwenziwe yiNkosi. \n\n" +
                        "2. Khangelani nansi iMvana \n" +
                        "kaNkulunkulu, \n" +
                        "esus\u2019izono zomhlaba! \n\n" +
                        "3. Jabulani makholwa lithokoze, \n" +
                        "iNkosi ivukile. \n\n" +
                        "4. Ukufa lokuphila kwancintisana! \n\n" +
                        "5. Mdumiseni, limbonge uNkulunkulu, \n" +
                        "onguMsindisi womhlaba. \n\n" +
                        "6. Adunyiswe uYise, leNdodana \n" +
                        "loMoya oyiNgcwele. \n\n" +
                        "A. Tshabalala";


        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Offsets count UTF-16 chars of hymnLyrics: the title "81. Aleluya, Asithokoze (42)" is 28
        // chars, so end 28 stops just before the two newlines. Any edit to the text means
        // recounting every offset here.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end so it follows the text length: the last 13 chars are exactly
        // "A. Tshabalala".
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length()-13, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 0 to 28 title range to 1.3 times, on top of the bold.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applying the SpannableStringBuilder to the textView
        textView_lyrics.setText(str);
        // Lets the TextView scroll its own text when the lyrics are taller than it is.
        textView_lyrics.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics never reaches onCreateContextMenu.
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

        // Each matched item returns true so the selection stops here; any other id falls through
        // to the superclass.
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
        // Only called between onResume and onPause, so both the context and view are available
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so preference changes restyle the page only
        // while it is in front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Changes made while the page was paused never reached the listener, so the stored
        // appearance is reapplied on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
