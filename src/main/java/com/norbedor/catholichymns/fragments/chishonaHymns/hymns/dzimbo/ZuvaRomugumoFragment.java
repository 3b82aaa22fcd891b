/*
 * Shows hymn 1211 in a scrolling TextView, with the first line enlarged, the number and name bold,
 * and the composer credit, verse heading and chorus italic. The same plain lyrics string is handed
 * to the copy and share helpers from a long-press menu. Between onResume and onPause the fragment
 * listens to the default SharedPreferences, and each change is applied to the stored root view by
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class ZuvaRomugumoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Set in onCreateView and reused by the appearance helper calls; it must be non-null before
   * onResume runs.
   */
  private View view;

  /**
   * Plain text without spans, used as-is for clipboard copy and sharing.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    final TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

    // Span offsets below are fixed char indices into this string, so text edits before a span move
    // what it covers.
    hymnLyrics = "1211. Zuva Romugumo – R. Gambe\n"
            + "\n"
            + "M: Zuva romugumo\n"
            + "\n"
            + "V: S/A: Zuva romugumo, chinhu \n"
            + "chinotyisa-a pachadederesa, \n"
            + "zuva romugumo\n"
            + "\n"
            + "B: Zuva romugumo --- chinotyisa-a, \n"
            + "panotonga Mwari --- romugumo\n"
            + "\n"
            + "Madetembo:\n"
            + "\n"
            + "1. Tiri pano pasi, \n"
            + "tinovanzirana zvinhu\n"
            + "\n"
            + "2. Kunyika yemberi \n"
            + "zvichavanzanurwa zvose\n"
            + "\n"
            + "3. Tiri pano pasi, \n"
            + "tingavanze zvitema\n"
            + "\n"
            + "4. Asi kuna Mwari, \n"
            + "zvose zviri pachena\n"
            + "\n"
            + "5. Zuva rokutongwa \n"
            + "tichabvunzisiswa naShe\n"
            + "\n"
            + "6. Magariro edu ataiita \n"
            + "tiri panyika\n"
            + "\n"
            + "Chorus:\n"
            + "\n"
            + "S/A: Pinduka mutadzi-i pinduka \n"
            + "--- nguva uchinayo hameno, \n"
            + "zvimwe uchamira padare\n"
            + "\n"
            + "B: --- Mutadzi pinduka, \n"
            + "nhasi --- mangwana hameno \n"
            + "--- uchamira padare\n";

    final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
    // "1211. " is 6 chars and the name is 13, so the bold run ends at 19, just before the " – "
    // separator at 19 to 21.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The 8-char composer credit starts at 22, after the separator, and ends at 30 with the first
    // line.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 22, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Scales the entire first line, separator included, to 1.3 times the base size.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Covers the two newlines at 189 and 190 and the "Madetembo:" heading at 191 to 200.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 189, 201, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Starts at the blank line before "Chorus:" and ends at 617, the text's final newline, which
    // is excluded; so the whole chorus is italic and the verses above stay upright.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 452, 617, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    textViewLyrics.setText(stringBuilder);
    textViewLyrics.setMovementMethod(new ScrollingMovementMethod());

    // Long-press on the lyrics now opens the menu that onCreateContextMenu inflates.
    registerForContextMenu(textViewLyrics);

    return view;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu,
                                  @NonNull View v,
                                  @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Handled ids return true to stop further dispatch; unknown ids go to the superclass.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                        String key) {
    // Forwards the changed key with the root view, leaving it to the helper to decide which keys
    // matter.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this);
    // Restores appearance on every resume, catching changes made while the listener was
    // unregistered.
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Without this the preferences would keep calling back into a paused fragment.
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this);
  }
}
