/*
 * Renders a single hymn in the hymn layout and offers copy and share actions on a long press. The
 * lyrics are kept as a plain String; a SpannableStringBuilder built from it gets bold, italic and
 * 1.3× size spans at hard-coded character ranges before it goes into the TextView. Fields carry
 * the inflated view and the plain text from onCreateView to the context-menu handler and the
 * preference callbacks. From onResume to onPause the fragment is registered with the default
 * shared preferences, and each change, along with the stored view, goes to ScreenAppearanceHelper.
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

public class MhoroiMaiMariaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Set in onCreateView; the appearance helpers receive it, so they assume the view already
   * exists.
   */
  private View view;
  /**
   * Unstyled lyrics; the copy and share actions use this string, which holds none of the spans.
   */
  private String hymnLyrics;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
    @SuppressLint("InflateParams") TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
    // The title piece has no trailing newline; the blank line after it comes from the leading
    // "\n\n" on the next piece, and the span offsets count those characters too.
    hymnLyrics = "437. Mhoroi Mai Maria – Sr. Anna Taruvia (HLMC)" +
        "\n\nM: Mhoroi mai Maria" +
        "\nMhoroi" +
        "\n\nV: S/A: Amai muzere netsitsi muzere tsitsi \n" +
        "ndimi botero tarisiro yedu tinodedera \n" +
        "takavirimira Mwari" +
        "\n\n" +
        "B: Muzere ne-tsitsi muzere ndimi botero \n" +
        "--- yedu tinodedera takavirimira Mwari" +
        "\n\nMadetembo:\n" +
        "\n1. Tochemera kwamuri mhai tireverereiwo" +
        "\n\n2. Murevereri wedu tarisai isu vatadzi \n" +
        "nameso enyu etsitsi " +
        "\n\n3. Mugotisvitsawo kuna Yesu Mambo wokudenga" +
        "\n\nChorus: " +
        "\n\nS/A: Mutichengete tose tose murupenyu rwedu pasi pano" +
        "\n\nB: --- Chengete tose mhai pasi pano\n";

    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

    /*Bold Title*/
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Author*/
    int startAuthor = 24;
    int endAuthor = 47;
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startAuthor, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The dash is one character at index 22, so "Sr. Anna Taruvia (HLMC)" has 23 characters from
    // 24 to 46. The size span from 0 to 47 enlarges title and author together.
    stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, endAuthor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Verses Heading*/
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 260, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    /*Italic Chorus*/
    int startChorus = 420;
    int endChorus = 521;
    // setSpan throws IndexOutOfBoundsException when the end exceeds the text length, so the lyrics
    // must keep at least 521 characters.
    stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startChorus, endChorus, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    lyrics.setText(stringBuilder);
    // Makes the TextView scroll its own text when the lyrics do not fit.
    lyrics.setMovementMethod(new ScrollingMovementMethod());
    // Connects the lyrics to onCreateContextMenu so a long press shows the copy and share menu.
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
    // Each handled id returns true. Unknown ids go to the superclass, which returns false so other
    // handlers can try the item.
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
    // Called only while the listener is registered, between onResume and onPause, so
    // requireContext succeeds here.
    ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the removal in onPause so no callback arrives while the page is off screen; the
    // restore call reapplies stored settings whenever the page resumes.
    PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
    ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
  }

  @Override
  public void onPause() {
    super.onPause();
    PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
  }

}
