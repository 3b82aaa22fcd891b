/*
 * Renders one hard-coded hymn, with its title and its two chorus/verse blocks styled, into a
 * scrollable TextView, and offers copy and share through a long-press context menu. The lyrics
 * live in a field so the menu handler can pass the plain text on. The inflated root is kept for
 * ScreenAppearanceHelper, which is called on every resume and on every preference change. The
 * change listener is tied to the resumed state: it is registered in onResume and unregistered in
 * onPause.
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

public class NdiniChinkwaChipenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Unstyled lyrics text; it is null until onCreateView runs, and the context-menu actions read
	 * it afterwards.
	 */
	private String hymnLyrics;
	/**
	 * Inflated root view, shared between onCreateView and the appearance callbacks.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView mHymnsFragmentLyricsSpecifics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		hymnLyrics = "723. Ndini Chinkwa Chipenyu – R. Gumbeze\n" +
				"\n" +
				"M: Ndini chinkwa chipenyu – ndini \n" +
				"chinkwa chobupenyu --- jana mulya nyama \n" +
				"yangu nokunwa lopa langu munowana bupenyu\n" +
				"\n" +
				"Chorus 1:\n" +
				"\n" +
				"S/A: Eya --- a --- a chokomende\n" +
				"\n" +
				"B: Ndini chinkwa chipenyu \n" +
				"chakabuluka chibva kudenga \n" +
				"\n" +
				"Madetembo 1:\n" +
				"\n" +
				"1. Chokomede chokomede ndinoti kwamuli\n" +
				"\n" +
				"2. Yoyo unolya nyama yangu nounonwa \n" +
				"lopa langu anowana bupenyu\n" +
				"\n" +
				"M: Namwibo munoda kunda kani?\n" +
				"\n" +
				"Chorus 2:\n" +
				"\n" +
				"S/A: She – she\n" +
				"\n" +
				"B: Ndingenda kuna ani? \n" +
				"Ndini chinkwa chakava kudenga \n" +
				"\n" +
				"Madetembo 2:\n" +
				"\n" +
				"1. Matategulu edu akalya imana mugwa guiwana \n" +
				"\n" +
				"2. Akalya imana koga akafa\n";
		// Spans are attached to this builder by absolute character positions. Any change to the
		// lyrics above means recounting every offset that follows the change, or setSpan may
		// throw.
		SpannableStringBuilder lyricsStyle = new SpannableStringBuilder(hymnLyrics);

		//Title
		lyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Title offsets: "723. Ndini Chinkwa Chipenyu" is 0 to 26 and the bold end 27 excludes the
		// space. After " – " at 27 to 29, "R. Gumbeze" occupies 30 to 39, so the italic end is 40.
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The size span covers 0 to 40, the full title line without its newline, and draws it 30%
		// larger.
		lyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//Chorus
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 160, 273, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 410, 508, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mHymnsFragmentLyricsSpecifics.setText(lyricsStyle);
		// ScrollingMovementMethod makes the TextView scroll its own text.
		mHymnsFragmentLyricsSpecifics.setMovementMethod(new ScrollingMovementMethod());

		// Hooks long-press on the lyrics to this fragment's context menu callbacks.
		registerForContextMenu(mHymnsFragmentLyricsSpecifics);

		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu resource must define the copy_hymn and share_hymn ids that
		// onContextItemSelected checks.
		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.copy_hymn) {
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		// Copy and share both receive the raw string, not the styled builder.
		if (item.getItemId() == R.id.share_hymn) {
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		// Ids not handled here go to the default handler, which returns false.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Passes the changed key through unchanged, so ScreenAppearanceHelper decides which keys
		// matter.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume() {
		super.onResume();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Reapplies appearance on each resume, since the listener was detached while paused and
		// missed any changes made then.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		// Must pair with the register call in onResume, using the same default preferences
		// instance.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

}
