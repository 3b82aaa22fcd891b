/*
 * Renders one Shona hymn with its title bold and enlarged and one later stretch of lyrics in
 * italics, inside a scrolling text view that offers copy and share on a long press. The two fields
 * link the steps. onCreateView stores the root view, which the appearance helper restyles on
 * resume and on each preference change. It also stores the plain lyrics, which the context-menu
 * actions pass on. The preference listener is registered in onResume and removed in onPause.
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

public class KwaziwaNyenyedziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Null until onCreateView assigns it. onResume and onSharedPreferenceChanged both pass it to the
   * appearance helper.
   */
  private View view;
  /**
   * Unspanned lyrics, used as the text for copying and sharing.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
    TextView tvHeading = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
    TextView tvHymnLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
    tvHeading.setText("D13");
    hymnLyrics =
        "Kwaziwa Nyenyedzi\n\nKwaziwa nyenyedzi \nMuzvari waMwari \nVirigo nakare \nMusuo wedenga\n\n"+
        "Chorus:\n\nMuve amai vedu \nUdzai mwana wenyu \nWakazvarirwesu \nMikumbiro yedu\n\n"+
        "Wakwaziswa Ave \nNaAngere Gabriele \nTipe kugarika\nEva wedu mutsva\n\n"+
        "Tatadza tabatwa \nTiri mune rima \nUtisunungure \nTipe zvokupfuma\n\n"+
        "Virigo mukuru \nWounyoro hwose \nTipe tigochena \nTinyorove sewe\n\n"+
        "Tipe kusatadza \nUtiperekedze \nTifare kudenga \nTichiona Yesu\n\n"+
        "Baba aimbirwe \nNaye Yesu Kristo \nNoMweya Musande \nVose pamwechete\n";
    // We use the SpannableStringBuilder in order to change appearance of a stige part
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
    // Covers indices 0 to 16: "Kwaziwa Nyenyedzi" is 7 letters, a space and 9 letters, 17
    // characters in all, and the exclusive end leaves out the newline.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Enlarges that title range to 1.3 times the view's text size, relative rather than absolute,
    // so it follows size changes.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3F), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The offsets 83 and 160 are tied to the exact current lyrics text. Changing any earlier
    // character shifts the italic block, so recount both numbers after editing.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 83, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvHymnLyrics.setText(hymnLyricsSpannable);
    // Lets the lyrics scroll inside the view when they exceed its height.
    tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
    // Registering the heading as well as the lyrics gives both views the same long-press menu.
    registerForContextMenu(tvHeading);
    registerForContextMenu(tvHymnLyrics);
    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // The copy_hymn and share_hymn IDs handled below come from this shared menu resource.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Each handled action returns true, which stops the selection from being passed on.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    // Items other than copy and share are left to the superclass default, which returns false.
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Registered only from onResume to onPause, so requireContext is valid here. The key lets the
    // helper apply just the setting that changed.
    ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    prefs.registerOnSharedPreferenceChangeListener(this);
    // Catches up on settings changed while paused, when no callback was delivered.
    ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Balances onResume, so registrations do not pile up across pause and resume cycles.
    prefs.unregisterOnSharedPreferenceChangeListener(this);

  }
}
