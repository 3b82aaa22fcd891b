/*
 * Shows one hymn's lyrics as a styled, scrollable page and lets the reader copy or share them from
 * a long-press menu. onCreateView inflates the shared hymn layout, keeps the plain lyric string in
 * a field, and wraps it in a SpannableStringBuilder whose bold, italic and size spans sit at fixed
 * character offsets. The copy and share actions hand over that plain field, so neither carries the
 * styling. From onResume until onPause the fragment is registered on the default SharedPreferences
 * and forwards each change, with the kept root view, to ScreenAppearanceHelper. onResume also
 * calls the helper's restore method each time the page comes back to the foreground.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.MovementMethod;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener itself so onResume and onPause can register and unregister
 * this same instance.
 */
public class OBantuBamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and later passed to ScreenAppearanceHelper
     * by the preference callback and by onResume, both of which the lifecycle runs after
     * onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics, kept apart from the spanned copy because the copy and share actions work on
     * plain text.
     */
    private String hymnLyrics;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay even though it is empty.
     */
    public OBantuBamiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching to the container to the FragmentManager; the view is only
        // returned from here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsInfo = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, including the spaces
        // before each newline, so changing any character shifts every range after it.
        hymnLyrics =  "57. O! Bantu Bami (30)\n" + "\n" +
                "Chorus 2: O! Bantu bami! \n" +
                "Ngenzeni kini? \n" +
                "Ngilicunule ngani na? \n" +
                "Ngiphenduleni! \n" + "\n" +
                "1. Ngalikhipha elizweni \n" +
                "laseGibithe, \n" +
                "kodwa lina lenzele uMsindisi \n" +
                "wenu isiphambano. \n" + "\n" +
                "Chorus 1: O! Nkulunkulu oNgcwele, \n" +
                "Wena Somandla! \n" +
                "O! Nkulunkulu ongafiyo, \n" +
                "oNgcwel’olamandla! \n" +
                " oNgcwel’ongafiyo, \n" +
                "ak’usihawukele!   (2x) \n" + "\n" +
                "2. Ngalikhokhela enkangala \n" +
                "iminyaka engamatshumi amane, \n" +
                "ngalondla ngemana, \n" +
                "ngalingenisa elizweni \n" +
                "elilokuhle okunengi, \n" +
                "kodwa lina lenzele uMsindisi \n" +
                "wenu isiphambano! \n" + "\n" +
                "Chorus 1: O! Nkulunkulu... \n" + "\n" +
                "3. Kuyini okunye ebengifanele \n" +
                "ukulenzela khona, \n" +
                "ngazabe ngisakwenza na? \n" +
                "Lokhu ngalihlanyelela ivini \n" +
                "lami eliligugu! \n" + "\n" +
                "4. Kodwa lina labamunyu \n" +
                "kakhulu kimi. \n" +
                "Ekomeni kwami langinathisa \n" +
                "iwayine elimunyu, \n" +
                "lagwaza inhliziyo yoMsindisi \n" +
                "wenu ngomkhonto! \n" + "\n" +
                "Chorus 1: O! Nkulunkulu... \n" + "\n" +
                "5. Ngatshaya iGibithe lamazibulo \n" +
                "alo ngenxa yenu, \n" +
                "kodwa lina linginikele \n" +
                "abatshaya ngemichilo! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "6. Ngalikhupha eGibithe, \n" +
                "ngaminzisa uFaro \n" +
                "ngolwandle oluBomvu, \n" +
                "kodwa lina linginikele \n" +
                "kubapristi abakhulu! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "7. Ngavula phambi kwenu uLwandle \n" +
                "kodwa lina lavula isifuba sami! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "8. Ngahamba phambi kwenu \n" +
                "ngensika yeyezi, \n" +
                "kodwa lina lingikhokh’elele \n" +
                "endlini kaPhilathu \n" +
                "yokuthetha amacala. \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "9. Ngalisuthisa ngemana \n" +
                "enkangaleni, kodwa lina \n" +
                "lingikhabile \n" +
                "langitshaya ngemichilo! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "10. Ngalinathisa amanzi \n" +
                "osindiso avela edwaleni, \n" +
                "kodwa lina lingikhabile \n" +
                "langitshaya ngemichilo! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "11. Ngatshaya amakhosi \n" +
                "aseKhanani ngenxa yenu, \n" +
                "kodwa lina litshaye ngenduku \n" +
                "ikhanda lami! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "12. Ngalipha intonga yobukhosi, \n" +
                "kodwa lina libeke ekhanda \n" +
                "lami umqhele wameva! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "13. Ngaliphakamisa ngamandla \n" +
                "amakhulu, kodwa lina \n" +
                "lingiphanyeke esiphambanweni! \n" + "\n" +
                "Chorus 2: O! Bantu bami!... \n" + "\n" +
                "(Dute 8, 2; Eks 17, 1-7; Mika 6, 3-5) \n" +
                "A. Sample";

        // Wrapping the string lets spans be set on ranges of it before it is handed to the
        // TextView.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "57. O! Bantu Bami (30)" is exactly 22 characters, so 0 to 22 bolds the whole
        // first line and stops before the two line breaks at 22 and 23.
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 24, just after the blank line. The first chorus lines take 26, 16 and 23
        // characters, and 24+26+16+23 plus the 14 characters of the last word gives 103, which
        // ends the italics right after that "!" and leaves its trailing space and newline upright.
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 24, 103, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These middle ranges are hard-coded start and end offsets; each one holds only while
        // every character before it stays exactly as written, so editing the lyrics above means
        // counting them again.
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 193, 336, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 509, 537, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 795, 823, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 925, 954, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1068, 1098, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1166, 1196, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1311, 1340, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1431, 1460, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1563, 1592, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1688, 1717, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 1800, 1830, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), spannableStringBuilder.length() - 80, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the same 22-character title at 1.3 times the view's text size, for example 16sp
        // becomes 20.8sp.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsInfo.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content.
        MovementMethod movementMethod = new ScrollingMovementMethod();
        lyricsInfo.setMovementMethod(movementMethod);

        // A long press on the lyrics then triggers onCreateContextMenu below.
        registerForContextMenu(lyricsInfo);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates through the activity's MenuInflater; requireActivity throws if the fragment is
        // not attached.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled here; both branches use the plain string, so no
        // span formatting reaches the clipboard or the share target.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item id is left to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, that is between onResume and onPause, so the view is
        // already inflated when the key is forwarded.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the default preferences only
        // call back to this fragment while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume after registering, so preference changes made while the fragment was
        // paused still reach the page through this call rather than through the listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the preferences object would keep calling back into a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
