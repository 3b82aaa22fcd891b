/*
 * Builds the page for one hymn from a single hard-coded string, styles it with character-offset
 * spans, and shows it in a scrollable TextView. A long press opens a menu whose copy and share
 * items send the unstyled string through Common. The fragment is registered as a listener on the
 * default SharedPreferences only between onResume and onPause, and each change is handed to
 * ScreenAppearanceHelper together with the root view kept from onCreateView.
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
 * Implements the preference listener itself so it can pass this instance to register and
 * unregister.
 */
public class OBantuBamiNgenzeniKiniNaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, set in onCreateView and used later by the preference callback and onResume.
     */
    private View view;
    /**
     * Plain lyrics kept for the copy and share actions, which use text without spans.
     */
    private String hymnLyrics;

    /**
     * Android needs this public no-argument constructor to recreate the fragment.
     */
    public OBantuBamiNgenzeniKiniNaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsInfo = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a fixed index into this exact text, trailing spaces included,
        // so any change to the text means recounting them.
        hymnLyrics =  "58. O! Bantu Bami, Ngenzeni Kini Na? (31)\n" + "\n" +
                "Chorus: O! Bantu bami! \n" +
                "Ngenzeni kini? \n" +
                "Ngilicunule ngani na? \n" +
                "Ngiphenduleni! \n" + "\n" +
                "1. Ngenxa yenu ngatshaya \n" +
                "amaGibithe lamazibulo awo, \n" +
                "kodwa lina linginikela \n" +
                "ekutshayweni. \n" + "\n" +
                "2. Ngalikhupha ebugqilini ngalisa \n" +
                "elizweni lenkululeko, \n" +
                "ngagalulisa izitha zenu olwandle, \n" +
                "kodwa lina langinikela \n" +
                "kubaPristi abakhulu. \n" + "\n" +
                "3. Mina ngalivulela ulwandle, \n" +
                "kodwa lina lavula uhlangothi \n" +
                "lwami ngomkhonto. \n" + "\n" +
                "4. Mina ngalikhokhela endleleni \n" +
                "yenu ngensika yeyezi, \n" +
                "kodwa lina langikhokhela \n" +
                "emthethwandaba kaPhilathu. \n" + "\n" +
                "5. Mina ngalondla ngemana \n" +
                "enkangala, kodwa langihlakala \n" +
                "ngawela phansi langitshaya. \n" + "\n" +
                "6. Mina ngalinika amanzi aphuma \n" +
                "edwaleni alisindisa, \n" +
                "kodwa lina langinathisa \n" +
                "inyongo leviniga. \n" + "\n" +
                "7. Ngenxa yenu ngachitha \n" +
                "ababusi baseKanani, \n" +
                "kodwa lina lalimaza ikhanda \n" +
                "lami ngomhlanga. \n" + "\n" +
                "8. Ngalinika intonga yobukhosi, \n" +
                "kodwa lina langinika \n" +
                "umqhele wameva. \n" + "\n" +
                "9. Mina ngaliphakamisela \n" +
                "esihlalweni sobukhosi, \n" +
                "kodwa lina langilengisa \n" +
                "esiphambanweni." + "\n\n" +
                "A. Composer";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "58. O! Bantu Bami, Ngenzeni Kini Na? (31)" is 41 characters, so 0 to 41 bolds
        // exactly the first line.
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 43, after the title's two line breaks. The chorus lines are 24, 16 and 23
        // characters, and 43+24+16+23 plus the 14 characters of the last word gives 120, so the
        // italics end after that word's "!" and before its trailing space.
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), 43, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit line at the end is 11 characters and follows the "\n\n", so counting back 11
        // from the end italicizes just that line.
        spannableStringBuilder.setSpan(new StyleSpan(ITALIC), spannableStringBuilder.length() - 11, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same 41-character title at 1.3 times the base text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsInfo.setText(spannableStringBuilder);

        MovementMethod movementMethod = new ScrollingMovementMethod();
        lyricsInfo.setMovementMethod(movementMethod);

        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(lyricsInfo);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for the copy and share items so the event stops here; other ids go to the
        // default handling.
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
        // Only reached while registered, so the view is already inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register first, then call the restore method, so changes made while paused are picked up
        // as the page comes back.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in step with onResume so no callbacks arrive while the fragment is not in
        // the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
