/*
 * Displays one Shona hymn in a scrolling text view and offers copy and share through a long-press
 * menu. The title line is enlarged, the number and name are bold and the composer is italic, and
 * fixed offsets italicise two body runs. onCreateView stores the plain lyrics for the menu
 * handlers and the root view for the appearance helper. The helper runs on each resume and on each
 * preference change while the fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UyuNdiwoMugariroWavatenderiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Lyrics without styling; the copy and share handlers send this string, so the spans shown on
   * screen are not carried along.
   */
  private String hymnLyrics;
  /**
   * Root of the inflated layout, kept for later appearance updates; null until onCreateView has
   * run.
   */
  private View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // Every span below counts characters in this literal, including the dashes and the single "\n"
    // and "\n\n" breaks. Editing text before a run therefore restyles the wrong characters, and an
    // end past the length makes setSpan throw.
    hymnLyrics = "1040. Uyu Ndiwo Mugariro Wavatenderi – Fr. J. Dandiro Hwata" +
      "\n\nM: S/A: Uyu ndiwo mugariro wavatenderi" +
      "\n\nV: S/A: Hama dzangu-imi zvamuri \nmakasarudzwa naMwari – mukateketerwa" +
      "\nkwaari - muchidiwa naye - chipfekai \ntsika dzakakodzerana, tsika dzakakodzorena nemi-i" +
      "\nIvai nomwoyo wetsitsi – nomwoyo munyoro \n– zvirerekeyi, ivai vanyoro muine mwoyo " +
      "\nmurefu muchiregererana zvikanganiso zvenyu." +
      "\n\nB: Hama dzangu --- makasarudzwa naMwari, \nmukateketerwa kwaari - muchidiwa naye, " +
      "\nchipfekai - tsika dzakakodzerana \ntsika dzakakodzorena nemi-i" +
      "\nIvai nomwoyo wetsitsi nomwoyo munyoro \n– zvirerekeyi, ivai vanyoro muine " +
      "\nmwoyo murefu muchiregererana \nzvikanganiso zvenyu-u" +
      "\n\nMadetembo:" +
      "\n\n1. Mambo sezvaakakuregerai, \nnemiwo regereranai zvikanganiso" +
      "\n\n2. Pamusoro pezvivi pfekai rudo, \nrunovandirwo bandi, runosunganidza \nzvose --- ruchipedzeredza" +
      "\n\n3. Ivai vanhu, vano rutendo, \nivaiwo vanhu vano rutendo" +
      "\n\n4. Rugare rwaKristo – ngaruve \nnoutangi mumwoyo yenyu " +
      "\n\n5. Shoko raKristo ngarive mamuri, \nnehupfumi hwaro hose-e " +
      "\n\nChorus:" +
      "\n\nAll: Ivai nomwoyo wetsitsi, \nnomwoyo munyoro – zvirerekeyi" +
      "\nMuchiregerena kunge mumwe \naine nhuna nomumwe" +
      "\n";

    SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
    // Worked example: "1040. Uyu Ndiwo Mugariro Wavatenderi" is 36 characters, so bold covers
    // 0–36. " – " takes 36–38 and "Fr. J. Dandiro Hwata" is 20 characters, so italic covers 39–59.
    // The 1.3× size covers 0–59, the whole title line.
    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new RelativeSizeSpan(1.3f), 0, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A 12-character italic run well into the body, at a fixed offset; recount it if any earlier
    // line changes.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 655, 667, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A long italic run near the end of the text, also at fixed positions, so it must be checked
    // against the literal's length after edits.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 1000, 1114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    hymnLyricsContainer.setText(builder);
    // The TextView scrolls its own text on drag, needed because this hymn's text runs long.
    hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

    // A long press on the lyrics now opens the menu built in onCreateContextMenu.
    registerForContextMenu(hymnLyricsContainer);

    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Inflates the shared copy/share menu with the activity's menu inflater into the menu the
    // system supplies.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Each recognised id returns true so the event stops here; any other id is handed to the base
    // class.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    } else
      return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The key names the changed setting, and the helper restyles the stored view; the call only
    // happens while the listener is registered.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    // Registering first and then restoring means the page picks up settings changed while paused
    // and then follows later changes live.
    super.onResume();
    // Set up a listener whenever a key changes
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    // Permits to reflect screen appearance changes auto trigger
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    // Balances the registration in onResume, one per resume, so callbacks stop while the fragment
    // is paused.
    super.onPause();
    // Unregister whenever the fragment pauses
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }
}
