/*
 * Displays a single Shona hymn in a scrollable text view and lets a long press copy or share it.
 * onCreateView builds the view: it sets a heading label, styles the title and a later block of
 * lyrics with spans, and keeps two fields. The root view is what the appearance helper restyles.
 * The plain lyrics string is what the menu actions send to the shared utilities. Preference
 * listening is switched on in onResume and off in onPause, with the stored appearance reapplied on
 * each resume.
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

public class KuomberaNokufaraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Set in onCreateView and read by both appearance helper calls, so it must not be used before
   * the view is created.
   */
  private View view;
  /**
   * Kept unstyled so the copied or shared text carries none of the spans applied for display.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, container, false);
    TextView tvHeading = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
    TextView tvHymnLyrics = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);
    tvHeading.setText("D12");
    hymnLyrics =
        "Kuombera Nokufara\n\nKuombera nokufara \nKwaungana zvino\nVana vomwoyo waYesu \nKuitira iwo\n\n"+
        "Chorus:\n\nVatenderi uyai mose \nKuna Mwoyo waYesu \nTinozvipa kuna iwo \nRupenyu kufa kwedu\n\n"+
        "Mwoyo waYesu wadiwa \nWakatida kwazvo \nWakafira vanhu vose \nKuvapa rupenyu\n\n"+
        "Kana satani anouya \nKufurira isu\nTinoti ibva kunesu \nUri manomano\n\n"+
        "Nomwoyo kwawo tinoti \nYesu tiri vako \nTinosema vakaipa \nTorega kutadza\n";
    // We use the SpannableStringBuilder in order to change appearance of a stige part
    SpannableStringBuilder hymnLyricsSpannable = new SpannableStringBuilder(hymnLyrics);
    // Exclusive end: 0 to 17 spans "Kuombera Nokufara" (8 letters, a space, 8 letters), the title
    // line without its newline.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A relative size, so the title stays 1.3 times whatever text size the lyrics view currently
    // has.
    hymnLyricsSpannable.setSpan(new RelativeSizeSpan(1.3F), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The range 87 to 175 is a fixed offset into hymnLyrics. Any edit to the lyrics before index
    // 175 moves the italic text, so both numbers must be recounted after such an edit.
    hymnLyricsSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 87, 175, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvHymnLyrics.setText(hymnLyricsSpannable);
    // Without a movement method the view would not scroll, and lyrics longer than the screen would
    // be cut off.
    tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());
    // Both the heading and the lyrics view open the context menu on a long press.
    registerForContextMenu(tvHeading);
    registerForContextMenu(tvHymnLyrics);
    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Inflates the shared menu whose copy_hymn and share_hymn IDs are matched in
    // onContextItemSelected.
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Both actions pass the plain hymnLyrics string, not the styled text shown on screen.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    // Unknown items go to the superclass default so this fragment does not consume them.
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Fires only between onResume and onPause, while the fragment is attached. The helper receives
    // the changed key and restyles the saved root view.
    ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Registration is paired with the removal in onPause, so the listener exists only while the
    // page is resumed.
    prefs.registerOnSharedPreferenceChangeListener(this);
    // Settings changed while the page was paused produced no callback, so the saved appearance is
    // reapplied on each resume.
    ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Stops preference callbacks while paused and balances the registration in onResume.
    prefs.unregisterOnSharedPreferenceChangeListener(this);

  }
}
