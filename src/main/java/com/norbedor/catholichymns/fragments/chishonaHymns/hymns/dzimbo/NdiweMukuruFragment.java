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
public class NdiweMukuruFragment extends Fragment implements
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
        "771. Ndiwe Mukuru – Fr. E. Ribeiro\n\n"
            + "M: S: Ndiwe\n\n"
            + "V: All: Ndiwe mukuru \n\n"

            + "M: S: Ndiwe \n\n"

            + "V: All: Ndiwe wamasimba ndiwe \n"
            + "usina mugumo, ndiwe usina mugumo \n\n"

            + "Madetembo:\n\n"

            + "1. Imi Mwari wedu munofanira \n" 
            + "kukudzwa nembiri \n\n" 
            + "2. Tarisai mumakore meso ose \n" 
            + "achazomuonai\n\n" 
            + "3. Imi makasika zvose zvose \n" 
            + "zvakasikwa nokuda kwenyu\n\n";

    //Format text in hymn console.
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(
        hymnLyrics);

    //Set typeface of hymns title.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 17,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //Set typeface of hymns composer.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 20, 34,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //Enlarge text size of hymns heading line.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan((float) 1.3), 0, 34,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //Set typeface of hymns 'Madetembo' label.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 150, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo) {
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
