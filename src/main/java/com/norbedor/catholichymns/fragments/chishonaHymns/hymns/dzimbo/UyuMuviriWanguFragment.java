/*
 * Shows one Shona hymn in a scrolling text view and lets a long press copy or share it. The title
 * line is enlarged, with the number and name in bold and the composer in italics, and two later
 * runs are italicised by fixed offsets. onCreateView fills the lyrics and root-view fields. The
 * context menu uses the lyrics, and the preference listener and onResume restyle the view.
 * Preference changes are applied only while the fragment is resumed.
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

public class UyuMuviriWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Unstyled lyrics; copy and share use this plain string, not the spanned text shown on screen.
   */
  private String hymnLyrics;
  /**
   * Inflated root view, stored for the appearance helper; null before onCreateView runs.
   */
  private View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // The spans below use absolute character positions in this literal, so adding or removing text
    // ahead of a styled run moves its styling, and an end beyond the length makes setSpan throw.
    hymnLyrics = "1038. Uyu Muviri Wangu – B. B. Mutize" +
      "\n\nM: Uyu muviri wangu" +
      "\n\nV: S/A: Uyu muviri wangu unopirwa, \nmuviri wangu unopirirwemi ---" +
      "\nItai izvi mugosindiyeuka, \nmugosindiyeuka nazvo" +
      "\n\nB: Muviri wangu unopirwa muviri unopirirwemi, \nitai izvi, " +
      "Itai itai izvi mugosindiyeuka nazvo" +
      "\n\nMadetembo:" +
      "\n\n1. Uyu mukombe wechitenderano chitsva, \nmuropa rangu" +
      "\n\n2. Ndinodaidzira kwamuri Mwari, \ninzwai kuteterera kwangu" +
      "\n\n3. Ndinogarira Mambo, \nndinoteverera shoko rake" +
      "\n\n4. Mweya wangu unogarira Mambo \nkupfuura munhu anogaririra rungwanani " +
      "\n\n5. Yesu Kristo akateerera \nkusvikira kurufu rwechipiyaniso" +
      "\n\n6. Akatiporesa isu namaronda ake" +

      "\n\nChorus:" +

      "\n\nS/A: Itai izvi mugosindiyeuka, \nmugosindiyeuka nazvo " +
      "\n\nB: Itai izvi, itai itai izvi mugosindiyeuka nazvo\n";

    SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
    // Worked example: "1038. Uyu Muviri Wangu" is 22 characters, giving bold over 0–22. After the
    // 3-character " – ", "B. B. Mutize" has 12 characters, giving italic over 25–37. The 1.3× size
    // spans 0–37, the whole first line, with exclusive ends.
    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A 12-character italic run at a fixed offset in the body; it must be recounted if the text
    // before it changes.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 269, 281, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The longest italic run, also at fixed offsets; recounting against the literal is the only
    // way to keep it aligned after edits.
    builder.setSpan(new StyleSpan(Typeface.ITALIC), 609, 723, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    hymnLyricsContainer.setText(builder);
    // Makes the TextView scroll its content itself when dragged, so the full hymn stays readable.
    hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

    // Hooks the long press on the lyrics to onCreateContextMenu.
    registerForContextMenu(hymnLyricsContainer);

    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Fills the floating menu with the copy and share entries from the shared menu resource.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Copy and share both return true to consume the selection; unknown ids fall through to the
    // base class.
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
    // Called only between onResume and onPause, while the listener is registered; it passes the
    // changed key so the helper can update the stored view.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    // Restoring after registering brings the view up to date with any setting changed while the
    // fragment was not listening.
    super.onResume();
    // Set up a listener whenever a key changes
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    // Permits to reflect screen appearance changes auto trigger
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    // Removes the listener added in onResume, so no preference callback reaches the fragment while
    // it is paused.
    super.onPause();
    // Unregister whenever the fragment pauses
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }
}
