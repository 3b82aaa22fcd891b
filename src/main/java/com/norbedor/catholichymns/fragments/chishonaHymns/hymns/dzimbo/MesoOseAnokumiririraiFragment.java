/*
 * Displays one hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the plain lyrics string, copies it into a
 * SpannableStringBuilder, adds bold, italic and size spans at fixed character offsets, and shows
 * it in the hymn layout's lyrics TextView. The inflated view and the plain lyrics are kept in
 * fields so the menu handler and the preference callbacks can use them after onCreateView returns.
 * While the fragment is resumed it listens to the default shared preferences and hands each
 * change, with the stored view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class MesoOseAnokumiririraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Root of the inflated layout; it is set in onCreateView and later passed to
   * ScreenAppearanceHelper, so the appearance calls rely on onCreateView having run first.
   */
  private View view;
  /**
   * Plain text of the hymn with no spans attached; copy and share pass on this string, so the
   * bold, italic and size styling is not included.
   */
  private String hymnLyrics;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    @SuppressLint("InflateParams") TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // Every span offset below counts characters in this exact string, so any edit to the text
    // before a span moves the text that span covers.
    hymnLyrics = "436. Meso Ose Anokumiririrai – B. Tendaranu\n" +
      "\n" +
      "M: Meso ose anokumirirai\n" +
      "\n" +
      "V: S/A: Munovapa zvokudya Mambo zvokudya \n" +
      "nenguva yakafanira Mambo meso ose anokumirirai\n" +
      "\n" +
      "B: Munovapa zvokudya zvokudya nenguva \n" +
      "yakafanira Mambo meso ose anokumirirai\n" +
      "\n" +
      "Madetembo:\n" +
      "\n" +
      "1. Ndichanzwa zvichataura Mwari Mambo wedu \n" +
      "nokuti achataura rugare kuvanhu vake\n" +
      "\n" +
      "2. Zviro kwazvo ruponeso rwake ruri pedyo kunavo \n" +
      "vanomutya mbiri yake ichagara munyika yedu\n" +
      "\n" +
      "3. Mwari achatipa zvinhu zvake zvakanaka \n" +
      "nyika yedu ichabereka zvibereko zvayo \n" +
      "\n" +
      "4. Kururama kuchatitungamirira tsoka dzedu nzira\n" +
      "\n" +
      "5. Ngoni nezvokwadi zvichasangana kururama \n" +
      "norugare zvichakwazisana \n" +
      "\n" +
      "6. Mambo achasunungura vasungwa vedu \n" +
      "vari mugomba risine mvura\n";

    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

    /*Bold Title*/
    int endBold = 28;
    // Covers indices 0 to 27, "436. Meso Ose Anokumiririrai": the five characters of "436. " plus
    // the three words and their spaces end at 27, and the end index 28 is exclusive.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Author*/
    int startAuthor = 31;
    int endAuthor = 43;
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startAuthor, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The dash between title and author is a single character at index 29, so "B. Tendaranu" runs
    // from 31 to 42. The 1.3 size span runs from 0 to 43 and enlarges the whole first line.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Verses Heading*/
    int startTitle = 239;
    int endTitle = 251;
    // Twelve characters starting at 239 cover the Madetembo: heading together with the line breaks
    // around it.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    lyrics.setText(stringBuilder);
    // Lets the TextView scroll its own content when the lyrics are taller than the view.
    lyrics.setMovementMethod(new ScrollingMovementMethod());
    // After this call, a long press on the lyrics opens the menu built in onCreateContextMenu.
    registerForContextMenu(lyrics);

    return view;
  }

  @SuppressLint("PrivateResource")
  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Returning true marks the item as handled. Any other id falls through to the superclass,
    // which returns false so the event can reach other handlers.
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
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The listener is registered only between onResume and onPause, so the fragment is attached
    // here and requireContext does not throw.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering in onResume and removing in onPause means changes made while the page is hidden
    // are not delivered. The restore call then reapplies the saved settings each time the page
    // returns.
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }
}
