/*
 * Shows one Shona hymn in a scrolling text view, with the title bold and enlarged and a block of
 * the lyrics in italics, and offers copy and share actions from a long-press menu. onCreateView
 * must run first, because it fills both fields. The root view is later restyled by the appearance
 * helper. The plain lyrics string is handed to the shared copy and share utilities. From onResume
 * to onPause the fragment listens to the default shared preferences, so a setting change restyles
 * the page at once, and each resume reapplies the stored appearance.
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

public class KundowanzokudzaMbiriFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Root of the inflated layout. It stays null until onCreateView runs, and both appearance helper
   * calls depend on it being set.
   */
  private View view;
  /**
   * Lyrics kept as a plain String apart from the spannable, so copy and share pass the text
   * without bold, size or italic styling.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
    TextView tvHeading = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
    TextView tvHymnLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
    // The heading view shows this short label, while the hymn's own title is the first line of the
    // lyrics.
    tvHeading.setText("D11");
    hymnLyrics =
        "Kundowanzokudza Mbiri\n\nKundowanzokudza mbiri yake \nMwari wakatuma mwana wake \nWakadana vamwe vake \nVazobatsirana\n\n"+
        "Chorus:\n\nIgnatio wakadavira \nWakapa Mwari kuimbira \nWakafa akabvira \nMusande weLoyola\n\n"+
        "Kuti vafanane nomwana wake \nMwari akada kuti vamwe vako \nVave pamusana pake\nVarombe vechokwadi\n\n"+
        "Kundonyatsogadza mwoyo yavo \nKuti inamatire Mambo wavo \nMwari akareva navo\nZvetsika youtsvene\n\n"+
        "Kuterera kuda kwake kwose \nNokusamboramwa basa rose \nMwari wakabvunza vose \nKuita savadiki\n\n"+
        "Dai taikudza mbiri yake \nMwari wakapika muzita rake \nTichiona uso hwake \nNariniko kudenga\n\n"+
        "Ignatio takatadzira \nUtidzidzise kuripira \nKunyatsozvikurira \nMusande weLoyola\n";
       // We use the SpannableStringBuilder in order to change appearance of a stige part
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
    // The end index is exclusive, so 0 to 21 covers exactly "Kundowanzokudza Mbiri" (15 letters, a
    // space, 5 letters) and stops before the first newline.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Scales the same title range to 1.3 times the view's current text size, so the title grows
    // and shrinks with any size the appearance settings apply.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3F), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // These are fixed character offsets into hymnLyrics. Adding or removing any character before
    // or inside the range shifts which text turns italic, so the offsets must be recounted
    // whenever the lyrics change.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 113, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvHymnLyrics.setText(hymnLyricsSpannable);
    // Lets the text view scroll its own content when the lyrics are taller than the view.
    tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
    // Registering both views makes a long press on either the heading or the lyrics open the same
    // menu from onCreateContextMenu.
    registerForContextMenu(tvHeading);
    registerForContextMenu(tvHymnLyrics);
    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // The menu comes from a shared resource, and onContextItemSelected below relies on its
    // copy_hymn and share_hymn item IDs.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      // Returning true marks the item as handled. Any other item falls to the superclass, which by
      // default returns false so another handler can take it.
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // This runs only while registered, between onResume and onPause, so the fragment is attached
    // and requireContext does not throw. The key tells the helper which setting changed.
    ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    prefs.registerOnSharedPreferenceChangeListener(this);
    // The listener is off while the fragment is paused, so changes made then, for example on a
    // settings screen, would be missed. Restoring here applies the current saved appearance on
    // every return.
    ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Pairs with the registration in onResume, so the listener is never added twice and no
    // callback reaches a paused fragment.
    prefs.unregisterOnSharedPreferenceChangeListener(this);

  }
}
