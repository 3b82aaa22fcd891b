/*
 * Shows hymn 925 as a formatted, scrollable lyrics page. onCreateView fills the shared layout's
 * TextView with a SpannableStringBuilder whose bold, italic and size ranges are fixed character
 * offsets into a long lyrics literal. A long press opens a menu whose copy and share items pass
 * the plain hymnLyrics string to Common. The root view is kept so appearance changes can be
 * applied later. Those changes arrive through a shared-preference listener that exists only
 * between onResume and onPause, and each resume restores the saved look.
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
import android.view.MenuInflater;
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

/**
 * Also serves as the preference listener, so the appearance code runs on this fragment's own view.
 */
public class TenziAnotiUyaiMutoreRuponesoFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Held after onCreateView because the appearance helper needs the inflated layout during later
     * lifecycle callbacks.
     */
    private View view;
    /**
     * Kept unstyled for the menu actions; the spans live only in the builder made from it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Set Hymn Lyrics
        hymnLyrics ="925. Tenzi Anoti Uyai Mutore Ruponeso – G. Machingauta\n\n" +
                "M: S/A: Tenzi anoti uyai mutore ruponeso\n\n" +
                "V: S/A: Imi mose mune nyota uyai mutore \n" +
                "ruponeso kwandiri Tenzi kumvura zhinji \n" +
                "– Uyai mutore hwaini nomukaka-a musina \n" +
                "mari-i mose mune nyota.\n\n" +
                "B --- Mose mutore ruoneso kwandiri – \n" +
                "Tenzi kumvura-a zhinji – mutore hwaini, \n" +
                "mukaka musina mari mose mune nyota.\n\n" +
                "Madetembo:\n\n" +
                "1. Rerekai nzeve yenyu muuye \n" +
                "kwandiri – mweya yenyu igorarama.\n\n" +
                "2. Denga rakakwirira kupfu-ura-a nyika \n" +
                "nenzira dzangu dzakwirira kupfuura-a \n" +
                "nzira dzenyu.\n\n" +
                "3. Nditeererei imi mudye zvakanaka \n" +
                "kuti mweya yenyu ifare nezvakakora. \n\n" +
                "4. Nokuti ndangariro dzangu hadzisi \n" +
                "dzenyu-u nenzira dzenyu hadzisi dzangu.\n\n " +
                "5. Mvura nechando zvinoburuka zvichibva \n" +
                "kudenga zvinodiridza nyika \n" +
                "kupa mudyi zvokudya.\n\n" +
                "6. Imi muchabuda nomufaro noruga-are \n" +
                "makomo nezvikomo zvicha-imba\n" +
                "nomufaro-o pamberi penyu.\n\n" +
                "Chorus:\n\n" +
                "S/A: Tsvagai Tenzi imi – achawanikwa \n" +
                "--- danai kwa-ari achiri-i pedyo\n" +
                "wakaipa ngaasiye nzira nendangariro \n" +
                "yake adzokere kuna Tenzi \n" +
                "achamunzwirawo nyasha.\n\n" +
                "B: Tsvagai Tenzi imi – achawanikwa \n" +
                "– danai kwaari achiri pedyo ngaasiye\n" +
                "nzira – ndangariro yake – adzokere \n" +
                "kuna Tenzi achamunzwirawo nyasha.\n";

        //Style the hymn Font Format
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Style Title
        StyleSpan bold;
        bold = new StyleSpan(Typeface.BOLD);
        // Counted as "925. " 5 + "Tenzi " 6 + "Anoti " 6 + "Uyai " 5 + "Mutore " 7 + "Ruponeso" 8
        // = 37 chars, so bold covers exactly the numbered title.
        ssb.setSpan(bold, 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Author
        StyleSpan italic;
        italic = new StyleSpan(Typeface.ITALIC);
        // After the three-char separator at 37 to 39, "G. Machingauta" is 14 chars, giving 40 to
        // 54.
        ssb.setSpan(italic, 40,54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge Title and Author
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // One size span over 0 to 54 enlarges title, separator and author together.
        ssb.setSpan(relativeSizeSpan, 0, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Verses Header
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 359,371, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Chorus as Italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 868,1178, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The header range 359 to 371 and the chorus range 868 to 1178 (310 chars) are absolute
        // indices into this text. Changing any earlier line, even by one space, moves them off
        // their targets.
        lyricsContainer.setText(ssb);

        // This hymn has six verses plus parts, so the text usually exceeds the view height and
        // relies on this scrolling.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        //Register Context Menu For Hymn Lyrics Container
        registerForContextMenu(lyricsContainer);

        // Returns the same root stored in view, which the later lifecycle methods depend on.
        return view ;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the shared floating_context_menu items to the menu built for the lyrics TextView.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled branch returns true to end dispatch; only unmatched items reach super.
        if(item.getItemId() == R.id.copy_hymn){
            //Execute Copy Hymn Logic
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Execute Share Hymn Logic
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Requires an attached fragment, because requireContext throws otherwise. Unregistering in
     * onPause keeps it from being called after that point.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        //Change Hymn Page Appearance when SharedPref changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        // The listener is added first, then the restore call below brings the page up to date with
        // values saved while the fragment was not listening.
        super.onResume();
        //Register Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore Screen appearance Values from shared pref
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume so callbacks stop whenever the fragment is not
        // resumed.
        super.onPause();
        //Unregister Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
