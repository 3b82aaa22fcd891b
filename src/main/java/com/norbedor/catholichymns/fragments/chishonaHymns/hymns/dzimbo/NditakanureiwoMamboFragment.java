package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Each hymn screen shows one fixed lyric text and reapplies the user's appearance preferences
 * while it is in the foreground.
 */
public class NditakanureiwoMamboFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

  private String hymnLyrics;
  /**
   * Root view kept so the appearance helper can restyle it on resume and on preference changes.
   */
  private View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    //Inflate UI and store hymns lyrics in 'hymnLyrics' variable.
    view = inflater.inflate(R.layout.fragment_hymns_layout,
        container, false);
    TextView hymnLyricsConsole = view.findViewById(
            R.id.fragment_hymns_layout_lyrics_container);
    // The span offsets below are fixed character indices into this string, so any edit to the text
    // before a styled part shifts it and the numbers must be recounted.
    hymnLyrics =
            "769. Nditakanureiwo Mambo – M. Kanene\n\n"
                    + "M: Nditakanureiwo\n\n"
                    + "V: S/A: Nditakanurei Mambo kumunhu wakaipa, \n"
                    + "ndidzivirirei Mambo kune ane hasha\n\n"
                    + "B: Nditakanurei kumunhu kumunhu akaipa Mambo, \n"
                    + "nditakanurei Mambo kune ane hasha\n\n"

                    + "Madetembo:\n\n"

                    + "1. Vanofunga zvakaipa mumwoyo yavo\n\n" 
                    + "2. Vanogara vachimutsa mhere mumwoyo yavo\n\n" 
                    + "3. Zviro kwazvo vakarurama mumwoyo yavo\n\n" 
                    + "4. Vachagara pamberi penyu mumwoyo\n\n"

                    + "Chorus:\n\n"

                    + "All: Vachatenda zita renyu \n"
                    + "Mambo mumoyo yavo pamberi penyu\n";

    //Format text in hymn console.
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(
        hymnLyrics);

    //Set typeface of hymns title.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //Set typeface of hymns composer.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 28, 37,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //Enlarge text size of hymns heading line.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan((float) 1.3), 0, 37,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //Set typeface of hymns 'Madetembo' label.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 220, 232, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    //Set typeface of hymns chorus.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 388, 458, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    //Load lyrics into console.
    hymnLyricsConsole.setText(hymnLyricsSpannable);
    //Enable scrolling on console.
    hymnLyricsConsole.setMovementMethod(new ScrollingMovementMethod());
    //Register console for a floating context menu.
    registerForContextMenu(hymnLyricsConsole);

    return view;
  }

  //Inflate floating menu for the hymns console.
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    requireActivity().getMenuInflater()
            .inflate(R.menu.floating_context_menu, menu);
  }

  //Handle clicks of items from the floating menu.
  @Override
  public boolean onContextItemSelected(MenuItem item) {

    //If the 'Copy' option is clicked, copy the hymns lyrics to clipboard.
    if (item.getItemId() == R.id.copy_hymn) {
      // Copies the raw string, so the bold and italic spans are not included.
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      //If the 'Share' option is clicked, share the hymns lyrics.
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }

    // Any other item goes to the default handling.
    return super.onContextItemSelected(item);
  }

  //Apply changed screen appearance preferences to the hymn page.
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
      String key) {
    // Only called while the listener is registered between onResume and onPause, so
    // requireContext() has an attached fragment.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
        sharedPreferences, key);
  }

  //Register 'onSharedPreferenceListener'.
  //Load screen appearance preferences for hymns console.
  @Override
  public void onResume() {
    super.onResume();

    // Registered on resume and removed on pause so callbacks arrive only while visible. The
    // restore call below covers changes made while paused.
    PreferenceManager.getDefaultSharedPreferences(requireContext())
        .registerOnSharedPreferenceChangeListener(this);
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  //Unregister 'onSharedPreferenceListener' when fragment is paused.
  @Override
  public void onPause() {
    // Pairs with the register in onResume, so a paused fragment gets no callbacks.
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
        .unregisterOnSharedPreferenceChangeListener(this);
  }
}
