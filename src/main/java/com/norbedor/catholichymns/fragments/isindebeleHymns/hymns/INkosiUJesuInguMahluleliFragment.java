/*
 * Shows hymn 135 as a scrollable, styled text page and offers copy and share of the plain lyrics
 * through a long-press menu. onCreateView styles the string, keeps the root view and registers the
 * lyrics view for the context menu, which onCreateContextMenu and onContextItemSelected then
 * serve. Appearance follows the default shared preferences only while the fragment is resumed:
 * onResume registers and restores saved settings, onSharedPreferenceChanged passes each key to
 * ScreenAppearanceHelper, and onPause unregisters.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

@SuppressWarnings("ConstantConditions")
public class INkosiUJesuInguMahluleliFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled text that the copy and share actions send, so the spans added in onCreateView are
     * not part of it.
     */
    private String hymnLyrics;

    /**
     * Kept from onCreateView because the appearance helper calls in onResume and the preference
     * callback need the page's root view.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager does that with the returned
        // view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn title followed by the lyrics, shown in the text view.
        hymnLyrics = "135. INkos\u2019uJesu InguMahluleli (77)\n\nChorus: INkos\u2019uJesu inguMahluleli,\ninguMkhululi, iyiNqaba.  (2x)\n\n1. Ingumkhululi wabasosizini.\nInguMsilisi wabagulayo. \nINkos\u2019uJesu...\n\n2. InguMduduzi wabasengozini. \nInguMalusi wezintandane. \nINkos\u2019uJesu...\n\n3. InguMeluleki wabathandabuzi.\nInganhokheli wabasemnyameni. \nINkos\u2019uJesu...\n\nK. Tembo";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting at 37 skips the two line breaks after the title; the chorus block through
        // "(2x)" ends at 101, and 102 also takes in the next line break.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 102, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final 8 characters are the closing name "K. Tembo", found by counting back from the
        // length.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-8, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same title range as the bold span, drawn at 1.3 times normal size; any change to the
        // title text means recounting both.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Without this the text view would not scroll a hymn longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu so a long press shows copy and share.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Builds the long-press menu from floating_context_menu through the activity's menu inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles copy and share with the plain lyrics and reports them as consumed; other items go to
     * the default Fragment handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        Context context = requireContext();
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(context, hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(context, hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Receives each changed preference key while registered and hands it to the helper together
     * with the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Context context = requireContext();
        ScreenAppearanceHelper.changeHymnPageAppearance(context, view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();

        /* registers this fragment as a listener
           in order to listen for user setting changes
        */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Paired with the unregister call in onPause; settings changed while paused are picked up
        // by the restore call that follows.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // re-apply the saved appearance settings to the hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(context, view);

    }

    /**
     * Stops preference callbacks once the fragment leaves the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();
        Context context = requireContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
