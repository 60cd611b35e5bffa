/*
 * Subclasses supply the view type, the binding class and the bind logic through the three abstract
 * methods. onCreateViewHolder inflates the chosen binding class into a Holder, and
 * onBindViewHolder wires the click before handing the binding to onBindView. The constructor keeps
 * the caller's list itself rather than a copy, and addData and removeDataAll change that list in
 * place and then send the matching change notice.
 */
package com.app.wzrjk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import util.AesUtil;

/**
 * RecyclerView adapter over a list: a subclass names the binding class per view type and binds
 * each item; a tap on an item reaches the {@link OnItemClickListener}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.Holder> {

    /**
     * Set from the parent in each onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    public Context context;
    public ArrayList<T> data;
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract int getItemViewType(int position, T item);

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> list);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void addData(T item) {
        data.add(item);
        // The new item is last: after adding to a list of three, the size is 4 and position 3 is
        // notified.
        notifyItemInserted(data.size() - 1);
    }

    public void removeDataAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Positions start to end of the grid take a whole row. */
    public void setFullSpan(GridLayoutManager manager, int start, int end) {
        manager.setSpanSizeLookup(new FullSpanRangeLookup(start, end, manager));
    }

    /** The given positions of the grid take a whole row. */
    public void setFullSpan(GridLayoutManager manager, int... positions) {
        manager.setSpanSizeLookup(new FullSpanPositionsLookup(positions, manager));
    }

    @Override
    public int getItemViewType(int position) {
        // Passes RecyclerView's call on to the subclass together with the item at that position.
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero items.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The binding class that the subclass picks is passed to AesUtil.inflateBinding with an
        // inflater and the parent, and the result becomes the holder's binding.
        return new Holder(AesUtil.inflateBinding(onCreateView(parent, viewType), LayoutInflater.from(context), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = data.get(position);
        // The position is looked up when the tap happens, not when the view is bound. Items moved
        // or inserted since binding therefore still report the right item. NO_POSITION, which
        // appears while a holder is being removed, is ignored.
        holder.binding.getRoot().setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, data.get(current), current);
            }
        });
        onBindView(holder.binding, item, position, holder.getItemViewType(), data);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
