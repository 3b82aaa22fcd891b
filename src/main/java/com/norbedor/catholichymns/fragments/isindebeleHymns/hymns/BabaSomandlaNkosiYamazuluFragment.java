/*
 * Shows hymn 405, a long part-song with Bass lines, as scrollable text whose title is bold and
 * enlarged and whose credit is italic, with copy and share in a long-press menu. onCreateView
 * applies the spans, keeps the root view and the plain lyrics, and registers the text view for the
 * menu. Between onResume and onPause the fragment listens to the default shared preferences and
 * passes each change with the stored view to ScreenAppearanceHelper; onResume also restores the
 * saved appearance first, covering changes made while it was paused.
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

public class BabaSomandlaNkosiYamazuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Plain lyrics for the copy and share actions, filled in by onCreateView.
     */
    private String hymnLyrics;

    /**
     * The inflated root, reused by the preference callbacks to restyle this page.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Unlike the other hymn pages with a chorus, no middle section gets a style here; the
        // verses and Bass parts are plain text.
        hymnLyrics = "405. Baba Somandla Nkosi Yamazulu (641)\n\n1. Baba - Somandla, \nNko - siyaMazulu, \nlondoloza abakhethiweyo bakho \nBaba Somandla Nkosi yaMazulu \nlondoloza abakhethiweyo, \nubagcinisise be sezandleni zakho \nuba - gcine ezandleni, \nBanqobinhlaselo. \n\n1. Banqob’inhlaselo \nzomoya lomzimba \nBass: Banqob’inhlaselo zi \n\n2. Banqob’inhlaselo ezikhathazayo, \nBass: Banqob’inhlaselo e \nBanqob’inhlaselo zomoya lomzimba \nBass: -anq-ob’inhlaselo zi \nBanq-ob’inhlaselo ezikhathazayo \nBass: -anq-ob’inhlaselo e \nse - lo - zomoya le zomzimba. \nBanq-ob’inhlaselo - Mdi - selo\nzonke zikhathazayo. \nBanq-ob’inhlaselo - \nzonke - likamDiyabholi, \nBaphephise ezingozini, \nzilimazayo! \nkamDiyabholi Baphephise Somandla, \nezingozini ezilimazayo! - \nBaphephis’engozini \nyakholi, mazayo! \nBaphephise Somandla, \naphephis’engozini ubasize, \nBangonakalisi -izifungo zabo! \nNkosi! bangonakalisi zithembiso zabo \nuba size, ubasize, \nbangonakalisi Nkosi, \nbangonakalisi zithembiso zabo. \n\n2. Baba, Somandla, Ngonyama kaZulu \nNakekela obabizileyo bonke \nUbagcine bonke besemandleni akho \nBanqob’inhlaselo. \n\n3. Baba, Somandla, Dwala likaNdaba \nYamukela bonke abafunga kuwe \nubagcwal’se bonke ngoMoya oNgcwele \nBanqob’inhlaselo. \n\nB. Ndlovu";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "405. Baba Somandla Nkosi Yamazulu (641)" is 39 characters (4 + 1 + 4 + 1 + 8
        // + 1 + 5 + 1 + 8 + 1 + 5), so 0 to 40 also takes in the newline after it, which shows no
        // glyph.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 9 characters are exactly the credit "B. Ndlovu"; counting back from the length
        // keeps the span there however the long body changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 9 , spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 40 range as the bold span, so the whole title line is enlarged.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewLyrics.setText(spannableStringBuilder);
        // The lyrics run far past one screen, so the text view scrolls its own content.
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics calls onCreateContextMenu to inflate the copy and
        // share items.
        registerForContextMenu(textViewLyrics);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both known items return true to consume the click; anything else goes to Fragment's own
     * handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn)
        {

            // Copy hymn to clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if(item.getItemId() == R.id.share_hymn)
        {

            // Share hymn.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Receives every key change in the default preferences while registered and leaves it to the
     * helper to decide what the key affects.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * The listener is registered each time the fragment returns to the foreground, and the stored
     * appearance is reapplied because changes made while paused were missed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restore shared preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Removal here balances the registration in onResume, so a paused fragment gets no callbacks
     * that would call requireContext.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
