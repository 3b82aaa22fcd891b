/*
 * Shows one fixed Shona hymn as styled, scrollable text and lets the reader copy or share it from
 * a long-press menu. onCreateView inflates the shared hymn layout and builds the lyrics string. It
 * marks the title and section headings with spans placed at character offsets, and keeps both the
 * root view and the plain lyrics in fields. The context-menu handlers read the lyrics field, while
 * the preference callbacks hand the root view to ScreenAppearanceHelper. The preference listener
 * is attached in onResume and removed in onPause, so appearance changes reach the page only while
 * it is resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdiniChingwaChoupenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Plain, unstyled lyrics, set in onCreateView and passed as they are to the copy and share
	 * actions, so the styling spans are never copied or shared.
	 */
	private String hymnLyrics;
	/**
	 * Root of the inflated layout, kept so the preference callbacks can restyle the page; it is
	 * null until onCreateView has run, which the lifecycle guarantees before onResume.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView mHymnsFragmentLyricsSpecifics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "720. Ndini Chingwa Choupenyu – T. Chidawa\n" +
				"\n" +
				"M: S/A: Ndini chingwa choupenyu\n" +
				"\n" +
				"V: All: Ndini chingwa ndini chingwa \n" +
				"chingwa choupenyu anondidya haachaa\n" +
				"zoziya ndini chingwa – chingwa choupenyu\n" +
				"\n" +
				"Madetembo:\n" +
				"\n" +
				"1. Unyoro norunako zvichanditevera, \n" +
				"anoporesa mweya wangu \n" +
				"\n" +
				"2. Anondifambisa panzira dzakarurama, \n" +
				"nokuda kwezita rake\n" +
				"\n" +
				"3. Kunyange ndikafamba mumupata werima, \n" +
				"handingatyi nokuti iye aneni \n" +
				"\n" +
				"4. Tsvimbo yake inondinyaradza, \n" +
				"anondigadzira dara pamberi pavavengi vangu \n" +
				"\n" +
				"5. Akazodza musoro wangu mafuta, \n" +
				"mukombe wangu unopfachukaa\n" +
				"\n" +
				"Chorus:\n" +
				"\n" +
				"All: Anondiradzikaa pasi pamafuro \n" +
				"manyoroo anondisesedza pamvura inozorodza\n";
		// The span offsets below are hand-counted UTF-16 indices into this exact string, so
		// editing earlier text shifts what they cover, and an end beyond the string length makes
		// setSpan throw.
		SpannableStringBuilder lyricsStyle = new SpannableStringBuilder(hymnLyrics);

		//Title
		lyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Worked offsets: "720. Ndini Chingwa Choupenyu" fills 0 to 27, index 28 is a space, 29 is
		// the dash (one char) and 30 is a space, so "T. Chidawa" runs 31 to 40 and the exclusive
		// end 41 is the newline.
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Enlarges the whole title line, 0 up to the newline at 41, to 1.3 times the TextView's
		// text size.
		lyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//Madetembo and chorus
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 190, 202, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 534, 621, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mHymnsFragmentLyricsSpecifics.setText(lyricsStyle);
		// Lets the TextView scroll its own content when the lyrics are longer than the view.
		mHymnsFragmentLyricsSpecifics.setMovementMethod(new ScrollingMovementMethod());

		// From now on, a long-press on the lyrics calls onCreateContextMenu below.
		registerForContextMenu(mHymnsFragmentLyricsSpecifics);

		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		// Returning true consumes the selection; an id that matches neither item falls through to
		// super, which returns false so other handlers can take it.
		if (item.getItemId() == R.id.copy_hymn) {
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		if (item.getItemId() == R.id.share_hymn) {
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Fires only between onResume and onPause, because that is the only time the listener is
	 * registered.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume() {
		super.onResume();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Runs on every resume after registration; changes made while paused were never delivered
		// to this listener, so this call is where the page gets its appearance applied again.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		// Mirrors the registration in onResume, so the listener does not stay attached while the
		// page is not shown.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

}
