/*
 * Shows hymn 1210 in a scrolling TextView, with the title line enlarged, its number and name bold,
 * the composer credit italic, and some section labels italic. One plain lyrics string feeds both
 * the styled display and the long-press copy and share actions. While resumed, the fragment
 * listens to the default SharedPreferences and passes each change, with its root view, to
 * ScreenAppearanceHelper. onCreateView must run first, since every later callback uses the view
 * and lyrics it stores.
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

public class ZuvaRokutongaKwaTenziRavaPedyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Root of the inflated layout, kept so the appearance calls in onResume and
   * onSharedPreferenceChanged can restyle the page; it is null until onCreateView runs.
   */
  private View view;

  /**
   * Unstyled lyrics; copy and share pass this plain String, so shared text carries none of the
   * spans set below.
   */
  private String hymnLyrics;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    final TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

    // Every span below addresses this text by absolute char index, so adding or removing
    // characters before a span shifts what it styles; the en dash in the title counts as one char.
    hymnLyrics = "1210. Zuva Rokutonga KwaTenzi Rava Pedyo – T. Mavhundu\n"
            + "\n"
            + "Part 1:\n"
            + "\n"
            + "M: S/A: Zuva rokutonga \n"
            + "kwaTenzi rava pedyo\n"
            + "\n"
            + "V: S/A: Zvanzi naTe-enzi \n"
            + "ndichaparadza zvose zviri \n"
            + "pasi pano, vanhu vose vakaipa \n"
            + "hakunazve achazosara --- i-ni \n"
            + "Tenzi ndi-ni ndazvitaura-a\n"
            + "\n"
            + "B: Zvanzi naTenzi ndichaparadza \n"
            + "zvinhu zvose zviri pasi pano, \n"
            + "vose vakaipa hakuna achazosara \n"
            + "ini Tenzi --- ndini ndazvitaura-a\n"
            + "\n"
            + "Madetembo:\n"
            + "\n"
            + "1. Ndichaparadza munhu wose \n"
            + "anokwira pamusoro pemba \n"
            + "achinamata zuva, mwedzi, \n"
            + "nenyenyedzi-i\n"
            + "\n"
            + "2. Ndichaparadza vaya vanondinamata \n"
            + "vanotsidza kuti vanondida asi \n"
            + "shure kwezvo-o voitira zvimwe \n"
            + "zvimwari miteuro\n"
            + "\n"
            + "3. Ndichaparadza vaya vakadududza \n"
            + "vasingachadi kunditevera vaya \n"
            + "vasingadi kuuya kwandiri-i\n"
            + "\n"
            + "Part 2: \n"
            + "\n"
            + "Chorus: \n"
            + "\n"
            + "M: Rava pedyo pedyo zuva iro-o (x2)\n"
            + "\n"
            + "S/A: Rava pedyo pindukirai kuna \n"
            + "Tenzi pindukai nguva ichiripo-o\n"
            + "\n"
            + "B: --- Rava pedyo pindukirai kuna \n"
            + "Tenzi pindukai nguva ichiripo-o\n"
            + "\n"
            + "Madetembo:\n"
            + "\n"
            + "4. Itai zvakarurama muzvirereke \n"
            + "pamberi paTenzi rava pedyo \n"
            + "pedyo zuva iro-o \n"
            + "\n"
            + "5. Pasi pachaparadzwa nomoto \n"
            + "wokutsamwa kwaTenzi rava \n"
            + "pedyo zuva iro \n"
            + "\n"
            + "6. Funga zvakanaka pinduka \n"
            + "usati wafa zuva rokuratidza \n"
            + "kutsamwa kwake risati rasvika-a\n";

    final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
    // 0 to 40 is "1210. " (6 chars) plus the 34-char hymn name, stopping just before the space,
    // dash and space at 40 to 42.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Starts at 43, after that 3-char separator, and runs 11 chars to 54, the end of the composer
    // credit and of the first line.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 43, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Enlarges the whole first line by 1.3, dash included; it stacks with the bold and italic
    // spans rather than replacing them.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Covers the "Part 1:" label at 56 to 62, plus the title's trailing newline at 55 and the
    // newline after the label.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 55, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Covers the first "Madetembo:" heading at 384 to 393 with a newline on each side.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 383, 395, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Runs from the newline ending verse 3 at 700 through the newline after the second
    // "Madetembo:" heading, so the Part 2 label and chorus are italic while verses 4 to 6 are not.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 700, 904, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    textViewLyrics.setText(stringBuilder);
    // Lets the TextView scroll its own content when the lyrics are taller than it.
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
    // Returning true marks the item handled; any other id falls through to the Fragment default.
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
    // The listener is only registered between onResume and onPause, so this runs while the
    // fragment is attached and requireContext has a context to return.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this);
    // Reapplies the saved appearance, because preference changes made while paused were not heard
    // by the listener.
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the registration in onResume, so a paused fragment gets no preference callbacks.
    PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this);
  }
}
