/*
 * Shows a single hymn whose lyrics are a constant string, bolding and enlarging the title,
 * italicising the author and the verse heading, and letting the text scroll. A long-press menu
 * copies or shares the plain lyrics through Common. The saved root view is restyled by
 * ScreenAppearanceHelper on resume and on preference changes, while the listener is registered.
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

public class NdinochemeraKwazvo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Plain lyrics used by the copy and share actions once onCreateView has filled it.
	 */
	private String hymnLyrics;
	/**
	 * Root view handed to ScreenAppearanceHelper from the resume and preference callbacks.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView mHymnsFragmentLyricsSpecifics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "727. Ndinochemera Kwazvo – D. M. Zvomuya\n" +
				"\n" +
				"M: Ndinochemera kwazvo-o\n" +
				"\n" +
				"V: All: Ndinochemera kwazvo zvitema \n" +
				"zvangu ndinoteta kunemihi mundisunungure-e \n" +
				"ndinotya kurairwa kunozou---ya pasi \n" +
				"nomumoto mundisungure\n" +
				"\n" +
				"Madetembo:\n" +
				"\n" +
				"1. Ndinotya kurambidzwa kuona imi \n" +
				"misi isingaperi\n" +
				"\n" +
				"2. Yesu wangu makafa pachipiyanisoho \n" +
				"pamusana pezvitema\n";
		// All spans here are fixed character ranges into hymnLyrics, so they must be recounted if
		// the text changes.
		SpannableStringBuilder lyricsStyle = new SpannableStringBuilder(hymnLyrics);

		//Title
		lyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Title offsets: "727. Ndinochemera Kwazvo" is 0 to 23, so bold ends at 24. After " – " at
		// 24 to 26, "D. M. Zvomuya" (13 chars) spans 27 to 39, so italic ends at 40.
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Same range as the whole title line, 0 to 40, drawn 1.3 times larger.
		lyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//Madetembo
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 208, 220, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mHymnsFragmentLyricsSpecifics.setText(lyricsStyle);
		mHymnsFragmentLyricsSpecifics.setMovementMethod(new ScrollingMovementMethod());

		// Long-pressing the lyrics opens the floating context menu.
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
		// The copy and share branches both return true to mark the item as handled.
		if (item.getItemId() == R.id.copy_hymn) {
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		if (item.getItemId() == R.id.share_hymn) {
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		// Any other item goes to the default handler, which returns false.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Reacts to each changed key while resumed by restyling the saved view.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume() {
		super.onResume();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Reapplies the appearance settings every time the fragment resumes.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		// Stops preference callbacks while paused, matching the registration in onResume.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

}
