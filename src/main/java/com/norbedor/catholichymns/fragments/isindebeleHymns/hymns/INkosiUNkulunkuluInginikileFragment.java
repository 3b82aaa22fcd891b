/*
 * Renders hymn 235 as styled, scrollable text and offers copy and share of the plain lyrics
 * through a long-press menu. onCreateView builds the spans, keeps the root view and registers the
 * lyrics view, after which onCreateContextMenu and onContextItemSelected run the menu. The
 * fragment follows the default shared preferences between onResume and onPause: it registers and
 * restores saved appearance on resume, forwards each changed key with the root view to
 * ScreenAppearanceHelper, and unregisters on pause.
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
public class INkosiUNkulunkuluInginikileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics handed to copy and share, so what leaves the app has no spans.
     */
    private String hymnLyrics;

    /**
     * Held so onResume and the preference callback can pass the page root to the appearance
     * helper.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the returned view is added to the container by the fragment
        // manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn title followed by the lyrics, shown in the text view.
        hymnLyrics = "235. INkos\u2019uNkulunkulu Inginikile (583)\n\nChorus: Aleluya, \niNkos\u2019uNkulunkul\u2019inginikile \nAleluya, ulimi lofundisayo, \nAleluya, lokwaz\u2019ukuba ngiduduze, \nabakhatheleyo.   (2x) \n\n1. INkosi ingivus\u2019ekuseni nsuku zonke. \nUkuba ngeze njengofundisiweyo. \n\n2. UNkulunkul\u2019uvul\u2019indlebe yami, \nLami angihlamukanga. \n\n3. Lowo ophakathi kwenu owesab\u2019iNkosi, \nkalalele ilizwi lenceku yayo. \n\n4. Ohamb\u2019emnyamen\u2019ongelakukhanya, \nkathembele ebizweni leNkosi. \n\n(Mat 13, 55) \nS. Ncube";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 41, after the two line breaks following the title; these fixed offsets match
        // only this exact string.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 41, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 22 characters run from "(Mat 13, 55)" through its trailing space and line break
        // to "S. Ncube".
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-22, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 39-character title to 1.3 times normal size, matching the bold range.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Lets lyrics longer than the view scroll inside it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Ties the lyrics view to onCreateContextMenu for long presses.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Builds the long-press menu from floating_context_menu; requireActivity throws if the
     * fragment has no activity.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both use the plain hymnLyrics and return true; any other item goes to the
     * default Fragment handling.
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
     * Triggered for any default-preference key change while registered; the helper receives that
     * key and the stored root view.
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
        // Registration lasts only until onPause, and the restore call that follows picks up
        // settings changed while the page was not listening.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // re-apply the saved appearance settings to the hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(context, view);

    }

    /**
     * Mirrors onResume by removing the listener, so no appearance update is attempted while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Context context = requireContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
