/*
 * Presents one hymn's lyrics in a scrolling text view with a bold, enlarged title, with the chorus
 * block and the closing attribution in italics. A long press opens a menu that copies or shares
 * the lyrics as plain text. The lyrics string and the inflated view are both set in onCreateView
 * and read by later callbacks. An appearance listener, active only while the fragment is resumed,
 * restyles the stored view when a preference changes.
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

public class BantuLonkeZizweZonkeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept so the appearance helper can restyle it from onResume and from preference
     * callbacks.
     */
    private View view;
    /**
     * Plain lyrics shared by copy and share. The styled copy stays on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment host attaches the returned view, so it is not attached here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "425. Bantu Lonke Zizwe Zonke (653)\n\n" +
                "Chorus: Bantu lonke zizwe zonke, \n" +
                "Bonganin’iNkosi, \n" +
                "liyibabaze liyihlabelele \n" +
                "izingoma zodumo.  (2x) \n" +
                "Bass: USomandla, phezukonke, \n" +
                "zingoma zodumo.  (2x) \n\n" +
                "1. Icebo leNkosi, \n" +
                "lokusisindisa, \n" +
                "ekufeni kwaphakade, \n" +
                "nges’hawu liphelelisiwe. \n\n" +
                "2. Ngoba iNkosi, \n" +
                "ingamandla ethu, \n" +
                "lesihlangu sethu, \n" +
                "loMsindisi wethu. \n\n" +
                "3. Esokunene seNkosi, \n" +
                "siphakem’emazulwini, \n" +
                "izenzo zayo, \n" +
                "ziyamangalisa. \n\n" +
                "4. Umusa lesihawu, \n" +
                "lothando kungokwayo, \n" +
                "imnen’ithembekile, \n" +
                "ihol’abaqotho. \n\n" +
                "5. Isibane sayo sivutha, \n" +
                "njalo kwabakholiweyo, \n" +
                "lemithetho yayo, \n" +
                "isezi - nhliziyweni zabo. \n\n" +
                "6. INkosi ilidwala, \n" +
                "lenqaba yokulinda, \n" +
                "asiyikwesaba lutho, \n" +
                "ngoba isihawukele. \n\n" +
                "J. Nkwenta";

        SpannableStringBuilder fullLyrics = new SpannableStringBuilder(hymnLyrics);
        // These are hand-counted offsets into hymnLyrics and must be recounted after any edit. The
        // title "425. Bantu Lonke Zizwe Zonke (653)" is 34 characters, and 36 skips the two
        // newlines to "Chorus:". Offset 189 ends right after the "(2x)" of the Bass line, so the
        // italic block covers the chorus and the Bass line but not their trailing space and
        // newlines.
        int hymnNumberIndex = 34;
        int chorusIndex = 36;
        int chorusEndIndex = 189;
        // SPAN_EXCLUSIVE_EXCLUSIVE stops inserted text at a span's ends from taking on its style.
        fullLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC), chorusIndex, chorusEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are the closing attribution line, so only that line is italic. A
        // longer or shorter attribution needs a new count.
        fullLyrics.setSpan(new StyleSpan(Typeface.ITALIC),
                fullLyrics.length() - 10, fullLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span stacks with the bold span on 0..34, so the title is bold and 1.3 times the
        // base size.
        fullLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(fullLyrics);
        // Lets the long lyrics scroll within the text view itself.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press reaches onCreateContextMenu only because of this registration.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes a recognised item, and other items fall back to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This callback is reached only while the fragment is resumed, because onPause unregisters
        // the listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the visible period. The restore call right after it applies
        // settings changed while the page was paused, since those changes produced no callback.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Undoes the registration from onResume, so a paused page no longer receives preference
        // callbacks.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
