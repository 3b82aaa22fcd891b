/*
 * Builds and shows the lyrics of one hymn with a bold, enlarged title, an italic two-line chorus
 * and an italic credit line, in a scrollable TextView. The styling is applied to a
 * SpannableStringBuilder at fixed offsets that depend on the exact lyric text, including its
 * escaped punctuation. Long-pressing the lyrics opens a menu whose copy and share items send the
 * plain string through Common. Appearance follows the default shared preferences: changes are
 * received between onResume and onPause and handed to ScreenAppearanceHelper, and onResume also
 * reapplies the stored settings.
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

public class SiyakubabazaSiyakwazisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, kept because appearance updates arrive later through the
     * preference listener and onResume.
     */
    private View view;

    /**
     * Plain lyrics for copy and share, kept apart from the spans that exist only in the builder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        this.hymnLyrics = "213. S\u2019yakubabaza S\u2019yakwazisa (121)\n\n" +
                "Chorus: S\u2019yakubabaza, s\u2019yakwazisa, \n" +
                "s\u2018yakuguqela, s\u2019yakudumisa. \n\n" +
                "1. Udumo kalube kuNkulunkulu, \n" +
                "kuNkulunkulu kweliphezulu. \n\n" +
                "2. Kube lokuthula emhlabeni, \n" +
                "ebantwini bakhe. \n\n" +
                "3. Nkosi Nkulunkulu, \n" +
                "Nkosi yasezulwini. \n\n" +
                "4.Nkulunkulu Baba Somandla.  (2x)\n\n" +
                "5. Siyakubonga ngenxa yobukhosi \n" +
                "bakh\u2019obukhulu. \n\n" +
                "6. Nkosi Jesu Kristu, \n" +
                "Ndodana ezelwe yodwa. \n\n" +
                "7. Nkosi Nkulunkulu, \n" +
                "Mvana kaNkulunkulu. \n\n" +
                "8. Ndodana kaNkulunkulu uYise, \n" +
                "wen\u2019osus\u2019izono zomhlaba. \n\n" +
                "9. Sihawukele.  (8x) \n\n" +
                "10. Wen\u2019ohlezi kwesokunene, \n" +
                "kwesokunene sikaYihlo. \n\n" +
                "11. Zwana ukukhala kwethu, \n" +
                "ngoba nguwe wedw\u2019oNgcwele. \n" +
                "Nkosi yasezulwini. \n\n" +
                "12. Nguwe wedwa oyiNkosi, \n" +
                "nguwe wedw\u2019onguPhezukonke. \n\n" +
                "13. Ebukhosini bukaNkulunkulu, \n" +
                "bukaNkulunkul\u2019uBaba. \n" +
                "Amen. \n\n" +
                "N. Hlabani";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 37, after the two line breaks. Its first line is 36 chars including
        // the newline, so 100 lands right after the full stop that closes the second line, leaving
        // the trailing space and blank lines unstyled.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 37, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "N. Hlabani" is 10 chars, so the last 10 positions are the credit line no matter how
        // long the verses above are.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 10, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // The TextView scrolls its own content through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics will now build the menu in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the activity's inflater, and its item ids are the ones matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The changed key is passed along unfiltered; the helper decides from the key what to
        // restyle on the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), this.view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts on resume, so preference edits reach this fragment only while it is in
        // the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applied after registration, so settings changed while no listener was active are shown
        // when the page comes back.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so each pause leaves no listener from this
        // fragment attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
