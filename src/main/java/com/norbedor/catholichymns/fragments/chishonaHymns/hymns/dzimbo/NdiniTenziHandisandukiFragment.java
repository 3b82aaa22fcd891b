/*
 * Builds a single hymn page: the lyrics are a fixed string, styled by character offset into a
 * bold, enlarged title with an italic author, plus italic headings and chorus. onCreateView must
 * run first, because it fills the two fields the other callbacks read: the plain lyrics for the
 * copy and share menu, and the root view for ScreenAppearanceHelper. The shared-preferences
 * listener is attached on resume and detached on pause, and each resume also restores the page's
 * appearance through the helper.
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

public class NdiniTenziHandisandukiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Holds the lyrics exactly as displayed, without styling; the copy and share menu actions use
	 * this text.
	 */
	private String hymnLyrics;
	/**
	 * Layout root that both appearance helper calls receive.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
		TextView mHymnsFragmentLyricsSpecifics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		// The title line must stay in the form "number. name – author", because the offsets below
		// assume those exact lengths.
		hymnLyrics = "724. Ndini Tenzi Handisanduki – K. Matanga\n" +
				"\n" +
				"M: S/A: Ndini Tenzi, handisanduki\n" +
				"\n" +
				"V: S/A: Ndinoti: Tendeukirai kwandiri \n" +
				"ndigotedeukirawo kwamuri, uyai \n" +
				"nechegumi chenyu chakakwana kuimba \n" +
				"yaMwari kuitira kuti kuve nozvokudya\n" +
				"zvakawanda.\n" +
				"\n" +
				"B: --- Tendeukirai kwandiri ndigotedeukirawo \n" +
				"kwamuri, uyai nechegumi chenyu chakakwana \n" +
				"kuimba yaMwari kuitira kuti kuve nozvokudya\n" +
				"zvakawanda.\n" +
				"\n" +
				"Madetembo:\n" +
				"\n" +
				"1. Bvunzai kuti toiteiko kuti titendeukire kwamuri. \n" +
				"\n" +
				"2. Chitendeukirai kwandiri ndigotendeukirwao kwamuri.\n" +
				"\n" +
				"3. Hazvina kunaka kwete kuti munhu anyengedze Mwari.\n" +
				"\n" +
				"4. Imi munondinyengedza pakupa chegumi chenyu nemipiro yenyu. \n" +
				"\n" +
				"5. Handichazobvumidzi mhashu kuparadza mbesa dzenyu.\n" +
				"\n" +
				"6. Nyika yenyu ichazova nyika yakanaka kugaramo.\n" +
				"\n" +
				"Chorus: \n" +
				"\n" +
				"S/A: Ndiedzei – ndiedzei – kuti \n" +
				"ndichazarura misuwo yedenga \n" +
				"ndichidurura pamuri mhando dzose \n" +
				"dzezvinhu zvizhinji zvakanaka.\n" +
				"\n" +
				"B: --- Ndiedzei --- munozoona kuti \n" +
				"ndichazarura misuwo yedenga – ndichi \n" +
				"durura pamuri mhando dzose dzezvinhu \n" +
				"zvizhinji zvakanaka.\n";
		// Every offset used on this builder counts UTF-16 chars from the start of hymnLyrics,
		// including each newline and the single-char dash.
		SpannableStringBuilder lyricsStyle = new SpannableStringBuilder(hymnLyrics);

		//Title
		lyricsStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Worked offsets: "724. Ndini Tenzi Handisanduki" is 29 chars (0 to 28), so bold ends at
		// 29. Skipping the space, dash and space at 29 to 31, the 10-char "K. Matanga" spans 32 to
		// 41, so italic ends at 42.
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 32, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Covers 0 to 42, the title line without its trailing newline, at 1.3 times the normal
		// size.
		lyricsStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//Madetembo and chorus
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 381, 393, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted exactly at either edge later would not be
		// italicised.
		lyricsStyle.setSpan(new StyleSpan(Typeface.ITALIC), 725, 996, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mHymnsFragmentLyricsSpecifics.setText(lyricsStyle);
		// Needed for long lyrics: the TextView then scrolls its own content.
		mHymnsFragmentLyricsSpecifics.setMovementMethod(new ScrollingMovementMethod());

		// Without this registration, long-pressing the lyrics shows no menu and the copy and share
		// handlers never run.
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
		// Each branch returns true so the selection is not passed on after it has been handled.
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

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Called only while the fragment is resumed; the key tells the helper which setting
		// changed.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume() {
		super.onResume();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Registering first and then restoring means a change arriving during resume is still
		// handled by the listener.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause() {
		super.onPause();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		// Detaches the listener so preference changes while paused do not reach this fragment.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

}
