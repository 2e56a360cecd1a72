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
    private ListItemAdapter<T> listener;

    public void setListener(ListItemAdapter<T> listener) {
        this.listener = listener;
    }

    public void setData(List<T> items) {
        data.clear();
        for (int i = 0; i < items.size(); i++) {
            if (listener.isItemEnabled(items.get(i), i)) {
                data.add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(listener.getLayoutId(), parent, false);
        return listener.createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        listener.bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
