/*
 * Shows hymn 338, with its six numbered verses, in a scrollable TextView, using spans to mark the
 * title, the composer and the verse heading. A long-press menu copies or shares the unstyled
 * lyrics. onCreateView fills the two fields that every later callback reads. The fragment follows
 * the default shared preferences only while resumed, and restyles its root view when a setting
 * changes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboNdiyeMufudziWangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	private View view;
	/**
	 * Holds the same characters the spans index into, so the offsets below stay correct only while
	 * this text is unchanged.
	 */
	private String hymnLyrics;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "338. Mambo Ndiye Mufudzi Wangu – S. M. Ponde\n\n" +
				"M: Mambo ndiye mufudzi wangu (x2)\n\n" +
				"V: All: --- Mufudzi hapana \nchandingashaiwa (x2)\n\n" +
				"Madetembo:\n\n" +
				"1. Anondiradzika pamafuro manyoro \nanondisesedza pamvura inozorodza\n\n" +
				"2. Unyoro norunako zvichanditevera, \nanoponesa mweya wangu \n\n" +
				"3. Anondifambisa panzira dzakarurama \nnokuda kwezita rake\n\n" +
				"4. Kunyangwe ndikafamba mumupata \nwerima, handingatyi\n\n" +
				"5. Tsvimbo yake inondinyaradza \nanondigadzirira dara pamberi \npavavengi vanhu \n\n" +
				"6. Akazodza musoro wangu mafuta \nmukombe wangu unopfachuka\n";

		Spannable spannable = new SpannableStringBuilder(hymnLyrics);
		// Title offsets: "338. Mambo Ndiye Mufudzi Wangu" runs from 0 to 30, " – " fills 30 to 33,
		// and "S. M. Ponde" takes 33 to 44.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 33, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Madetembo: begins at 131, after the 46-char title block, the 35-char M line with its
		// blank line, and the 50-char V block. This span starts one earlier, at 130, and ends one
		// later, at 142.
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 130, 142, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hymnLyricsTextView.setText(spannable);
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

		registerForContextMenu(hymnLyricsTextView);
		return view;
	}

	/**
	 * Builds the floating menu from the activity's MenuInflater each time the lyrics are
	 * long-pressed.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = requireActivity().getMenuInflater();
		inflater.inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Both actions get their context from requireContext(), which throws IllegalStateException
		// if the fragment is no longer attached.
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
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
		// Forwards the changed key so the helper can restyle view. This fires only between
		// onResume and onPause.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, preferenceKey);
	}

	@Override
	public void onResume() {
		super.onResume();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
