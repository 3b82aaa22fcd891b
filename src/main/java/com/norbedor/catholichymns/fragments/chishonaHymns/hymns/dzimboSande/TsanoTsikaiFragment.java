/*
 * Displays hymn D64 on a scrollable page. onCreateView inflates the shared hymn layout, sets the
 * header, and shows the lyrics with a bold, enlarged title and an italic chorus. Long-pressing the
 * header or the lyrics opens a menu whose copy and share actions use the stored plain lyrics. From
 * onResume to onPause the fragment listens to the default SharedPreferences and forwards each
 * change, with its root view, to ScreenAppearanceHelper. It also calls the helper's restore step
 * on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TsanoTsikaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The inflated root view, kept so both preference callbacks can pass it to the appearance
     * helper.
     */
    private View view;
    /**
     * Lyrics without spans; this plain text is what the copy and share actions send.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
        TextView header = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        header.setText("D64");
        // Span positions below are counted from the start of this literal, and a chorus follows
        // the first verse.
        hymnLyrics = "Tsano Tsikai\n\nWakabva kudenga mwanayo " +
                "\nNdiye Mambo musiki wedu" +
                "\nVangere vamutungamira " +
                "\nRatingwe rima rousiku " +
                "\nMambo ndiitirei tsitsi\n\nChorus:\n\nTsano tsano tsikai" +
                "\nVana uyai muone" +
                "\nMwana wakanakisa" +
                "\nArere muchidyiro chemombe\n\nRegai kutya anoda " +
                "\nKushamwaridzana nemivo " +
                "\nMubako chando chinopinda " +
                "\nMwana rombe unochemei " +
                "\nMambo ndiitirei tsitsi\n\nNdisu vanaani tasaka " +
                "\nAcheme ndomatadzo edu " +
                "\nAmuuyisa pasi pano " +
                "\nAripire mhaka dzavanhu " +
                "\nMambo ndiitirei tsitsi\n\nYesu muponesi wangu " +
                "\nNdibisire ushe werima " +
                "\nNdigare ndichiiona zuva " +
                "\nUso hwako hunonanisa " +
                "\nMambo ndiitirei tsitsi\n";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "Tsano Tsikai" is 12 characters, so the bold span covers [0,12).
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 12-character title to 1.3 times the TextView's size.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 132 is the "C" of "Chorus:", after the blank line that follows the first verse.
        // Offset 220 is past "Arere muchidyiro chemombe" and the two newlines after it, so the
        // chorus heading and its four lines are italic.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 132, 220, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymnBuilder);
        // Makes the lyrics TextView scrollable on its own.
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        // The same context menu serves both the header and the lyrics.
        registerForContextMenu(header);
        registerForContextMenu(lyrics);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's menu inflater to load the shared floating menu for whichever view
        // was long-pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches the two known item ids and consumes them with true; anything else falls back to
        // the superclass.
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
        // Active only while registered, so requireContext() does not throw here and view has been
        // inflated.
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is limited to the resumed state and undone in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies the full appearance on each resume, since no change events arrive while the page
        // is paused.
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes this fragment as a listener, balancing the registration made in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
