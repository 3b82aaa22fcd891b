/*
 * Shows hymn 1214 as scrollable, partly styled text, with the title line enlarged and bold and
 * italic runs for the name and composer credit. A single italic span marks the verse heading, and
 * nothing after it is styled. A long-press menu copies or shares the plain lyrics. Between
 * onResume and onPause, changes to the default SharedPreferences go to ScreenAppearanceHelper
 * together with the root view stored by onCreateView.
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

public class ZvapupuZvechitenderoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Inflated root saved for ScreenAppearanceHelper; it is null before onCreateView.
   */
  private View view;

  /**
   * Unstyled text used for copy and share, so recipients get no formatting.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    final TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

    // Offsets in the spans below index directly into this string, so edits ahead of a span shift
    // its coverage.
    hymnLyrics = "1214. Zvapupu Zvechitendero – R.T.K. Chidzikwani\n"
            + "\n"
            + "M: Zvapupu\n"
            + "Zvapupu zvechitendero\n"
            + "\n"
            + "V: S/A: Imi zvapupu munyika yeAfrica, \n"
            + "tinokukumbirai nomutsa kuti \n"
            + "mutirevererewo kuna Mambo \n"
            + "kuti agotipa girasiya rorutsungo \n"
            + "nokuvawo zvapupu zvechitendero \n"
            + "munyika yedu\n"
            + "\n"
            + "B: Zvapupu zvechitendero, zvapupu \n"
            + "tinokukumbirai nomutsa kuna \n"
            + "Mambo kuti agotipa girasiya \n"
            + "rorutsungo zvapupu \n"
            + "zvechitendero munyika yedu\n"
            + "\n"
            + "Madetembo:\n"
            + "\n"
            + "1. Charles Luwanga tirevererewo \n"
            + "kuti chitendero chigodzika \n"
            + "midzi mumoyo yavanhu\n"
            + "\n"
            + "2. Mateo Mulumba tirevererewo \n"
            + "kuna Mambo kuti tigare \n"
            + "rupenyu rwakanaka \n"
            + "\n"
            + "3. Yosefe Mukasa tirevererewo \n"
            + "kuti tigosvika kudenga \n"
            + "kwatichanofara pamwe nemi\n"
            + "\n"
            + "4. Kizito navamwe tirevererewo \n"
            + "kuti tichiona mbiri yaBaba \n"
            + "noMwanakomana naMweya Musande\n";

    final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
    // "1214. " (6) plus the 21-char name ends the bold run at 27, before the separator at 27 to
    // 29.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The composer credit starts at 30 and runs 18 chars to 48, the title's last char.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Enlarges the title line, 0 to 48, by 1.3 over the bold and italic runs.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The only span after the title: the "Madetembo:" heading at 400 to 409 and two newlines,
    // leaving all four verses upright.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 400, 412, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    textViewLyrics.setText(stringBuilder);
    // Gives the TextView its own scrolling for lyrics longer than its height.
    textViewLyrics.setMovementMethod(new ScrollingMovementMethod());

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
    // Copy and share both return true; anything else defers to the Fragment default.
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
    // Receives every changed key; filtering by key is left to the helper.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this);
    // Catches preference changes made while paused, when this listener was not registered.
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Undoes the onResume registration so a paused fragment gets no callbacks.
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this);
  }
}
