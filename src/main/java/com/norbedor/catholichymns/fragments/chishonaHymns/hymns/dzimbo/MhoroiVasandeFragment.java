/*
 * Puts one hymn on screen as a scrollable, styled TextView and offers copy and share through a
 * long-press menu. onCreateView writes the plain lyrics, then styles a SpannableStringBuilder copy
 * of them with bold, italic and size spans at fixed character ranges. It keeps the view and the
 * plain text in fields for the later callbacks. This hymn has no chorus span, only title, author
 * and Madetembo: styling. From onResume to onPause the fragment listens to the default shared
 * preferences and forwards each change with the stored view to ScreenAppearanceHelper.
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

public class MhoroiVasandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Inflated in onCreateView and used afterwards by the appearance helpers, which therefore expect
   * it to be set.
   */
  private View view;
  /**
   * Plain lyrics that copy and share send out; the styling lives only on the builder.
   */
  private String hymnLyrics;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    @SuppressLint("InflateParams") TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // All span indices below are positions in this string, so text inserted or removed before a
    // span shifts it.
    hymnLyrics = "438. Mhoroi Vasande – E. Runo\n" +
        "\n" +
        "M: Mhoroi vasande\n" +
        "\n" +
        "V: S: Imi muri kudenga mutireverereiwo \n" +
        "kuna Yesu Kristo, imi mutireverereiwoo - \n" +
        "imi mutireverereiwo, imi kuna Yesu Kristo\n" +
        "\n" +
        "A: Imi muri kudenga, imi, imi kuna Yesu Kristo, \n" +
        "imi mutireverere, imi...\n" +
        "\n" +
        "B: Imi muri kudenga, imi, imi kuna Yesu Kristo, \n" +
        "imi mutirevererewoo imi kuna Yesu Kristo\n" +
        "\n" +
        "Madetembo:\n" +
        "\n" +
        "1. Kare maigara pano muchitambudzwa nasatani, \n" +
        "asi makamukurira nesimba raMwari\n" +
        "\n" +
        "2. Vamwe vashamwari vedu vari vana vekirike \n" +
        "vanotambura mumoto muvanzwire ngoni\n" +
        "\n" +
        "3. Kuti tifare kudenga naMaria navasande, \n" +
        "isu ngatiwane tsitsi pamusi wokufa\n";
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

    /*Bold Title*/
    int endBold = 19;
    // Indices 0 to 18 spell "438. Mhoroi Vasande" (5 + 6 + 1 + 7 = 19 characters), and 19 is the
    // exclusive end.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Author*/
    int startAuthor = 22;
    int endAuthor = 29;
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startAuthor, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // After the one-character dash at 20 and a space, "E. Runo" takes 7 characters from 22 to 28.
    // The size span from 0 to 29 enlarges the full title line.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Verses Heading*/
    int startTitle = 340;
    int endTitle = 352;
    // Offsets 340 to 352 cover the Madetembo: heading, which comes later here than in the shorter
    // hymns because of the extra A part.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    lyrics.setText(stringBuilder);
    // Makes the lyrics scroll inside the TextView when they exceed its height.
    lyrics.setMovementMethod(new ScrollingMovementMethod());
    // Ties the TextView to onCreateContextMenu so a long press shows the copy and share menu.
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
    // True means the menu item was handled. Other ids go to the superclass, which returns false.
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
    // Runs only while registered, between onResume and onPause, so the fragment is attached and
    // requireContext returns a context.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the removal in onPause; on each resume the restore call reapplies the stored
    // settings, including any changed while the listener was off.
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }

}
