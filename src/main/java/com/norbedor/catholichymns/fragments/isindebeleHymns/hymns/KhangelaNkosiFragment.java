/*
 * Shows one short hymn with a bold, enlarged title and an italic credit line, and lets a long
 * press copy or share the lyrics. The root view and the lyrics string are set in onCreateView, and
 * the menu and preference callbacks read them. The fragment listens for preference changes from
 * onResume until onPause and hands each one, with the root view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class KhangelaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Inflated root reused by ScreenAppearanceHelper on resume and on each preference change.
	 */
	private View view;
	/**
	 * Plain lyrics, used for display and for the copy and share actions.
	 */
	private String hymnLyrics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

		final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

		// Holds the title, the verses and the credit; only the title and the trailing credit get
		// spans below.
		hymnLyrics = "285. Khangela Nkosi (588)\n\n" +
				"1. Khangela, Nkosi, \n" +
				"si\ufb01ka sijabula   (2x) \n" +
				"Tenor: Sizo... \n" +
				"Bonke: Sizokwethula izipho zethu. (2x) \n\n" +
				"2. Siholwa luthando Iwakho, \n" +
				"Nkosi, Sesi\ufb01kile lamagugu ethu; \n" +
				"siwanikela kuwe.   (2x) \n\n" +
				"3. Amagugu, emukele, \n" +
				"Ethu, emukele, \n" +
				"Nkosi, emukele, \n" +
				"akuthokozise.   (4x) \n\n" +
				"B. Ndlovu";

		final SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

		// 25 covers the title: "285. " (5) + "Khangela Nkosi " (15) + "(588)" (5).
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Counting back 9 from the end selects exactly "B. Ndlovu", so this span stays correct if
		// the verse text changes but the credit does not.
		builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length() - 9, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Same range as the bold span, so only the title is enlarged.
		builder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hymnTextView.setText(builder);

		// Lets the TextView scroll when the text is taller than the view.
		hymnTextView.setMovementMethod(new ScrollingMovementMethod());

		// Enables the long-press menu on the lyrics.
		registerForContextMenu(hymnTextView);
		return view;
	}

	@Override
	public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item)
	{
		// true consumes the selection; any other id goes to the superclass.
		if (item.getItemId() == R.id.copy_hymn)
		{
			Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
			return true;
		}
		else if (item.getItemId() == R.id.share_hymn)
		{
			Common.shareHymn(requireContext(), hymnLyrics);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Called only while the listener is registered, so the helper always receives an inflated
		// view.
		ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

		// Restores the saved appearance each time the page returns to the foreground.
		ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Without this call, the preference manager would keep calling a paused fragment.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
