/*
 * Renders hymn 337, whose response is split into S/A and B/T parts, as a scrollable styled page,
 * and offers copy and share on long press. onCreateView builds the text, applies four spans and
 * registers the TextView for the context menu. The menu callbacks act on the stored plain string,
 * while the preference callbacks keep the stored root view in step with the appearance settings.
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

public class MamboNdiyeMufudziWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	private View view;
	/**
	 * Kept plain for copy and share. It is also the text that the hard-coded span offsets count
	 * through.
	 */
	private String hymnLyrics;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "337. Mambo Ndiye Mufudzi Wangu – J. K. Dzingai\n\n" +
				"M: Mambo ndiye mufudzi wangu\n\n" +
				"V: S/A: Hapana chandingashaiwa,\n" +
				"Mambo ndiye mufudzi wangu,\n" +
				"ndiye mufudzi, ndiye mufudzi wangu,\n" +
				"hapana chandingashaiwa\n\n" +
				"B/T: Mambo ndiye mufudzi wangu, \n" +
				"mufudzi wangu, Mambo ndiye mufudzi, \n" +
				"ndiye mufudzi wangu, \n" +
				"hapana chandingashaiwa\n\n" +
				"Madetembo:\n\n" +
				"1. Anondiradzika pasi pamafuro manyoro \nanondisesedza pamvura inozorodza \n\n" +
				"2. Unyoro norunako zvichanditevera, \nanoponesa mweya wangu \n\n" +
				"3. Anondifambisa panzira dzakarurama \nnokuda kwezita rake \n\n" +
				"4. Kunyangwe ndikafamba mumupata werima, \nhandingatyi, nokuti iye aneni \n\n" +
				"5. Tsvimbo yake inondinyaradza \nanondigadzirira dara pamberi \npavavengi vangu \n\n" +
				"6. Akazodza musoro wangu mafuta mukombe \nwangu unopfachuka\n";

		Spannable spannable = new SpannableStringBuilder(hymnLyrics);
		// The title "337. Mambo Ndiye Mufudzi Wangu" runs from 0 to 30 and "J. K. Dzingai" from 33
		// to 46, and the size span then covers both in full.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Madetembo: starts at 313 because the two voice parts push it far down: 48 chars for the
		// title block, 30 for the M line, 119 for the V S/A part and 116 for the B/T part. The
		// span ends at 325, past the heading's two line breaks.
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 313, 325, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hymnLyricsTextView.setText(spannable);
		// Lets the TextView scroll its own lines when they overflow its height.
		hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

		registerForContextMenu(hymnLyricsTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = requireActivity().getMenuInflater();
		inflater.inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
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
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, preferenceKey);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registering here and removing the listener in onPause keeps it active only while the
		// page is resumed. The restore call runs on each return to the page.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
