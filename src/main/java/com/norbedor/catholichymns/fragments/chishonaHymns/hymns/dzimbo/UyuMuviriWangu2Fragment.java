/*
 * Shows one Shona hymn in a scrolling text view, with the title line enlarged, the number and name
 * in bold and the composer in italics, and lets a long press copy or share the lyrics.
 * onCreateView builds the text and keeps the plain lyrics and the root view in fields. The
 * context-menu methods read the lyrics, while the preference listener and onResume read the view.
 * Appearance changes are heard only between onResume and onPause.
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

public class UyuMuviriWangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Plain lyrics with no styling; copy and share get this string, so the bold, italic and size
   * spans set on the builder never reach the clipboard or the share target.
   */
  private String hymnLyrics;
  /**
   * Root of the inflated layout, kept so appearance changes can be applied after onCreateView
   * returns; it stays null until then.
   */
  private View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // The span offsets below count characters in this exact literal, so any edit before a styled
    // run shifts what it covers, and SpannableStringBuilder.setSpan throws if an end passes the
    // string length.
    hymnLyrics = "1039. Uyu Muviri Wangu – J. Makaure\n\nM: Uyu muviri wangu\n\nV: S/A: " +
      "Unopirirwemi itai izvi \nkuti mugosindiyeuka nazvo \nuyu muviri wangu\n\nB: " +
      "Unopirirwemi izvi kuti \nmugosindiyeuka nazvo \nuyu muviri wangu\n\nMadetembo:\n\n" +
      "1. Zvanzi naMambo uyu \nmuviri wangu unopirwa\n\n2. Uyu mukombe wechitenderano " +
      "\nchitsva muropa rangu\n\n3. Ndinodaidzira kwamuri Mwari \ninzwai kuteterera kwangu\n\n" +
      "4. Ndinogarira Mambo \nndinoterera shoko rake\n\n5. " +
      "Mweya wangu unogarira \nMambo kupfuura vanhu \nvanogaririra rungwanani \n\n" +
      "6. Yesu Kristo akateerera \nkusvika kurufu kusvika \nkurufu rwechipiyaniso \n\n" +
      "7. Akatiporesa isu namaronda ake\n\nChorus:\n\nAll: Kuti mugosindiyeuka kuti \n" +
      "mugosindiyeuka uyu muviri \nwangu unopirirwemi\n";

    SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
    // Worked example: "1039. Uyu Muviri Wangu" is 22 characters, so bold runs 0–22. " – " fills
    // 22–24 and "J. Makaure" is 10 characters, so italic runs 25–35, and the 1.3× size covers the
    // whole first line, 0–35. Ends are exclusive, so the character at the end index is not styled.
    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Offset 200 falls on the blank line just before "Madetembo:", which ends at 212, so this run
    // italicises that heading.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 200, 212, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A fixed-offset run like the others; recount it against the literal whenever the lyrics
    // change.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 600, 685, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    hymnLyricsContainer.setText(builder);
    // Lets the TextView scroll its own content by dragging, so long lyrics stay reachable inside
    // the fixed-size view.
    hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

    // From here on, a long press on the lyrics calls onCreateContextMenu below.
    registerForContextMenu(hymnLyricsContainer);

    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Adds the copy and share entries from the shared menu resource, using the host activity's
    // inflater.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Returning true marks the item as handled; any other id goes to the base class, which leaves
    // it for other handlers.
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
    // Runs only while the listener is registered, that is between onResume and onPause, so
    // requireContext has an attached context here. The key tells the helper which setting changed.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    // The restore below applies settings that changed while the fragment was paused, since the
    // listener heard nothing during that time.
    super.onResume();
    // Set up a listener whenever a key changes
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    // Permits to reflect screen appearance changes auto trigger
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    // Matches the registration in onResume, so each resume adds one registration and each pause
    // removes it.
    super.onPause();
    // Unregister whenever the fragment pauses
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }
}
