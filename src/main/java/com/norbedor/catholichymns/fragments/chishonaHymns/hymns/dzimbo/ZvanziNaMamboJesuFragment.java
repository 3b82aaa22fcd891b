/*
 * Shows hymn 1212 as styled, scrollable text and offers copy and share of the unstyled lyrics from
 * a long-press menu. onCreateView inflates the shared hymn layout, builds the lyrics, and applies
 * bold, italic and size spans by fixed offsets. From onResume to onPause the fragment listens to
 * the default SharedPreferences and passes each change to ScreenAppearanceHelper along with the
 * root view saved in onCreateView.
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

public class ZvanziNaMamboJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Saved root view; onResume and the preference callback pass it to ScreenAppearanceHelper and
   * assume onCreateView has already set it.
   */
  private View view;

  /**
   * Kept separately from the styled builder so copy and share get plain text.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    final TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

    // Span ends below are fixed indices into this string and must not exceed its length; changing
    // characters before a span shifts what it styles.
    hymnLyrics = "1212. Zvanzi NaMambo Jesu – K. P. Tendo Marufu\n"
            + "\n"
            + "M: S/A: Zvanzi naMambo Jesu\n"
            + "\n"
            + "V: S/A: Ndichakusasai mvura \n"
            + "yakachena pamusoro penyu, \n"
            + "ndichikunatsai pahuipi\n"
            + "hwenyu ndichikupai, \n"
            + "mweya mutsva-a.\n"
            + "\n"
            + "B: --- Ndichakusasai yakachena \n"
            + "pamusoro penyu ndichikunatsai \n"
            + "pahuipi hwenyu ndichikupai, \n"
            + "mweya mutsva-a.\n"
            + "\n"
            + "Madetembo:\n"
            + "\n"
            + "1. Tinorwara ndimi simba \n"
            + "redu nohupenyu hwedu. \n"
            + "\n"
            + "2. Tiponesi – tiponesei Jesu.\n"
            + "\n"
            + "Chorus: \n"
            + "\n"
            + "S/A: Tipeiwo moyo wakafanana, \n"
            + "nomoyo wenyu, kuti tigare \n"
            + "tichiita kuda kwa Baba \n"
            + "venyu vokudenga.\n"
            + "\n"
            + "B: --- Moyo wakafanana, \n"
            + "nomoyo wenyu, kuti tigare \n"
            + "tichiita kuda kwaBaba \n"
            + "venyu Baba vokudenga.\n";

    final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
    // "1212. " (6) plus the 19-char name gives the bold end at 25, before the separator at 25 to
    // 27.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The composer credit starts at 28 and runs 18 chars to 46, the end of the title line.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Enlarges the full title line, 0 to 46, on top of its bold and italic styling.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Begins at the "Madetembo:" heading at 301 and runs 12 chars through the following newlines.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 301, 313, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 395, 602, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    textViewLyrics.setText(stringBuilder);
    // Lets the lyrics scroll inside the TextView itself.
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
    // Copy and share both receive the plain lyrics, not the spanned builder.
    if (item.getItemId() == R.id.copy_hymn) {
      Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
      return true;
    } else if (item.getItemId() == R.id.share_hymn) {
      Common.shareHymn(requireContext(), hymnLyrics);
      return true;
    }
    // Returns the superclass result for any id this fragment does not handle.
    return super.onContextItemSelected(item);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                        String key) {
    // Only reached while registered, that is between onResume and onPause.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this);
    // Also covers preference changes made while paused, when no listener was registered.
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this);
  }
}
