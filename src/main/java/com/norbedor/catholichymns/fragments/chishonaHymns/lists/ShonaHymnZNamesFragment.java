/*
 * Shows a scrolling list of the Shona hymn names in the Z group. Tapping a row opens
 * ShonaHymnsZActivity and passes that hymn's index as an int extra. onCreateView builds the
 * RecyclerView and calls setUpAdapter, which attaches a new ShonaHymnNamesZListAdapter wired to
 * onItemClickListener. onResume rebuilds the adapter only when
 * ScreenAppearanceHelper.isPreferencesChanged is set, and then restyles the stored root view and
 * list.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsZActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.chishonaHymns.ShonaHymnNamesZListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

public class ShonaHymnZNamesFragment extends Fragment {
	/**
	 * Intent extra key that carries the tapped hymn's index, an int from 0 to 22, to
	 * ShonaHymnsZActivity.
	 */
	public static final String EXTRA_HYMN_ID_Z = "com.norbedor.catholichymns.fragments.chishonaHymns.lists.EXTRA_HYMN_ID_Z";
	
	private RecyclerView recyclerView;
	/**
	 * Root view kept from onCreateView because onResume hands it to ScreenAppearanceHelper.
	 */
	private View view;
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
		recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(true);
		setUpAdapter();
		
		return view;
	}
	
	/**
	 * Each call builds a new adapter, so calling it again from onResume rebinds every row.
	 * onItemClickListener is a field initialiser, so it is already set when onCreateView first
	 * calls this method.
	 */
	private void setUpAdapter() {
		ShonaHymnNamesZListAdapter adapter = new ShonaHymnNamesZListAdapter();
		adapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(adapter);
	}
	
	/**
	 * The parameter is the tapped row view, and it shadows the view field. The row's tag must hold
	 * its RecyclerView.ViewHolder, or the cast fails.
	 */
	private final View.OnClickListener onItemClickListener = view -> {
		Intent intent = new Intent(requireContext(), ShonaHymnsZActivity.class);
		int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
		String clickedName = ShonaHymnNamesData.shonaHymnNamesZ[position];
		
		// indexOf returns the first index with an equal name. With unique names, tapping row 3
		// gives actualPosition 3. If a name is duplicated, the later row sends the earlier row's
		// index.
		List<String> hymnNames = Arrays.asList(ShonaHymnNamesData.shonaHymnNamesZ);
		int actualPosition = hymnNames.indexOf(clickedName);
		
		// Each case sends its index unchanged. An index outside 0 to 22 matches no case, so no
		// activity starts.
		switch (actualPosition) {
			case 0:
				intent.putExtra(EXTRA_HYMN_ID_Z, 0);
				startActivity(intent);
				break;
			
			case 1:
				intent.putExtra(EXTRA_HYMN_ID_Z, 1);
				startActivity(intent);
				break;
			
			case 2:
				intent.putExtra(EXTRA_HYMN_ID_Z, 2);
				startActivity(intent);
				break;
			
			case 3:
				intent.putExtra(EXTRA_HYMN_ID_Z, 3);
				startActivity(intent);
				break;
			
			case 4:
				intent.putExtra(EXTRA_HYMN_ID_Z, 4);
				startActivity(intent);
				break;
			
			case 5:
				intent.putExtra(EXTRA_HYMN_ID_Z, 5);
				startActivity(intent);
				break;
			
			case 6:
				intent.putExtra(EXTRA_HYMN_ID_Z, 6);
				startActivity(intent);
				break;
			
			case 7:
				intent.putExtra(EXTRA_HYMN_ID_Z, 7);
				startActivity(intent);
				break;
			
			case 8:
				intent.putExtra(EXTRA_HYMN_ID_Z, 8);
				startActivity(intent);
				break;
			
			case 9:
				intent.putExtra(EXTRA_HYMN_ID_Z, 9);
				startActivity(intent);
				break;
			
			case 10:
				intent.putExtra(EXTRA_HYMN_ID_Z, 10);
				startActivity(intent);
				break;
			
			case 11:
				intent.putExtra(EXTRA_HYMN_ID_Z, 11);
				startActivity(intent);
				break;
			
			case 12:
				intent.putExtra(EXTRA_HYMN_ID_Z, 12);
				startActivity(intent);
				break;
			
			case 13:
				intent.putExtra(EXTRA_HYMN_ID_Z, 13);
				startActivity(intent);
				break;
			
			case 14:
				intent.putExtra(EXTRA_HYMN_ID_Z, 14);
				startActivity(intent);
				break;
			
			case 15:
				intent.putExtra(EXTRA_HYMN_ID_Z, 15);
				startActivity(intent);
				break;
			
			case 16:
				intent.putExtra(EXTRA_HYMN_ID_Z, 16);
				startActivity(intent);
				break;
			
			case 17:
				intent.putExtra(EXTRA_HYMN_ID_Z, 17);
				startActivity(intent);
				break;
			
			case 18:
				intent.putExtra(EXTRA_HYMN_ID_Z, 18);
				startActivity(intent);
				break;
			
			case 19:
				intent.putExtra(EXTRA_HYMN_ID_Z, 19);
				startActivity(intent);
				break;
			
			case 20:
				intent.putExtra(EXTRA_HYMN_ID_Z, 20);
				startActivity(intent);
				break;
			
			case 21:
				intent.putExtra(EXTRA_HYMN_ID_Z, 21);
				startActivity(intent);
				break;
			
			case 22:
				intent.putExtra(EXTRA_HYMN_ID_Z, 22);
				startActivity(intent);
				break;
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		if (ScreenAppearanceHelper.isPreferencesChanged) {
			setUpAdapter();
		}
		
		// Runs on every resume, so the list styling follows the current settings even when the
		// adapter was not rebuilt.
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
	}
}
