/*
 * Shows one hymn as a page. onCreateView inflates the shared hymn layout, fills its TextView with
 * the styled lyrics, and makes the text scrollable and long-pressable. A long press opens a
 * floating menu whose copy and share entries pass the plain lyrics string to Common. While the
 * fragment is resumed, it listens to the default SharedPreferences and lets ScreenAppearanceHelper
 * restyle the kept root view. onResume also reapplies the saved appearance, and onPause stops
 * listening, so preference changes reach the page only between those two calls.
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

public class UJesuUthiNgilandelaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page outside
     * onCreateView; it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics used for copy and share; the spans exist only on the builder handed to the
     * TextView.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public UJesuUthiNgilandelaniFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //set hymn lyrics
        hymnLyrics = "411. UJesu Uthi Ngilandelani (224)\n\nChorus: UJesu uthi: ngilandelani,\nBass: ngizakulenza libe \nngabagoli babantu.\n\n1. Isivuno sikhulu, \nkodwa izisebenzi ziyingcosana. \n\n2. Ngakho-ke celani eNkosini \nyokuvuna, ukuba ithumele \nizisebenzi esivunweni sayo. \n\n3. Uba umuntu ethanda \nukungilandela kazidele, \nathathe isiphambano sakhe \ninsuku ngensuku angilandele. \n\n4. Lowo lalowo ethanda \nukusila kwakhe, \nkuzakumlahlekela... \n\n5. Olahlekelwa yikusila kwakhe \nngenxa yami, uzakufumana... \n\n6. Kusizani ukuba umuntu \nazuze umhlaba wonke, \nkodwa yena uqobo alahlwe. \n\n7. Dumisani iNkosi lina zizwe zonke, \nliyibabaze lina Bantu lonke. \n\n8. Ngoba uthando lwayo \nolungapheliyo lukhulu kithi, \nlobuqotho beNkosi bumi \nkuze kube nininini. \n\n(c/f Mat 4, 18-22; 10, 39; Luka 9, 23-26; 10, 2-3)\nA. B. Sample";
        //set bold on the hymns heading
        SpannableStringBuilder spannableStringBuilderHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are fixed character counts into hymnLyrics and must be recounted whenever
        // the text changes: "411. UJesu Uthi Ngilandelani (224)" is 5 + 6 + 5 + 13 + 5 = 34
        // characters, so 0..34 bolds exactly the title line.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD),0,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 36 to skip the two newlines after the title and stops at 115, which italicizes
        // the Chorus and Bass lines up to the blank line before verse 1.
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 36, 115, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end so edits to the verses do not shift it: the last 65 characters
        // are two newlines, the 50-character scripture reference, a newline and the 12-character
        // credit line (2 + 50 + 1 + 12 = 65).
        spannableStringBuilderHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilderHymnLyrics.length() - 65, spannableStringBuilderHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan scales against the TextView's current text size, so the title stays 1.3
        // times the body size after the base size changes.
        spannableStringBuilderHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableStringBuilderHymnLyrics);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod()); //enable scrolling
        // From here a long press on the lyrics triggers onCreateContextMenu below.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Ids come from floating_context_menu; returning true marks the selection as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other id goes to Fragment's default, which returns false so another handler can
        // still take the item.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, between onResume and onPause, so requireContext and the kept
     * view are both available; s is the key that changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        //change text size, typeface and color of hymn text view when user makes changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, s);
    }

    /**
     * Registration here pairs with removal in onPause; restoring on every resume picks up changes
     * made while this page was paused and not listening.
     */
    @Override
    public void onResume() {
        super.onResume();
        //register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //retrieve saved screen appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops callbacks once the page leaves the foreground, so none arrive while the view is not
     * shown or has been destroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //de-register shared preferences change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
