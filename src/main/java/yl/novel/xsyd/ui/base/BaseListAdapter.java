/*
 * Base RecyclerView adapter that keeps its rows in one list. Subclasses supply the row layout and
 * bind one item to a row view. This class creates plain holders, binds every row through getItem
 * and wires a tap to the click listener. refreshItems replaces the rows and addItems appends to
 * them, and both redraw the whole list.
 */
package yl.novel.xsyd.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.ui.adapter.AdapterCallbacks;

/**
 * A RecyclerView adapter over a list of items, one row layout per adapter. A subclass names the
 * row layout and fills a row; a tap goes to the listener with the row's position.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter. The list methods copy the given elements in, so later changes to the
     * caller's list do not show here.
     */
    protected final List<T> mList = new ArrayList<>();
    private AdapterCallbacks.OnItemClickListener mClickListener;

    /**
     * The same as AdapterCallbacks.OnItemClickListener, under the name the screens use.
     */
    public interface BaseItemClickListener extends AdapterCallbacks.OnItemClickListener {
    }

    protected abstract int getItemLayoutId();

    protected abstract void onBindItem(View itemView, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the view itself, using the parent's
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Goes through getItem so a subclass can map a position to something else, such as null
        // for a row that is not in the list.
        onBindItem(holder.itemView, getItem(position));
        holder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) {
                // The position is read at tap time, not at bind time, so it stays right after rows
                // move. It can be NO_POSITION (-1) while a row is being removed. With no listener
                // set, taps do nothing.
                mClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    // replaces the rows
    public void refreshItems(List<T> list) {
        mList.clear();
        // Clearing first means the rows are exactly the given list, with nothing left over from
        // before.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    // appends rows
    public void addItems(List<T> list) {
        // Redraws every row instead of notifying only the inserted range.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterCallbacks.OnItemClickListener listener) {
        mClickListener = listener;
    }
}
