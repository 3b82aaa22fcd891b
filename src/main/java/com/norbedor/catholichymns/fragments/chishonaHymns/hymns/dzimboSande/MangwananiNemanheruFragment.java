/*
 * Shows one Shona hymn in a scrolling text view, where only the title is styled, bold and
 * enlarged, and no lyrics are italicised. A long press on the heading or lyrics opens a menu that
 * copies or shares the plain text. onCreateView stores the root view in dzimboSandeHymnsView,
 * which the appearance helper restyles. The fragment listens to the default shared preferences
 * only between onResume and onPause and reapplies the stored appearance on each resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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

public class MangwananiNemanheruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Root of the inflated layout, set in onCreateView. It is what the appearance helper receives on
   * resume and on each preference change.
   */
  private View dzimboSandeHymnsView;
  /**
   * Kept as plain text so copy and share carry no spans.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    dzimboSandeHymnsView = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
    TextView tvHeading = dzimboSandeHymnsView.findViewById(R.id.fragment_shona_dzimbo_sande_header);
    TextView tvHymnLyrics = dzimboSandeHymnsView.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
    tvHeading.setText("D15");
    // Built from several concatenated pieces, so the text runs across line breaks in the source.
    // The title span below counts on the text starting with the title line.
    hymnLyrics =
        "Mangwanani Nemanheru\n\nMangwanani nemanheru \nKwaziwa mwoyo waYesu \nKwaziwa mwoyo waYesu " +
			"\nNdiyeuke Yesu\n\nPfungwa mazwi namabasa \nNdinozvipa kunewe \nKwaziwa mwoyo waYesu " +
			"\nNdiyeuke Yesu\n\nNdinotambudzika pasi \nNdibatsire negirasiya \nKwaziwa mwoyo waYesu " +
			"\nNdiyeuke Yesu\n\nMuurombo hwangu hwose \nNdinofara munewe \nKwaziwa mwoyo waYesu " +
			"\nNdiyeuke Yesu\n\nMurupenyu nomukufa \nNdiri wako muponesi \nKwaziwa mwoyo waYesu \nNdiyeuke " +
			"Yesu\n";
    // We use the SpannableStringBuilder in order to change appearance of a stige part
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
    // 0 to 20 exclusive spans "Mangwanani Nemanheru": 10 letters, a space and 9 letters, ending
    // just before the first newline.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Scales only that title range, at 1.3 times the view's current text size. No italic span is
    // set in this hymn.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3F), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvHymnLyrics.setText(hymnLyricsSpannable);
    // Lets the lyrics scroll inside the view when they run past its height.
    tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
    // Both views are registered, so either one opens the long-press menu.
    registerForContextMenu(tvHeading);
    registerForContextMenu(tvHymnLyrics);
    return dzimboSandeHymnsView;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // The shared menu supplies the copy_hymn and share_hymn IDs handled below.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    // Unhandled items go to the superclass, whose default returns false.
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Delivered only while resumed, so the fragment is attached. The key selects which setting the
    // helper applies.
    ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), dzimboSandeHymnsView, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    prefs.registerOnSharedPreferenceChangeListener(this);
    // No callbacks arrive while paused, so the current saved appearance is restored on every
    // resume.
    ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), dzimboSandeHymnsView);
  }

  @Override
  public void onPause() {
    super.onPause();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Matches the registration in onResume, so no duplicate listeners build up and no callbacks
    // arrive while paused.
    prefs.unregisterOnSharedPreferenceChangeListener(this);
  }
}
