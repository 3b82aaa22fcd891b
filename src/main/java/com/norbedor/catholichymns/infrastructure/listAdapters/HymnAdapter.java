/*
 * Shows Hymn rows in a RecyclerView list whose updates are diffed by id and content. Each bind
 * gives the row's view holder a lambda. A tap forwards the Hymn at the tapped position to the
 * registered OnItemClickListener, and a long press only shows a snackbar hint. Outside code can
 * read an item by position through getHymnAt and reach each holder's foreground and background
 * layouts.
 */
package com.norbedor.catholichymns.infrastructure.listAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.interfaces.ItemClickListener;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;
import com.norbedor.catholichymns.infrastructure.utils.SnackbarUtils;

import java.util.Objects;

public class HymnAdapter extends ListAdapter<Hymn, HymnAdapter.HymnViewHolder> {
    private OnItemClickListener listener;

    public HymnAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Rows count as the same item when ids match; their contents are then compared field by field,
     * so a row is rebound only when name, key or value changed.
     */
    private static final DiffUtil.ItemCallback<Hymn> DIFF_CALLBACK = new DiffUtil.ItemCallback<Hymn>() {
        @Override
        public boolean areItemsTheSame(Hymn oldItem, Hymn newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Hymn oldItem, Hymn newItem) {
            // Name and key are compared null-safely, because both fields are nullable in the
            // table.
            return Objects.equals(oldItem.getHymnName(), newItem.getHymnName()) &&
                    Objects.equals(oldItem.getExtraHymnIdKey(), newItem.getExtraHymnIdKey()) &&
                    oldItem.getExtraHymnIdValue() == newItem.getExtraHymnIdValue();
        }
    };

    @NonNull
    @Override
    public HymnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_bookmark_item, parent, false);
        return new HymnViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HymnViewHolder holder, int position) {
        Hymn currentHymn = getItem(position);
        holder.textViewTitle.setText(currentHymn.getHymnName());
        // A fresh lambda replaces the holder's listener on every bind; it reads the item by
        // click-time position rather than capturing currentHymn.
        holder.setItemClickListener((view, position1, isLongClick) -> {
            // A long press only shows a swipe-to-delete hint; no item is removed here.
            if (isLongClick) {
                Context context = holder.itemView.getContext();
                View rootView = new View(context);
                SnackbarUtils.showBlackMessageSnackBar(context, rootView, context.getString(R.string.to_delete_swipe_left));
            } else {
                // NO_POSITION (-1) is filtered out so getItem is never called with -1, and taps
                // with no listener registered are dropped.
                if (listener != null && position1 != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getItem(position1));
                }
            }
        });
    }

    /**
     * Exposes the current list's item at a position to callers outside the adapter.
     */
    public Hymn getHymnAt(int position) {
        return getItem(position);
    }

    public interface OnItemClickListener {
        void onItemClick(Hymn hymn);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class HymnViewHolder extends RecyclerView.ViewHolder
            implements
            View.OnClickListener,
            View.OnLongClickListener {
        /**
         * Public so code outside the holder can reach the two stacked layouts; the foreground's
         * background is styled at construction.
         */
        public RelativeLayout viewBackground;
        public RelativeLayout viewForeground;
        private final TextView textViewTitle;
        private ItemClickListener itemClickListener;

        public HymnViewHolder(View itemView) {
            super(itemView);
            this.viewBackground = itemView.findViewById(R.id.view_background);
            this.viewForeground = itemView.findViewById(R.id.view_foreground);
            this.textViewTitle = itemView.findViewById(R.id.item_hymn_name);
            ScreenAppearanceHelper.changeTextColorAndFontFamily(itemView.getContext(), this.textViewTitle);
            ScreenAppearanceHelper.changeForegroundViewBackground(this.viewForeground);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Relies on onBindViewHolder having set itemClickListener before the row can be
            // tapped.
            this.itemClickListener.onClick(v, getAbsoluteAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so a plain click is not also delivered.
            this.itemClickListener.onClick(v, getAbsoluteAdapterPosition(), true);
            return true;
        }

    }

}
