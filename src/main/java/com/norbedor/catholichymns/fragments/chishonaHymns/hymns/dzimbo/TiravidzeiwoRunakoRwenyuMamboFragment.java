/*
 * Presents the hymn numbered 976, with verses and a two-voice chorus, on a scrollable page whose
 * title, section headings and chorus are styled by character spans. The root view and unstyled
 * lyrics are kept in fields by onCreateView. The context menu uses the lyrics for copy and share,
 * and the preference callbacks use the view for appearance changes through ScreenAppearanceHelper.
 * Those callbacks are only registered from onResume to onPause, after the view exists.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class TiravidzeiwoRunakoRwenyuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root that preference changes restyle; it is assigned in onCreateView and read in
     * onResume and onSharedPreferenceChanged.
     */
    private View view;
    /**
     * Unspanned lyrics, kept so that copy and share send text without styling.
     */
    private String hymnLyrics;

    public TiravidzeiwoRunakoRwenyuMamboFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "976. Tiravidzeiwo Runako Rwenyu Mambo – S. Karengesha\n" +
                "\n" +
                "M: S/A: Tiravidzeiwo --- runako \n" +
                "rwenyu Mambo Runako rwenyu Mambo\n\n" +

                "V: S/A: Runako rwenyu Mamboo \n" +
                "tiravidzeiwo --- mugotipa rupenyu \n" +
                "norunako --- tiravidzeiwo runako rwenyu.\n\n" +

                "B: Runako rwenyu tiravidzeiwo --- rupenyu \n" +
                "norunako --- Mambo runako rwenyu.\n\n" +

                "Madetembo:\n\n" +

                "1. Zvirokwazvo ruponeso rwake \n" +
                "ruri pedyo kuna vanomutya.\n\n" +

                "2. Mbiri yake ichagara munyika yedu\n\n" +

                "3. Ngoni nezvokwadi zvichasangana \n" +
                "kururama norugare zvichakwazisana \n\n" +

                "4. Mambo achasunungura vasungwa \n" +
                "vedu vari mugomba risine mvura \n\n" +

                "5. Nhasi tinoziva kuti Mambo achauya \n" +
                "namangwana tichaona mbiri yake \n\n" +

                "Chorus:\n\n" +

                "S/A: Mwari achatipa zvakanaka nyika \n" +
                "yedu ichabereka zvibereko zvayo\n" +
                "kururama kuchatitungamirira \n" +
                "kuchagadzirira tsoka dzedu \n" +
                "nzira --- nzira yorupenyu\n\n" +

                "B: Mwari achatipa zvinhu zvake zvakanaka, \n" +
                "nyika yedu --- ichabereka zvibereko zvayo \n" +
                "--- kuchatitungamirira, kuchagadzirira \n" +
                "tsoka dzedu nzira --- nzira yorupenyu.\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "976. Tiravidzeiwo Runako Rwenyu Mambo" is 5 + 12 + 7 + 7 + 6 = 37 characters, so the
        // bold run is 0–37. The numbers here are raw positions in hymnLyrics and do not follow the
        // text if it is edited.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips " – " (37–39) and covers the 13 characters of "S. Karengesha", 40 to 53.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 40, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the refrain lines, 306 is the newline before "Madetembo:" (307–316), and the run
        // also takes the newline at 317.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 306, 318, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the space that ends verse 5 and runs through "Chorus:" and both the S/A and B
        // chorus lines. It ends at 949, the final newline's position, so the whole chorus is
        // italic. Adding text before or inside the chorus means both numbers must be recounted,
        // and an end past the string length makes setSpan throw.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 620, 949, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(ssb);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());//To allow text to be scrollable if it doesnt fit TextView space

        // Only views registered here trigger onCreateContextMenu, which is how the copy and share
        // items reach the user.
        registerForContextMenu(lyricsTextView);//To display floating context menu

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the shared floating menu into the menu being built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the plain string, so the clipboard gets no bold, italic or size styling.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Items this fragment does not own go to Fragment, whose default returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, so the fragment is attached, requireContext() succeeds and
        // view is non-null.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Listens on the default shared preferences, the same store for the whole app, from resume
        // until the matching pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registration on every resume, so it works on the view that onCreateView
        // built.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume; leaving the listener in place would allow
        // callbacks after detach, where requireContext() throws.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
