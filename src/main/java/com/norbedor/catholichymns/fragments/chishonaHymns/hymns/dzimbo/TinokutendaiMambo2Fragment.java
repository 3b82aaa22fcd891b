/*
 * Shows a fixed, long hymn in a scrolling text view, styled with spans at hard-coded character
 * offsets: a bold, italic and enlarged heading and two later italic ranges. A long press on the
 * lyrics opens a menu whose copy and share items hand the unstyled text to Common. onCreateView
 * stores the root view and the lyrics string, which the menu handler and the preference callbacks
 * read afterwards. The default shared preferences are listened to only between onResume and
 * onPause, and every resume reapplies the saved page appearance.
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

public class TinokutendaiMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view saved by onCreateView for the appearance helper calls, and null before that.
     */
    private View view;
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Several lines end in a \s escape, which keeps one trailing space the text block would
        // otherwise remove. The span offsets below count those spaces.
        hymnLyrics = """
                963. Tinokutendai Mambo – M. Kanene

                M: Tinokutendai Mambo

                V: S/A: Tinokutendai Mambo,\s
                tinokupai mupirowedu,\s
                tinokutendai Mambo, tinokutendai,\s
                tinokupai mupiro wedu

                B: Mambo Mwari we-du, tinokutendai Mambo,\s
                Ma-ambo Mwari wedu, Mwa-ri Ma-mbo,\s
                tinokutendai Mambo

                Madetembo:

                1. Zvipenyu zvose zvinokumirirai kuti\s
                muzvipe zvokudya nenguva yakafanira.\s
                Tinokutendai Mambo

                2. Munotambanudza ruoko rwenyu,\s
                vanhu vose vachagutswa.\s
                Tinokutendai Mambo

                3. Mbiri yaMwari ngaigare nokusingaperi,\s
                Mambo ngaafarire mabasa ake.\s
                Tinokutendai Mambo

                4. Iye anotarisa pasi ipo ndokubvunda.\s
                Tinokutendai Mambo

                5. Iye anonyongodesa makomo iwo ndokubudisa utsi.\s
                Tinokutendai Mambo\s

                6. Ndichaimbira Mwari panguva yose\s
                yorupenyu rwangu, ndichaimbira\s
                Mwari nguva ichiripo.\s
                Tinokutendai Mambo

                7. Vatadzi ngavapere pasi navakaipa ngavarege kuzovapo.\s
                Tinokutendai Mambo\s

                Chorus:

                S/A: Haiwa Mambo tinokutendayi-i\s
                mabasa enyu Mambo, makaaita nenjere\s

                B: --- Mabasa enyu Mambo,\s
                Mambo Mwari wedu, tinokutendai Mambo
                """;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);

        // "963. " is 5 characters and "Tinokutendai Mambo" is 18, so bold covers 0 to 23. " – "
        // fills 23 to 26, and "M. Kanene" runs 9 characters to 35, where the italic and 1.3×
        // ranges end.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two further italic ranges sit deep in the text. They follow character positions, not
        // words, so any edit above them shifts what they mark.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 268, 280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 869, 1013, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Without a movement method, this long text would not scroll inside the TextView.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The menu resource supplies the copy_hymn and share_hymn IDs compared in
        // onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each handled action returns true to consume the selection and uses requireContext(),
        // which needs the fragment to be attached.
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
        // Receives the changed key only while registered, and passes it with the stored root view
        // to the helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause. That order means the restore call
        // below covers any change made while the listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
