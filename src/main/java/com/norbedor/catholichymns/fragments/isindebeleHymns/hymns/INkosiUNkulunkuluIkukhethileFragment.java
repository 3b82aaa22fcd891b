/*
 * Shows hymn 484 with a bold, enlarged title and italic chorus and closing name in a scrollable
 * view, and lets the user copy or share the plain lyrics from a long-press menu. onCreateView
 * prepares the spans, stores the root view and registers the text view for the context menu served
 * by onCreateContextMenu and onContextItemSelected. Appearance comes from the default shared
 * preferences: onResume registers the listener and restores saved settings,
 * onSharedPreferenceChanged forwards each key to ScreenAppearanceHelper, and onPause unregisters.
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
public class INkosiUNkulunkuluIkukhethileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain hymn text used by copy and share; styling exists only on the displayed
     * SpannableStringBuilder.
     */
    private String hymnLyrics;

    /**
     * The inflated root, needed by the appearance helper outside onCreateView.
     */
    private View view;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is given only for layout parameters; the fragment manager attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Hymn title followed by the lyrics, shown in the text view.
        hymnLyrics = "484. INkosi UNkulunkulu Ikukhethile (539)\n\nChorus: INkosi, \nuNkulunkulu ikukhethile, \nube yisibonelo eBandleni layo, \nube yisibonelo \nemulini zethu.   (2x)\n\n1. Wena Qhawe leNkosi \nelikhethiweyo, \nfundisa ukholo eBandleni, \ninsuku ngensuku. \n\n2. Thand\u2019umsebenzi wakho, \nowukhethelweyo, \nuthande iNkosi yethu, \nuBab\u2019uSomandla.\n\n3. Nkulunkulu Baba, \numgcwalise ngolwazi,\nwenze inhliziyo yakhe, \nitshisekele ukulunga.\n\nR. Nkwanyana";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "484. INkosi UNkulunkulu Ikukhethile (539)" has 41 characters, so 0 to 41 bolds just the
        // title.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Begins at 43, past the two line breaks that follow the title; both ends of this range
        // are hard-coded and must be recounted if the lyrics change, since an end beyond the
        // length makes setSpan throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 43, 157, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 12 characters are "R. Nkwanyana", the closing name, reached by counting back
        // from the length.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), stringBuilder.length()-12, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 41-character title to 1.3 times normal size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Makes the lyrics scroll within the text view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Inflates floating_context_menu into the long-press menu with the host activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share act on the plain lyrics and consume the event; other items go to the default
     * Fragment handling.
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
     * Gets each changed preference key while registered and applies it to the page through the
     * helper and the stored root view.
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
        // Balanced by the unregister call in onPause, so updates reach the page only while it is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // re-apply the saved appearance settings to the hymn page
        ScreenAppearanceHelper.restoreHymnPageAppearance(context, view);

    }

    /**
     * Ends preference callbacks when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Context context = requireContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
