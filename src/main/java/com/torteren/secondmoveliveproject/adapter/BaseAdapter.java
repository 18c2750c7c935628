/*
 * Generic adapter: onCreateViewHolder inflates the subclass's getLayoutId for every row, and
 * onBindViewHolder hands the raw item and its position to bindItem. The ViewHolder caches child
 * views so bindItem can call getView repeatedly without new lookups.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter whose rows are one layout (getLayoutId), bound item by item in bindItem. */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    /**
     * Items are untyped, so bindItem must cast each one to the type the subclass stores.
     */
    protected final List<?> data;

    public BaseAdapter(List<?> data) {
        this.data = data;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(ViewHolder holder, Object item, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A row; its views are looked up once by id. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first call for an id runs findViewById and caches the result, and later calls return
         * the cached view. An id the row lacks gives null every time, because a stored null reads
         * the same as a missing entry.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
