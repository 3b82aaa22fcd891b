/*
 * Presents one hymn, with a title line and verses only, as styled text in a scrollable TextView.
 * onCreateView inflates the shared layout, builds spans over a fixed lyrics string, and saves the
 * string and the root in fields. Those fields feed the copy and share menu actions and the
 * appearance updates from ScreenAppearanceHelper. Preference listening is limited to the resumed
 * state by pairing the register call in onResume with the unregister call in onPause.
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

//Ipai Rutendo
public class IpaiRutendo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * A public no-argument constructor is required so the system can recreate the fragment from
     * saved state.
     */
    public IpaiRutendo2Fragment(){
        //required empty public constructor
    }

    /**
     * The same unstyled text is used for display styling, clipboard copy and sharing, and is
     * assigned once per view creation.
     */
    private String hymnLyrics;
    private View view;

    /**
     * This page styles three ranges, plus the size span. "162. " is 5 characters and the two-word
     * title adds 4 + 1 + 7 = 12, so bold ends at 17. After the three-character separator, the
     * 34-character credit spans 20 to 54, and the 1.3x size covers 0 to 54. The verse-heading span
     * at 184 to 196 is the last styled range, so the verses below it show in the plain style.
     * Offsets are exclusive at the end and fixed, so editing the text means recomputing them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with other hymn pages; only the lyrics string and span offsets
        // differ.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //current hymn title, lyrics and verses
        hymnLyrics = "162. Ipai Rutendo \u2013 Mrs. Rufaro Zvikomborero Tapa (XY)\n\nM: Ipai rutendo \n\nV: S/A: Kuna Mambo wakanaka-a, \nmwoyochena wake hauperi\n\nB/T: --- Ipai rutendo kuna \nMambo wakanaka-a hauperi\n\nMadetembo:\n\n1. Ipai rutendo kuna Mambo woga, \nrutendo kuna Mambo wamadzimambo \n\n2. Ndiye woga anoita manenji makuru, \nndiye wakasika denga noungwaru \n\n3. Ndiye wakasika nyika nemvura, \nndiye wakakunda masimba asatani \n\n4. Akasunungura vanhu vake kuzvivi, \nwakaita izvi nesimba rake oga \n\n5. Ndiye wakatipa mvura yebhapatisimo, \nmunova ndimo munoponeswa vatenderi \n\n6. Wakabatsira vanhu vake munhamo, \nakavarwira kuvavengi vavo\n";
        //styles applied to views
        //using SpannableStringBuilder for customizing text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //making hymn number and name bold
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize hymn composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 20, 54,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //making font size a bit larger for hymn title
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 54,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicize verse header
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //applying styles to view
        hymnContainer.setText(spannableStringBuilder);
        //enabling view scrolling
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        //enable context menu
        registerForContextMenu(hymnContainer);
        // The field and the returned view are the same object, which lets later preference changes
        // restyle what is visible.
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //inflate context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * Copy and share each return true once they have handed off hymnLyrics; any other id gets the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.copy_hymn){
            //copy hymn lyrics to clipboard
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if(itemId == R.id.share_hymn){
            //share hymn lyrics
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * key is passed through so the helper can tell which setting changed; the callback is active
     * only while the fragment is resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //applying user changes for theme or text size
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //register preference listener for user changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restore the applied theme or text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    /**
     * Removing the listener here balances the registration in onResume, so repeated pause and
     * resume cycles never stack registrations.
     */
    @Override
    public void onPause() {
        super.onPause();
        //unregister preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
