/*
 * Shows one hymn's lyrics as formatted, scrollable text and lets the user copy or share the plain
 * lyrics from a long-press menu. onCreateView inflates the shared hymn layout, builds the lyric
 * string, applies spans at fixed character offsets, and keeps both the string and the root view in
 * fields. The context-menu callbacks pass the unformatted string to Common. The resume, pause and
 * preference-change callbacks hand the stored root view to ScreenAppearanceHelper so the user's
 * appearance settings apply. The listener is registered in onResume and removed in onPause, so
 * preference changes reach this fragment only while it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ZuvaRinouyaTenziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics with no spans. Assigned in onCreateView and reused by copy and share, so those
     * actions send the same words that are shown, without the bold, italic or size formatting.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the appearance callbacks. It is assigned in
     * onCreateView, which the fragment lifecycle runs before onResume, so it is set when
     * restoreHymnPageAppearance first receives it.
     */
    private View view;


    /**
     * Android recreates fragments through a public no-argument constructor, so the hymn text lives
     * inside the class rather than coming in as constructor arguments.
     */
    public ZuvaRinouyaTenziFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // All spans and the scrolling behaviour below are applied to this lyrics TextView from the
        // shared hymn layout.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1205. Zuva Rinouya Tenzi \u2013 C. Maturure\n" +
                "\n" +
                "M: Zuva rinouya Tenzi \n" +
                "imi hamurizivi\n" +
                "\n" +
                "V: S/A: Asi kana riri zuva iroro \n" +
                "nenguva iyoyo hakuna munhu \n" +
                "anozviziva kunyangwe vatumwa \n" +
                "vaMwari vokudenga kunyangwe \n" +
                "mwana waMwari asi \u2013 ndivo vanozviziva\n" +
                "\n" +
                "B: Asi kana riri zuva iroro \n" +
                "nenguva iyoyo \u2013 munhu anozviziva \n" +
                "kunyangwe vatumwa vaMwari vokudenga \n" +
                "\u2013 kunyangwe mwana waMwarii \u2013 \n" +
                "Baba voga ndivo vanozviziva\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vanhu vaviri vachava mumunda \n" +
                "mumwe chete, mumwe achatorwa \n" +
                "mumwe achsiiwa\n" +
                "\n" +
                "2. Vakadzi vaviri vachakuya \n" +
                "paguyo rimwe chete, mumwe \n" +
                "achatorwa mumwe achisiiwa\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Naizvozvo nemiwo garai \n" +
                "makazvigadzirira nokuti \u2013 \n" +
                "achauya ne-nguva yamusingafungi \n" +
                "kuti achauya nayo\n" +
                "\n" +
                "B: --- Naizvozvo nemiwo \n" +
                "makazvigadzirira \u2013 \n" +
                "mwana womunhu ---\n" +
                "nenguva yamusingafungi \n" +
                "kuti achauya nayo\n";

        // Bold, enlarged title with the composer in italics, then italic section headings
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Span offsets are counted character positions in hymnLyrics. "1205. Zuva Rinouya Tenzi"
        // is 24 characters, so bold covers 0 to 24. The space, en dash and space sit at 24 to 26,
        // and "C. Maturure" fills 27 to 38. Editing any text before or inside a span shifts what
        // it covers.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan multiplies the TextView's current size, so the title stays 1.3 times
        // larger even after the appearance settings change the base text size.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 397, 409, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 570, 794, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // The movement method lets the TextView scroll its own content when the lyrics are taller
        // than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this registration, a long press on the lyrics opens the menu built in
        // onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Items inflated from floating_context_menu are routed back to onContextItemSelected when
        // chosen.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the item as handled. Any other id falls through to the superclass,
        // whose default result is false.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the item is chosen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


//  Method that runs when a preference gets changed
//  -----------------------------------------------
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The changed key is passed on so the helper can decide what to update on the root view
        // stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume()
    {
        // Listening starts only here, so settings changed while the fragment was paused were not
        // heard. The restore call that follows re-applies every current appearance setting to
        // catch them.
        super.onResume();

        // Register to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Apply the appearance preferences to the page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause()
    {
        // Unregistering here pairs with the registration in onResume, so no preference callback
        // runs while the fragment is paused or stopped.
        super.onPause();

        // Unregister to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
