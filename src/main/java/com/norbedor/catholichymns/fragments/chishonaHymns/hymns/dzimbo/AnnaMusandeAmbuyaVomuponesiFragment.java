/*
 * Displays one Shona hymn in the shared hymn layout and offers copy and share through a long-press
 * menu. onCreateView stores the root view and the plain lyrics string, then marks the title, the
 * credit and one choir passage with spans at hard-coded offsets. Copy and share send the unstyled
 * string to Common, and appearance changes reach ScreenAppearanceHelper through the stored view.
 * The preference listener lives only from onResume to onPause, and onResume reapplies saved
 * settings on every return.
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

public class AnnaMusandeAmbuyaVomuponesiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; onResume and onSharedPreferenceChanged depend on it being non-null.
     */
    private View view;
    private String hymnLyrics;

    public AnnaMusandeAmbuyaVomuponesiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView;
        hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below index this exact text, so an edit before any of them shifts what
        // it covers.
        hymnLyrics = "24. Anna Musande Ambuya Vomuponesi – Rev. Sibanda Muzeza\n\n" +
                "M: Anna Musande ambuya vomuponesi \n\n" +
                "V: S/A: Anna Musande imi Anna Musande \n" +
                "ambuya vomuponesi mutirevererewo \n" +
                "– mutirevererewo ambuya vomuponesi \n" +
                "B: Ambuya vomuponesi Anna vomuponesi \n" +
                "mutireverere Anna Musande \n" +
                "ambuya vomuponesi. \n\n" +
                "Madetembo:\n\n" +
                "1. Mai vaMaria virigo mudzimai \n" +
                "waYowakimu mufaro wavangere. \n\n" +
                "2. Kudzo yavasande vose chionioni \n" +
                "chokuteerera chionioni chetsungiriro. \n\n" +
                "3. Mubatsiri wavarwere munyaradzi \n" +
                "wavatamburi munodavidza vose \n" +
                "vanodana kwamuri. \n\n" +
                "4. Mai venzanga yedu mai vorunamato \n" +
                "tinamatireiwo isu madzimai.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "24. " fills 0–3 and the title runs on to end at 34, so the bold covers the number and
        // the title; span ends are exclusive.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the dash and spaces at 34–36, the credit starts at 37 and its nineteen characters
        // end at 56, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 56,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make HYMN HEADER come out in big bold font
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make Choir part come out in italic font
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 289, 299,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView shows the styled builder, while hymnLyrics stays plain for copy and share.
        hymnLyricsTextView.setText(spannableStringBuilder);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to onCreateContextMenu for long-presses.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Get ID of MenuItem user clicked
        int clickedMenuItem = item.getItemId();
        //If clicked on copy hymn then copy hymn
        if (clickedMenuItem == R.id.copy_hymn){
            // Returning true marks the selection as handled here.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(clickedMenuItem == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }


    /**
     * Runs for each changed key, but only while the listener registered in onResume is active.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //When user changes Hymn Page Appearance, apply changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        //Start listening for changes to the app preferences
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Load saved preferences and apply to current screen
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        //Stop listening for changes to the app preferences
        super.onPause();
        // Dropping the listener on pause stops callbacks that would call requireContext and use
        // the view while the screen is not shown.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
