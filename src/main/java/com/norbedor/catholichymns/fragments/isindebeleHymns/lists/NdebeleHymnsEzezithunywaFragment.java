/*
 * Lists hymn titles in a RecyclerView and opens NdebeleHymnsEzezithunywaActivity for the tapped
 * one, passing its hymn number as an int extra. onCreateView sets up the list and calls
 * setUpAdapter, which gives the click listener to a new adapter. onResume rebuilds the adapter
 * when preferences changed and reapplies the list appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzezithunywaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzezithunywaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsEzezithunywaFragment extends Fragment {
	/**
	 * Key under which the selected hymn number is put into the intent extras.
	 */
	public static final String EXTRA_HYMN_ID_39 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_39";

	private View view;
	private RecyclerView recyclerView;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public NdebeleHymnsEzezithunywaFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);

		recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(true);

		setUpAdapter();

		return view;
	}

	private void setUpAdapter() {
		NdebeleHymnsEzezithunywaListAdapter adapter = new NdebeleHymnsEzezithunywaListAdapter();

		adapter.setItemClickListener(onItemClickListener);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * The cast on v.getTag() requires the adapter to tag each clickable row with its ViewHolder.
	 */
	private final View.OnClickListener onItemClickListener = v -> {
		Intent intent = new Intent(requireContext(), NdebeleHymnsEzezithunywaActivity.class);
		int hymnPosition = ((RecyclerView.ViewHolder) v.getTag()).getAbsoluteAdapterPosition();
		String hymnName = NdebeleHymnNamesData.ezezithunywa[hymnPosition];
		// indexOf returns the first entry equal to the name, then 532 is added: row 2 yields 534.
		int hymnNo = Arrays.asList(NdebeleHymnNamesData.ezezithunywa).indexOf(hymnName) + 532;

		// Only 532 to 535 start the activity; any other number matches no case, so the tap does
		// nothing.
		switch (hymnNo) {
			case 532:
				intent.putExtra(EXTRA_HYMN_ID_39, 532);
				startActivity(intent);
				break;
			case 533:
				intent.putExtra(EXTRA_HYMN_ID_39, 533);
				startActivity(intent);
				break;
			case 534:
				intent.putExtra(EXTRA_HYMN_ID_39, 534);
				startActivity(intent);
				break;
			case 535:
				intent.putExtra(EXTRA_HYMN_ID_39, 535);
				startActivity(intent);
				break;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is read but not cleared here; when set, a fresh adapter replaces the old
		// one so every row is bound again.
		if (ScreenAppearanceHelper.isPreferencesChanged) {
			setUpAdapter();
		}
		ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
	}
}
