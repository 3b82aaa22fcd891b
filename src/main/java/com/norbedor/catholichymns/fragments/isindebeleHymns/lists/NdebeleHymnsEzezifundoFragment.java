/*
 * Lists one section's hymn titles and starts NdebeleHymnsEzezifundoActivity with a hymn id for the
 * tapped title. onCreateView inflates the shared fragment_hymns_lists layout, gives the
 * RecyclerView a vertical LinearLayoutManager and attaches the adapter through setUpAdapter. That
 * adapter calls back into onItemClickListener, which reads the row's position from the tag, turns
 * it into an id in the range 217 to 266 and sends it under EXTRA_HYMN_ID_18. onCreateView must run
 * before onResume, because onResume uses the stored view and recyclerView to rebuild the adapter
 * after a preference change and to restyle the list.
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
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzezifundoActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;
import com.norbedor.catholichymns.infrastructure.listAdapters.isindebeleHymns.NdebeleHymnsEzezifundoListAdapter;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Arrays;
import java.util.List;

public class NdebeleHymnsEzezifundoFragment extends Fragment {

    /**
     * Key of the int extra holding the selected hymn id; NdebeleHymnsEzezifundoActivity has to use
     * this exact string to read it back.
     */
    public static final String EXTRA_HYMN_ID_18 = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_18";

    /**
     * Set in onCreateView and reused by setUpAdapter and onResume, so neither may run before the
     * view exists.
     */
    private RecyclerView recyclerView;
    /**
     * Root of the inflated layout; onResume hands it to ScreenAppearanceHelper so the whole list
     * screen can be restyled.
     */
    private View view;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public NdebeleHymnsEzezifundoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; container is used only
        // for layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_lists, container, false);
        recyclerView = view.findViewById(R.id.fragment_hymns_lists_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list's size does not follow its item count, so adapter changes do not trigger a full
        // re-measure of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        setUpAdapter();
        return view;
    }

    /**
     * Each call builds a fresh adapter, so rows are bound again from scratch; onResume relies on
     * this to pick up changed display preferences. The click listener must be set before the
     * adapter is attached so that every bound row can report taps.
     */
    private void setUpAdapter(){
        NdebeleHymnsEzezifundoListAdapter adapter = new NdebeleHymnsEzezifundoListAdapter();
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The lambda's view is the tapped row and hides the view field. The row's tag must be its
     * ViewHolder, and the position must index into the ezezifundo array; RecyclerView.NO_POSITION
     * (-1) would make the array access throw.
     */
    private final View.OnClickListener onItemClickListener = view -> {
        Intent intent = new Intent(requireContext(), NdebeleHymnsEzezifundoActivity.class);
        // The absolute position counts rows in the whole adapter, so it matches the array index as
        // long as the adapter shows that array in order.
        int viewHolderAdapterPosition = ((RecyclerView.ViewHolder) view.getTag()).getAbsoluteAdapterPosition();
        String hymnNameEntered = NdebeleHymnNamesData.ezezifundo[viewHolderAdapterPosition];
        List<String> list = Arrays.asList(NdebeleHymnNamesData.ezezifundo);
        // indexOf returns the first match, so if two rows share a title, both produce the index of
        // the earlier one and open the same hymn.
        int hymnIndex = list.indexOf(hymnNameEntered);
        // Ids for this section start at 217. Example: position 0 gives 217, and position 10 gives
        // 10 + 217 = 227, which is sent as the extra value.
        int hymnLocationId = hymnIndex + 217;
        // Each case puts the same number it matches, so the extra always equals hymnLocationId
        // when that value falls in the handled range.
        switch (hymnLocationId) {
            case 217:
                intent.putExtra(EXTRA_HYMN_ID_18, 217);
                startActivity(intent);
                break;
            case 218:
                intent.putExtra(EXTRA_HYMN_ID_18, 218);
                startActivity(intent);
                break;
            case 219:
                intent.putExtra(EXTRA_HYMN_ID_18, 219);
                startActivity(intent);
                break;
            case 220:
                intent.putExtra(EXTRA_HYMN_ID_18, 220);
                startActivity(intent);
                break;
            case 221:
                intent.putExtra(EXTRA_HYMN_ID_18, 221);
                startActivity(intent);
                break;
            case 222:
                intent.putExtra(EXTRA_HYMN_ID_18, 222);
                startActivity(intent);
                break;
            case 223:
                intent.putExtra(EXTRA_HYMN_ID_18, 223);
                startActivity(intent);
                break;
            case 224:
                intent.putExtra(EXTRA_HYMN_ID_18, 224);
                startActivity(intent);
                break;
            case 225:
                intent.putExtra(EXTRA_HYMN_ID_18, 225);
                startActivity(intent);
                break;
            case 226:
                intent.putExtra(EXTRA_HYMN_ID_18, 226);
                startActivity(intent);
                break;
            case 227:
                intent.putExtra(EXTRA_HYMN_ID_18, 227);
                startActivity(intent);
                break;
            case 228:
                intent.putExtra(EXTRA_HYMN_ID_18, 228);
                startActivity(intent);
                break;
            case 229:
                intent.putExtra(EXTRA_HYMN_ID_18, 229);
                startActivity(intent);
                break;
            case 230:
                intent.putExtra(EXTRA_HYMN_ID_18, 230);
                startActivity(intent);
                break;
            case 231:
                intent.putExtra(EXTRA_HYMN_ID_18, 231);
                startActivity(intent);
                break;
            case 232:
                intent.putExtra(EXTRA_HYMN_ID_18, 232);
                startActivity(intent);
                break;
            case 233:
                intent.putExtra(EXTRA_HYMN_ID_18, 233);
                startActivity(intent);
                break;
            case 234:
                intent.putExtra(EXTRA_HYMN_ID_18, 234);
                startActivity(intent);
                break;
            case 235:
                intent.putExtra(EXTRA_HYMN_ID_18, 235);
                startActivity(intent);
                break;
            case 236:
                intent.putExtra(EXTRA_HYMN_ID_18, 236);
                startActivity(intent);
                break;
            case 237:
                intent.putExtra(EXTRA_HYMN_ID_18, 237);
                startActivity(intent);
                break;
            case 238:
                intent.putExtra(EXTRA_HYMN_ID_18, 238);
                startActivity(intent);
                break;
            case 239:
                intent.putExtra(EXTRA_HYMN_ID_18, 239);
                startActivity(intent);
                break;
            case 240:
                intent.putExtra(EXTRA_HYMN_ID_18, 240);
                startActivity(intent);
                break;
            case 241:
                intent.putExtra(EXTRA_HYMN_ID_18, 241);
                startActivity(intent);
                break;
            case 242:
                intent.putExtra(EXTRA_HYMN_ID_18, 242);
                startActivity(intent);
                break;
            case 243:
                intent.putExtra(EXTRA_HYMN_ID_18, 243);
                startActivity(intent);
                // The highest handled id; 266 - 217 = 49, so only list indexes 0 to 49, fifty
                // titles in all, open a hymn.
                break;
            case 244:
                intent.putExtra(EXTRA_HYMN_ID_18, 244);
                startActivity(intent);
                break;
            case 245:
                intent.putExtra(EXTRA_HYMN_ID_18, 245);
                startActivity(intent);
                break;
            case 246:
                intent.putExtra(EXTRA_HYMN_ID_18, 246);
                startActivity(intent);
                break;
            case 247:
                intent.putExtra(EXTRA_HYMN_ID_18, 247);
                startActivity(intent);
                break;
            case 248:
                intent.putExtra(EXTRA_HYMN_ID_18, 248);
                startActivity(intent);
                break;
            case 249:
                intent.putExtra(EXTRA_HYMN_ID_18, 249);
                startActivity(intent);
                break;
            case 250:
                intent.putExtra(EXTRA_HYMN_ID_18, 250);
                startActivity(intent);
                break;
            case 251:
                intent.putExtra(EXTRA_HYMN_ID_18, 251);
                startActivity(intent);
                break;
            case 252:
                intent.putExtra(EXTRA_HYMN_ID_18, 252);
                startActivity(intent);
                break;
            case 253:
                intent.putExtra(EXTRA_HYMN_ID_18, 253);
                startActivity(intent);
                break;
            case 254:
                intent.putExtra(EXTRA_HYMN_ID_18, 254);
                startActivity(intent);
                break;
            case 255:
                intent.putExtra(EXTRA_HYMN_ID_18, 255);
                startActivity(intent);
                break;
            case 256:
                intent.putExtra(EXTRA_HYMN_ID_18, 256);
                startActivity(intent);
                break;
            case 257:
                intent.putExtra(EXTRA_HYMN_ID_18, 257);
                startActivity(intent);
                break;
            case 258:
                intent.putExtra(EXTRA_HYMN_ID_18, 258);
                startActivity(intent);
                break;
            case 259:
                intent.putExtra(EXTRA_HYMN_ID_18, 259);
                startActivity(intent);
                break;
            case 260:
                intent.putExtra(EXTRA_HYMN_ID_18, 260);
                startActivity(intent);
                break;
            case 261:
                intent.putExtra(EXTRA_HYMN_ID_18, 261);
                startActivity(intent);
                break;
            case 262:
                intent.putExtra(EXTRA_HYMN_ID_18, 262);
                startActivity(intent);
                break;
            case 263:
                intent.putExtra(EXTRA_HYMN_ID_18, 263);
                startActivity(intent);
                break;
            case 264:
                intent.putExtra(EXTRA_HYMN_ID_18, 264);
                startActivity(intent);
                break;
            case 265:
                intent.putExtra(EXTRA_HYMN_ID_18, 265);
                startActivity(intent);
                break;
            case 266:
                intent.putExtra(EXTRA_HYMN_ID_18, 266);
                startActivity(intent);
                break;
            // A value outside 217 to 266, such as index 50 giving 267, lands here; the prepared
            // intent is dropped and nothing starts.
            default:
                break;
        }
    };

    @Override
    public void onResume() {
        // The superclass call comes first, as the Fragment lifecycle requires before any other
        // work in onResume.
        super.onResume();
        // The flag is a static field shared through ScreenAppearanceHelper; it is only read here,
        // and when it is true the rows are rebuilt so they show the new settings.
        if (ScreenAppearanceHelper.isPreferencesChanged) setUpAdapter();
        // Runs on every resume, whether or not preferences changed, so the list's look is
        // reapplied each time the fragment returns to the screen.
        ScreenAppearanceHelper.changeHymnsListFragmentAppearance(requireContext(), view, recyclerView);
    }
}
