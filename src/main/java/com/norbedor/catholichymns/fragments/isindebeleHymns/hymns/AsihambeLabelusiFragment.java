/*
 * Shows one hymn in a scrollable TextView with only its title bold and enlarged, and lets a long
 * press copy or share the plain lyrics. onCreateView builds the styled text and stores the
 * inflated view and the raw lyrics in fields. The context-menu handler reads the lyrics, and the
 * preference callbacks restyle the stored view. Listening for preference changes starts in
 * onResume and stops in onPause, and each resume reapplies the saved appearance.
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

public class AsihambeLabelusiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Inflated root, kept for the appearance helper calls; it is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics without spans, used by copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsLyricsLayout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "9. Asihambe Labelusi (7)\n\n" +
                "1. Asihambe labelusi, \nsiyembona uMsindisi, \nozalelwe eBethlehema, \noyiNkosi yethu. \n\n" +

                "2. Sihlabele lezithunywa, \nsimdumis’osemgwembeni \nsiyibonge leyoNgane, \nezalelwe thina. \n\n" +

                "3. Asihambe lamakhosi, \nsinikele kanye lawo, \nkonk’okuhle esilakho, \nkiyo leyoNgane. \n\n" +

                "4. Asibonge njengoNina, \nloJosef’umondli wayo, \nsiyithande leyoNgane, \nenguMthandi wethu. \n\n" +

                "5. Inhliziyo zethu zonke, \nsiyazipha wena Jesu, \nzemukele zib’ngezakho, \nzikuthande njalo.\n\n" +

                "6. Sibusise Ngane enhle, \nusinik’uxolo lonke, \nusilondoloze Jesu, \nngobumnandi bakho.";

        SpannableStringBuilder hymnStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "9. Asihambe Labelusi (7)" is 24 characters, so 0..24 covers exactly that
        // line. If the title text changes, this offset must change with it, or the style spills
        // into the verses or stops short.
        hymnStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the bold span, so the title is bold and 1.3 times the normal size.
        hymnStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsLyricsLayout.setText(hymnStringBuilder);
        hymnsLyricsLayout.setMovementMethod(new ScrollingMovementMethod());

        // Lets a long press on the lyrics show the menu built in onCreateContextMenu.
        registerForContextMenu(hymnsLyricsLayout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items that onContextItemSelected handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each matched action returns true to mark the item consumed; any other id goes to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Delivered only while registered, between onResume and onPause, so view has already been
        // inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered on resume and unregistered on pause, so setting changes reach this page only
        // while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on any setting changed while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
