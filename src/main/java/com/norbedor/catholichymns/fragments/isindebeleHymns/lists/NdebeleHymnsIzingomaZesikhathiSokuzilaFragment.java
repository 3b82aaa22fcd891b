/*
 * Shows the titles of one hymn section in a vertical RecyclerView and opens
 * NdebeleHymnsIzingomaZesikhathiSokuzilaActivity with the tapped hymn's number. onCreateView
 * inflates the shared list layout and calls setUpAdapter, which gives the adapter the click
 * listener. The listener turns the tapped row's position into an index in
 * NdebeleHymnNamesData.izingomaZesikhathiSokuzila and adds 32 to get the hymn number. onResume
 * runs after onCreateView, so the recycler already exists when it may rebuild the adapter and
 * reapply the display settings through ScreenAppearanceHelper.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;

public class NdebeleHymnsIzingomaZesikhathiSokuzilaFragment extends Fragment {
    /**
     * Intent extra key under which the hymn number, from 32 to 65, is put; it is public so other
     * classes can name the same key.
     */
    public static final String EXTRA_HYMN_ID_3 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3";

    private View view;
    private RecyclerView recyclerView;

    /**
     * The framework recreates fragments through a public no-argument constructor, so nothing is
     * set up here; all view work waits for onCreateView.
     */
    public NdebeleHymnsIzingomaZesikhathiSokuzilaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        // Kept in a field because setUpAdapter, the click listener's adapter and onResume all use
        // it after this method returns.
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Fixed size tells RecyclerView that adapter changes never alter its own dimensions, so it
        // can skip a full layout request when items change.
        recyclerView.setHasFixedSize(true);
        // Must come after the recycler is assigned, since setUpAdapter calls setAdapter on this
        // field.
        setUpAdapter();

        return view;
    }

    /**
     * Builds a fresh adapter on each call instead of notifying the old one, so every row is bound
     * again; onResume relies on this to show changed preferences.
     */
    private void setUpAdapter() {
        NdebeleHymnsIzingomaZesikhathiSokuzilaListAdapter adapter = new NdebeleHymnsIzingomaZesikhathiSokuzilaListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Field initialisers run when the fragment object is constructed, before onCreateView, so
     * setUpAdapter never passes a null listener even though this field is declared below it.
     * Inside onClick the parameter named view is the tapped row, which hides the fragment's root
     * view field.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(requireContext(), NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.class);
            // The row's tag is cast to its ViewHolder, so the adapter must tag each clickable row
            // with its holder. An unbound holder reports -1 (RecyclerView.NO_POSITION), and
            // indexing the array with -1 throws.
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
            String selectedItem = NdebeleHymnNamesData.izingomaZesikhathiSokuzila[position];
            // indexOf returns the first index whose title is equal, so with distinct titles hymnId
            // equals position; if two rows share a title, a tap on the later row yields the
            // earlier index.
            int hymnId = Arrays.asList(NdebeleHymnNamesData.izingomaZesikhathiSokuzila).indexOf(selectedItem);

            // Hymns in this section are numbered from 32
            switch (hymnId + 32) {
                // Each case puts its own number as the extra and starts the activity. For example,
                // row 3 gives hymnId 3, 3 + 32 = 35, so the extra is 35. Cases cover 32 to 65,
                // that is indexes 0 to 33; any other sum matches no case, nothing is started and
                // the intent is dropped.
                case 32:
                    intent.putExtra(EXTRA_HYMN_ID_3, 32);
                    startActivity(intent);
                    break;
                case 33:
                    intent.putExtra(EXTRA_HYMN_ID_3, 33);
                    startActivity(intent);
                    break;
                case 34:
                    intent.putExtra(EXTRA_HYMN_ID_3, 34);
                    startActivity(intent);
                    break;
                case 35:
                    intent.putExtra(EXTRA_HYMN_ID_3, 35);
                    startActivity(intent);
                    break;
                case 36:
                    intent.putExtra(EXTRA_HYMN_ID_3, 36);
                    startActivity(intent);
                    break;
                case 37:
                    intent.putExtra(EXTRA_HYMN_ID_3, 37);
                    startActivity(intent);
                    break;
                case 38:
                    intent.putExtra(EXTRA_HYMN_ID_3, 38);
                    startActivity(intent);
                    break;
                case 39:
                    intent.putExtra(EXTRA_HYMN_ID_3, 39);
                    startActivity(intent);
                    break;
                case 40:
                    intent.putExtra(EXTRA_HYMN_ID_3, 40);
                    startActivity(intent);
                    break;
                case 41:
                    intent.putExtra(EXTRA_HYMN_ID_3, 41);
                    startActivity(intent);
                    break;
                case 42:
                    intent.putExtra(EXTRA_HYMN_ID_3, 42);
                    startActivity(intent);
                    break;
                case 43:
                    intent.putExtra(EXTRA_HYMN_ID_3, 43);
                    startActivity(intent);
                    break;
                case 44:
                    intent.putExtra(EXTRA_HYMN_ID_3, 44);
                    startActivity(intent);
                    break;
                case 45:
                    intent.putExtra(EXTRA_HYMN_ID_3, 45);
                    startActivity(intent);
                    break;
                case 46:
                    intent.putExtra(EXTRA_HYMN_ID_3, 46);
                    startActivity(intent);
                    break;
                case 47:
                    intent.putExtra(EXTRA_HYMN_ID_3, 47);
                    startActivity(intent);
                    break;
                case 48:
                    intent.putExtra(EXTRA_HYMN_ID_3, 48);
                    startActivity(intent);
                    break;
                case 49:
                    intent.putExtra(EXTRA_HYMN_ID_3, 49);
                    startActivity(intent);
                    break;
                case 50:
                    intent.putExtra(EXTRA_HYMN_ID_3, 50);
                    startActivity(intent);
                    break;
                case 51:
                    intent.putExtra(EXTRA_HYMN_ID_3, 51);
                    startActivity(intent);
                    break;
                case 52:
                    intent.putExtra(EXTRA_HYMN_ID_3, 52);
                    startActivity(intent);
                    break;
                case 53:
                    intent.putExtra(EXTRA_HYMN_ID_3, 53);
                    startActivity(intent);
                    break;
                case 54:
                    intent.putExtra(EXTRA_HYMN_ID_3, 54);
                    startActivity(intent);
                    break;
                case 55:
                    intent.putExtra(EXTRA_HYMN_ID_3, 55);
                    startActivity(intent);
                    break;
                case 56:
                    intent.putExtra(EXTRA_HYMN_ID_3, 56);
                    startActivity(intent);
                    break;
                case 57:
                    intent.putExtra(EXTRA_HYMN_ID_3, 57);
                    startActivity(intent);
                    break;
                case 58:
                    intent.putExtra(EXTRA_HYMN_ID_3, 58);
                    startActivity(intent);
                    break;
                case 59:
                    intent.putExtra(EXTRA_HYMN_ID_3, 59);
                    startActivity(intent);
                    break;
                case 60:
                    intent.putExtra(EXTRA_HYMN_ID_3, 60);
                    startActivity(intent);
                    break;
                case 61:
                    intent.putExtra(EXTRA_HYMN_ID_3, 61);
                    startActivity(intent);
                    break;
                case 62:
                    intent.putExtra(EXTRA_HYMN_ID_3, 62);
                    startActivity(intent);
                    break;
                case 63:
                    intent.putExtra(EXTRA_HYMN_ID_3, 63);
                    startActivity(intent);
                    break;
                case 64:
                    intent.putExtra(EXTRA_HYMN_ID_3, 64);
                    startActivity(intent);
                    break;
                case 65:
                    intent.putExtra(EXTRA_HYMN_ID_3, 65);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // isPreferencesChanged is a static flag shared through ScreenAppearanceHelper; when it is
        // set, a new adapter is built so rows are bound again with the new settings. The flag is
        // not cleared here.
        if (ScreenAppearanceHelper.isPreferencesChanged) {
            setUpAdapter();
        }

        // Runs on every resume, whether or not the adapter was rebuilt, and uses view and
        // recyclerView, which onCreateView has set before the first onResume.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
