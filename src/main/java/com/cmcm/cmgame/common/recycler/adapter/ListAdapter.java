package com.cmcm.cmgame.common.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.item.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();
    private ListItemAdapter<T> itemAdapter;

    public void setItemAdapter(ListItemAdapter<T> itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    public void setData(List<T> items) {
        data.clear();
        for (int i = 0; i < items.size(); i++) {
            if (itemAdapter.isItemEnabled(items.get(i), i)) {
                data.add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemAdapter.getLayoutId(), parent, false);
        return itemAdapter.createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        itemAdapter.bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
