/*
 * Presents one Shona hymn in a scrollable text view, styling its title and one later block of
 * lyrics with spans, and copies or shares the text from a long-press menu. onCreateView must run
 * first: it stores the root view for the appearance helper and the plain lyrics for the menu
 * actions. While resumed, the fragment is a listener on the default shared preferences and
 * restyles the page when a setting changes. Each resume also reapplies the stored appearance.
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

public class MaiVeduKaziwaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Root layout saved for the appearance helper. It is set in onCreateView and not cleared
   * afterwards.
   */
  private View view;
  /**
   * Plain text kept apart from the spannable, so copy and share output has no styling.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
    TextView tvHeading = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
    TextView tvHymnLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
    tvHeading.setText("D14");
    hymnLyrics =
        "Mai Vedu Kaziwai\n\nMai vedu kaziwai mutikumbirire \nHosi imi kaziwai mutikumbirire\n\n"
        +"Chorus:\n\nMariya mutibatsire \nIsu vana venyu\n\n"
        +"Ruva risine minzwa mutikumbirire \nTinoteta inzwai mutikumbirire\n\n"
        +"Tsime rokufara mutikumbirire \nTipei runyararo mutikumbirire\n\n"
        +"Hosi yavangere mutikumbirire \nMbiri haipere mutikumbirire\n\n"+
        "Mai vetsitsi huru mutikumbirire \nMurevereri wedu mutikumbirire\n";
    // We use the SpannableStringBuilder in order to change appearance of a stige part
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
    // 0 to 16 exclusive is "Mai Vedu Kaziwai": 3, 4 and 7 letters plus two spaces, which is 16
    // characters.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Sizes the title at 1.3 times the lyrics view's current text size.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3F), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The range 80 to 126 indexes into hymnLyrics as written. Inserting or deleting text before
    // index 126 moves the italic block, so recount it after any change to the lyrics.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 80, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvHymnLyrics.setText(hymnLyricsSpannable);
    // Needed for the text view to scroll lyrics that are longer than it is tall.
    tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
    // A long press on the heading or on the lyrics opens the same menu.
    registerForContextMenu(tvHeading);
    registerForContextMenu(tvHymnLyrics);
    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // The menu resource supplies the copy_hymn and share_hymn items matched below.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.copy_hymn) {
      // Copies the plain string, not the spanned text on screen.
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    // Any other item is passed to the superclass, which does not consume it by default.
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Runs only while the fragment is resumed and attached. The changed key decides what the
    // helper updates on the saved view.
    ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    prefs.registerOnSharedPreferenceChangeListener(this);
    // Applies the saved appearance again, because changes made while paused produced no callback.
    ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Ends callbacks while paused and balances the registration in onResume.
    prefs.unregisterOnSharedPreferenceChangeListener(this);

  }
}
