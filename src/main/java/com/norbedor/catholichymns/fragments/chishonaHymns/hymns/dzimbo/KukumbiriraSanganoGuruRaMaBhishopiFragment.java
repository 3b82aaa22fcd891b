/*
 * Renders a fixed hymn text in a scrolling TextView with its title, author, verses heading and
 * chorus styled by spans at fixed offsets, and gives a long-press menu to copy or share the plain
 * lyrics. onCreateView sets up the two fields the rest of the class depends on. The preference
 * listener is added in onResume and removed in onPause, and its callback and the resume-time
 * restore both apply appearance settings to the stored root view through ScreenAppearanceHelper.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KukumbiriraSanganoGuruRaMaBhishopiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept for the appearance helper calls that run after onCreateView, on resume
     * and on each preference change.
     */
    private View view;
    /**
     * Source for copy and share, as a String without any of the styling spans.
     */
    private String hymnLyrics;

    public KukumbiriraSanganoGuruRaMaBhishopiFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets in the setSpan calls count characters of this literal, and each "\n" counts as
        // one, so a change to any earlier line moves every later span.
        hymnLyrics = "225. Kukumbirira Sangano Guru RaMaBhishopi – G. H. Nzvimbo\n" +
                "\n" +
                "M: Kukumbirira sangano guru ramaBhishopi\n" +
                "Sangano guru ramaBhishopi\n" +
                "\n" +
                "V: S/A: Baba vane rudo muvavariro \n" +
                "yenyu makatuma mwana wenyu Yesu kuti \n" +
                "asvitse vanhu vose kumambo hwenyu (x2)\n" +
                "\n" +
                "B: EmuAfrica Baba vane rudo muvavariro \n" +
                "mwana wenyu Yesu kuti asvitse vanhu \n" +
                "vose kuumambo hwenyu  (x2)\n" +
                "\n" +
                "S/A: Sezvo kirike remuAfrica \n" +
                "richigadzirira kudaidzwa kwarinoitwa \n" +
                "kuti riparidze dama rakanaka\n" +
                "\n" +
                "B: Kirike remuAfrica richigadzirira \n" +
                "kudaidzwa kwarinoitwa --- \n" +
                "riparidze dama rakanaka\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musangano guru ramaBhishopi \n" +
                "tinokumbirira pane kusaziva mupe ruzivo \n" +
                "\n" +
                "2. Mukugadzirira kuparidza shoko\n" +
                "raMwari pane kutya mupe kushinga\n" +
                "\n" +
                "3. Huye vazive kuti pane udzvinyiriri\n" +
                "mupe ruenzaniso\n" +
                "\n" +
                "4. Vagokwanisa kutevedzera zvose\n" +
                "zvamakatitsidzira pane kurwisana\n" +
                "mupe rugare \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Dai Mweya Mutsvene wangotitungamirirawo \n" +
                "kuti dama rakanaka riparidzwe muno\n" +
                "munyika yedu yeAfrica\n";

        // The title is bolded and magnified
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        //For the title
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Worked count: "225. " is 5 characters and "Kukumbirira Sangano Guru RaMaBhishopi" is 37,
        // so the bold covers 0 to 42 and ends before " – ".
        builder.setSpan(boldSpan, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the author
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // After " – " at 42–44, "G. H. Nzvimbo" occupies 45–57, and the exclusive end 58 is the
        // newline.
        builder.setSpan(italicSpan, 45, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // One 1.3 size span covers the entire first line so the title and author scale together.
        builder.setSpan(relativeSizeSpan, 0, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the verses heading
        StyleSpan italicSpan2 = new StyleSpan(Typeface.ITALIC);
        // This index pair is not derived from the text, so it must be recounted whenever lines
        // above change.
        builder.setSpan(italicSpan2, 532, 545, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //For the chorus
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        // The end index has to stay within the string length, or setSpan throws an
        // IndexOutOfBoundsException and the view is never returned.
        builder.setSpan(italicSpan3, 820, 932, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);

        // Enables touch scrolling inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // This links the TextView's long press to this fragment's onCreateContextMenu and
        // onContextItemSelected.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws if the fragment is no longer attached when the menu is created.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions receive the plain hymnLyrics and report the item as handled. Unknown ids
        // fall back to the superclass.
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
        // The key is forwarded unchanged so the helper can pick which appearance setting to
        // reapply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is active only while resumed, paired with the removal in onPause.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        // Restoring after registering means the page shows the saved settings even when they
        // changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters the same instance that onResume registered.
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
