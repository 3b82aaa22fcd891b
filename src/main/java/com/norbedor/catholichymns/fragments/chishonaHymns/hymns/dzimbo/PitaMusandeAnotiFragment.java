/*
 * Displays a single hymn in the shared hymn layout, with the title in bold, the author credit in
 * italic, both enlarged, and the verses heading and chorus in italic. The unformatted lyrics stay
 * in a field so the context-menu copy and share actions can send plain text. Appearance comes from
 * the default shared preferences. It is restored on every resume, and changes are applied live
 * through a listener that is registered in onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

/**
 * HF: 859:Pita Musande Anoti
 */

public class PitaMusandeAnotiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans. Set once in onCreateView and read only by the copy and share
     * actions.
     */
    private String hymnLyrics;
    private View view;
    
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count characters of this string. "859. Pita Musande Anoti" is 23
        // characters, so bold covers 0 to 23. The author credit begins after the space, en dash
        // and space at 23 to 25, and its 10 characters run 26 to 36. The verses heading range, 184
        // to 196, is 12 wide, the length of "Madetembo:" plus its two newlines.
        hymnLyrics = "859. Pita Musande Anoti – E. Tobaiwa\n\n" +

                "M: Pita musande anoti idai vamwe \n" +
                "Anoti idai vamwe\n\n" +

                "V: All: Ivai nomweya mumwe chete-e \n" +
                "mugare muchinzwirana tsitsi-i mugare \n" +
                "muchinzwirana tsitsi\n\n" +

                "Madetembo:\n\n" +

                "1. Ivai nomwoyo wakapfava muve vanhu \n" +
                "vanozvirereka\n\n" +

                "2. Musatsive chakaipa nechakaipa \n" +
                "kana kutukwa muchitukawo\n\n" +

                "3. Asi komborerai vanhu vanokuitira zvakadaro\n\n" +

                "4. Mwari akatsidza kukupai chikomborero \n" +
                "paakakudaidzai\n\n" +

                "Chorus:\n\n" +

                "All: Mugare muchinzwirana tsitsi-i \n" +
                "mugare muchinzwirana tsitsi\n";

        //Spannable class allows formatting of individual substrings - containing style, color etc.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //make the hymn title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the hymn author italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //increase size of hymn title and author
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 184, 196, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make the chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 414, 488, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsView.setText(ssb);
        // Lets the TextView scroll its own content by touch, so long lyrics remain reachable.
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared floating menu resource. onContextItemSelected depends on it to
        // supply the copy_hymn and share_hymn ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the plain string, so the recipient gets the text with none of the on-screen
            // styling.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for each changed key while registered. The helper receives the context, the
        // stored root view, the preferences and the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        avoidNightScreenAndRegisterForChanges();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the same fragment instance that onResume registered. Without this,
        // preference changes would keep calling into a fragment that is no longer in front.
        stopRegisterForChanges();
    }

    private void stopRegisterForChanges() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private void avoidNightScreenAndRegisterForChanges() {
        // The fragment itself is the listener, which is what lets stopRegisterForChanges remove it
        // by passing this.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //restore the saved page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
}
