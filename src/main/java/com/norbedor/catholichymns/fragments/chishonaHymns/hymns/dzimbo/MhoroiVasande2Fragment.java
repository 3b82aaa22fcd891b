/*
 * Presents one hymn's lyrics with a bold, italic and enlarged heading, italic section labels and a
 * scrolling TextView, plus a long-press menu that copies or shares the text. onCreateView creates
 * the plain lyrics, copies them into a SpannableStringBuilder, sets spans at fixed offsets, and
 * stores both the view and the plain text in fields. The menu handler reads the stored text, and
 * the preference callbacks read the stored view. The preference listener is active only between
 * onResume and onPause, and each change is forwarded to ScreenAppearanceHelper.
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

public class MhoroiVasande2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Assigned in onCreateView and later given to ScreenAppearanceHelper, so appearance updates
   * assume the view has been inflated.
   */
  private View view;
  /**
   * Plain lyrics used by copy and share; the spans are set on a separate builder, so this string
   * carries no styling.
   */
  private String hymnLyrics;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    @SuppressLint("InflateParams") TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // Span offsets below are counted from the start of this string, so any edit earlier in the
    // text changes what each span covers.
    hymnLyrics = "439. Mhoroi Vasande – D. Kambiranda\n" +
        "\n" +
        "M: Mhoroi vasande-e murikudenga-a\n" +
        "\n" +
        "V: S: Mhoroi vasande imi muri kudenga mhoroi \n" +
        "vasande mutireverere kuna Yesu Kristo\n" +
        "\n" +
        "B: Mhoroi vasande-e muri kudenga mhoroi \n" +
        "vasande mutireverere kuna Yesu Kristo\n" +
        "\n" +
        "Madetembo:\n" +
        "\n" +
        "1. Kare maigara pano,muchitambudzwa nasatani, \n" +
        "asi makamukurira, nesimba raMwari\n" +
        "\n" +
        "2. Vamwe vashamwari vedu, vari vana veKirike \n" +
        "\n" +
        "3. Vanotambura mumoto, muvanzwire-e ngoni \n" +
        "\n" +
        "4. Kuti tifare kudenga, naMaria navasande \n" +
        "\n" +
        "5. Isu ngatiwane tsitsi, pamusi wokufa\n" +
        "\n" +
        "Chorus: \n" +
        "\n" +
        "S/A: Baba vaimbirwe naye Yesu Kristo \n" +
        "nomweya musande-e vose pamwe chete-e\n" +
        "B: --- Vaimbirwe naye Yesu-ho Kristo \n" +
        "nomweya musande vose-e pamwe chete\n";

    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

    /*Bold Title*/
    int endBold = 19;
    // Indices 0 to 18 are "439. Mhoroi Vasande": 5 characters for "439. ", 6 for "Mhoroi", 1 space
    // and 7 for "Vasande" make 19, the exclusive end.
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Author*/
    int startAuthor = 22;
    int endAuthor = 35;
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startAuthor, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The dash is a single character at index 20, so "D. Kambiranda" (13 characters) spans 22 to
    // 34. The size span from 0 to 35 enlarges the whole title line.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Verses Heading*/
    int startTitle = 236;
    int endTitle = 248;
    // Offsets 236 to 248 correspond to the Madetembo: heading in this string.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Chorus*/
    int startChorus = 504;
    int endChorus = 663;
    // The chorus span ends at 663, and setSpan throws IndexOutOfBoundsException if that goes past
    // the end of the text, so shortening the lyrics needs this end lowered to match.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startChorus, endChorus, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    lyrics.setText(stringBuilder);
    // Lets the TextView scroll its own content when the lyrics are longer than the screen.
    lyrics.setMovementMethod(new ScrollingMovementMethod());
    // After this, a long press on the lyrics builds the menu in onCreateContextMenu.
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
    // True tells the framework the item is handled; other ids go to the superclass, which returns
    // false.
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
    // Reached only while registered, between onResume and onPause, when the fragment is attached,
    // so requireContext does not throw.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering here and removing the listener in onPause keeps callbacks to the visible page.
    // The restore call reapplies saved settings on every resume, which covers changes made while
    // the page was hidden.
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }

}
