/*
 * Shows one hymn in the shared hymn layout with styled headings and lets the reader copy or share
 * the lyrics by long-pressing them. The plain text is built first, then copied into a
 * SpannableStringBuilder that gets bold, italic and 1.3× size spans at fixed indices before it is
 * set on the TextView. The view and the plain text are stored in fields for the later menu and
 * preference callbacks. While resumed, the fragment listens to the default shared preferences and
 * sends each change to ScreenAppearanceHelper together with the stored view.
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

public class MhoroiVasande3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Holds the inflated layout between onCreateView and the appearance callbacks, which pass it to
   * ScreenAppearanceHelper.
   */
  private View view;
  /**
   * The unstyled lyrics given to copy and share, so the recipient gets plain text without the
   * spans.
   */
  private String hymnLyrics;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    @SuppressLint("InflateParams") TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // The spans below use character indices into this string, so changing any earlier text moves
    // what they highlight.
    hymnLyrics = "440. Mhoroi Vasande – G. Tafireyi\n" +
        "\n" +
        "M: Mhoroi vasande-e\n" +
        "\n" +
        "V: S/A: Imi muri kudenga mutireverere \n" +
        "mutireverere imi muri kudenga kuna Yesu Kristo\n" +
        "\n" +
        "B: Mutireverere-e imi muri kudenga-a \n" +
        "mutireverere kuna Yesu Kristo\n" +
        "\n" +
        "Madetembo:\n" +
        "\n" +
        "1. Kare maigara pano muchitambudzwa nasatani \n" +
        "\n" +
        "2. Asi makamukurira nesimba raMwari \n" +
        "\n" +
        "3. Vamwe vashamwari vedu vari vana vekirike \n" +
        "\n" +
        "4. Vanotambura mumoto muvanzwire ngoni \n" +
        "\n" +
        "Chorus:\n" +
        "\n" +
        "S/A: Imi muri kudenga-a kuna Yesu Kristo \n" +
        "\n" +
        "B: --- Mutireverere kuna Yesu Kristo\n";

    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

    /*Bold Title*/
    int endBold = 19;
    // "440. Mhoroi Vasande" fills indices 0 to 18: 5 for the number and dot-space, 6 for "Mhoroi",
    // a space and 7 for "Vasande", giving an exclusive end of 19.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Author*/
    int startAuthor = 22;
    int endAuthor = 33;
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startAuthor, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // With the one-character dash at 20, "G. Tafireyi" (11 characters) runs from 22 to 32. The
    // size span 0 to 33 enlarges title and author as one line.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Verses Heading*/
    int startTitle = 210;
    int endTitle = 222;
    // Twelve characters from 210 cover the Madetembo: heading.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Chorus*/
    int startChorus = 395;
    int endChorus = 484;
    // If the lyrics ever become shorter than 484 characters, this call throws
    // IndexOutOfBoundsException, because setSpan rejects an end beyond the text length.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startChorus, endChorus, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    lyrics.setText(stringBuilder);
    // Enables scrolling inside the TextView for lyrics that overflow it.
    lyrics.setMovementMethod(new ScrollingMovementMethod());
    // A long press on the lyrics then shows the menu inflated in onCreateContextMenu.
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
    // Handled items return true; unknown ids fall to the superclass, which returns false so other
    // handlers may act.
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
    // Only invoked while the listener is registered, between onResume and onPause, so
    // requireContext is safe to call.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The listener is added on resume and removed on pause, so hidden pages get no callbacks. The
    // restore call brings the view up to date with settings changed in the meantime.
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }

}
