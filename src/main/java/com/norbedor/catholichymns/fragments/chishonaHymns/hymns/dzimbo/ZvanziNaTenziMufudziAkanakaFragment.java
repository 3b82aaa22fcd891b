/*
 * Shows hymn 1213 in a scrolling TextView, with the number and name bold, the composer credit
 * italic and the whole first line enlarged. Only the verse heading and the chorus are italic below
 * the title. A long-press menu copies or shares the plain lyrics string. From onResume to onPause
 * the fragment listens to the default SharedPreferences, and ScreenAppearanceHelper restyles the
 * stored root view on each change.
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

public class ZvanziNaTenziMufudziAkanakaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Root view from onCreateView, needed by the appearance helper in onResume and
   * onSharedPreferenceChanged.
   */
  private View view;

  /**
   * Plain lyrics handed to copy and share; the styled text exists only inside the TextView.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    final TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

    // The five tab characters in the second refrain line each count as one char toward every later
    // span offset.
    hymnLyrics = "1213. Zvanzi NaTenzi Mufudzi Akanaka – Sr. Tendai Mupfumira (LCBL)\n"
            + "\n"
            + "M: S/A: a) Zvanzi naTenzi mufudzi akanaka \n"
            + "\t\t\t\t\t b) Mufudzi akanaka\n"
            + "\n"
            + "V: All: Ini ndomene, ndini ndichafudza \n"
            + "hwai dzangu, ndichidzirarisa mumumvuri. \n"
            + "Ndichatsvaga hwai dzakarasika \n"
            + "nokudzifudzaa pamatsime, \n"
            + "pamafuro akanakisa, \n"
            + "dzichafura pamafuro manyoro\n"
            + "\n"
            + "Madetembo:\n"
            + "\n"
            + "1. Vafudzi munouraya hwai dzakakodzwa \n"
            + "asi hamuna han’ya nehwai dzangu. \n"
            + "\n"
            + "2. Imi muri hwai dzangu dzandinofudza \n"
            + "ini ndiri Mwari wenyu.\n"
            + "\n"
            + "3. Hwai dzangu dzichagara padyo \n"
            + "negomo rangu ini ndichadzipa \n"
            + "makomborero. \n"
            + "\n"
            + "4. Ndicharapa hwai dzinorwaraa \n"
            + "dzakavhunika makumbo.\n"
            + "\n"
            + "Chorus:\n"
            + "\n"
            + "All: Ndichatsvaga hwai dzakarasika \n"
            + "nokudzifudza pamatsime, pamafuro\n"
            + "akanakisa dzichafura pamafuro manyoro\n";

    final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
    // "1213. " is 6 chars and the name 30, so bold ends at 36, where the " – " separator begins.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The composer credit runs 27 chars from 39, after the separator, to 66, the end of the title
    // line.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Scales the whole title line to 1.3 times, separator included.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Covers the "Madetembo:" heading at 325 to 334 and the two newlines after it.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 325, 337, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Starts at "Chorus:" at 606 and ends at 722, the full length, so the chorus including its
    // last newline is italic.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 606, 722, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    textViewLyrics.setText(stringBuilder);
    textViewLyrics.setMovementMethod(new ScrollingMovementMethod());

    // Makes long-press on the lyrics open the menu inflated in onCreateContextMenu.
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
    // Only the copy and share ids are handled here; each returns true so the selection is
    // consumed.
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
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering here and removing in onPause limits callbacks to the resumed state.
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this);
    // Reapplies stored appearance, since changes made while paused went unheard.
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this);
  }
}
