/*
 * Presents a single hymn with voice-part lines in a styled TextView that can scroll and offers
 * copy and share on long press. In onCreateView the lyrics literal becomes a
 * SpannableStringBuilder: bold and larger text for the title line, italics for the writer and for
 * two lyric ranges, each set by fixed offsets. The menu handlers send the unstyled string to
 * Common. The fragment registers itself on the default SharedPreferences in onResume, restores the
 * saved look, and unregisters in onPause; each change in between goes to ScreenAppearanceHelper
 * with the stored view.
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

public class JesuAnotiDzikamaiMusatyeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView, reused by the appearance helper in later lifecycle callbacks.
     */
    private View view;
    /**
     * Plain lyrics used by copy and share; those actions get the text without any bold or italic
     * styling.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflaterInstance, ViewGroup containerView, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = layoutInflaterInstance.inflate(R.layout.fragment_hymns_layout, containerView, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span below depends on character positions in this literal, so rewording or adding a
        // line means recounting every later offset.
        hymnLyrics = "180. Jesu Anoti Dzikamai Musatye – S. Varai\n\n" +

                "M: Jesu anoti dzikamai musatye\n" +
                "Anoti dzikamai musatye\n\n" +

                "V: S/A: --- Vakamuona achifamba \n" +
                "pamusoro pemvura-a vakavhunduka \n" +
                "ndokutanga kuridza mhere, Jesu \n" +
                "ndokuti kwavari – dzikamai ndini \n" +
                "musavhunduke\n\n" +

                "B: Vadzidzi vakamuona achifamba \n" +
                "pamusoro pemvura vakavhunduka \n" +
                "vakavhunduka, Jesu ndokuti \n" +
                "kwavari dzikamai musavhunduke\n\n" +

                "Madetembo:\n\n" +

                "1. Tenzi kana murimi ndidaidzei \n" +
                "ndiuyewo kwamuri ndichifamba \n" +
                "pamusoro pemvura\n\n" +

                "2. Uya hako uya hako Peter uya hako\n\n" +

                "3. Tenzi ndiponesei ndiponesei \n" +
                "ndavakunyura\n\n" +

                "4. Inga kutenda kwako hakuna kukwana \n" +
                "wani seiko wazotanga kutsutsumwa \n\n" +

                "5. Zvirokwazvo zvirokwazvo imi \n" +
                "muri mwanakomana waMwari\n\n" +

                "Chorus:\n\n" +

                "S/A: Dzikamai, dzikamai ndini \n" +
                "musavhunduke\n\n" +

                "B: Dzikamai ndini musavhunduke\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // Bold hymn title
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // "180. Jesu Anoti Dzikamai Musatye" is 5 number characters plus 27 title characters,
        // hence the end 32.
        sb.setSpan(boldStyle,0,32,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the hymn writer
        StyleSpan boldItalicsStyle = new StyleSpan(Typeface.ITALIC);
        // The " – " separator takes indexes 32 to 34, and "S. Varai" is 8 characters starting at
        // 35, giving the end 43.
        sb.setSpan(boldItalicsStyle,35,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Change text size
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.3f);
        // Scales 0 to 43, the whole heading line, to 1.3 times the base text size.
        sb.setSpan(textSize,0,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // The lyric ranges here are bare offsets with no link to the words they style, so the
        // italics shift if the text before them changes length.
        sb.setSpan(italicStyle,368,380,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize a section of the lyrics
        StyleSpan italicStyle2 = new StyleSpan(Typeface.ITALIC);
        // The end 760 must not pass the end of hymnLyrics, or setSpan throws an exception and
        // onCreateView fails.
        sb.setSpan(italicStyle2,675,760,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Lets the TextView scroll its own text when the hymn is taller than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates floating_context_menu through the activity; copy_hymn and share_hymn are the
        // ids that onContextItemSelected acts on.
        MenuInflater inflater = requireActivity().getMenuInflater();

        inflater.inflate(R.menu.floating_context_menu, menu);

    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the selection; unmatched ids fall through to the Fragment
        // default.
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

        // Called only between onResume and onPause, so the fragment is attached and view is
        // already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    // Listen for appearance preference changes and restore the saved appearance
    @Override
    public void onResume() {

        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Listening starts on each resume and stops in onPause, so changes arrive only while the
        // page is visible.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings so that changes made while paused, when no callback arrived,
        // still appear.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {

        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Pairs with the register call in onResume; skipping it would leave a paused fragment
        // receiving preference updates.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
