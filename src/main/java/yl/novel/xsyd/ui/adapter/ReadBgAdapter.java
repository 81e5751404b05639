/*
 * Shows the reader's five background choices as swatches in a RecyclerView and marks the selected
 * one with a check view. The selected index is passed in at construction and changed by
 * setSelected. Taps only report the position to the listener; the check moves only when
 * setSelected is called.
 */
package yl.novel.xsyd.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yl.novel.xsyd.R;

/**
 * 阅读背景的选择：nb_read_bg_0 和 nb_read_bg_1–4，选中的一项打勾
 */
public class ReadBgAdapter extends RecyclerView.Adapter<ReadBgAdapter.BgHolder> {
    /**
     * The first entry is a drawable and the rest are colors, and setBackgroundResource takes
     * either kind. The array's length fixes the item count, and selected is an index into it.
     */
    private static final int[] BACKGROUNDS = {R.drawable.nb_read_bg_0, R.color.nb_read_bg_1,
            R.color.nb_read_bg_2, R.color.nb_read_bg_3, R.color.nb_read_bg_4};

    /**
     * If this index is outside 0 to 4, no swatch shows a check.
     */
    private int selected;
    private AdapterCallbacks.OnItemClickListener listener;

    public ReadBgAdapter(int selected) {
        this.selected = selected;
    }

    public void setOnItemClickListener(AdapterCallbacks.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int pos) {
        selected = pos;
        notifyDataSetChanged();
    }

    @Override
    public BgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BgHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(final BgHolder holder, int position) {
        holder.bg.setBackgroundResource(BACKGROUNDS[position]);
        holder.checked.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        // The listener must be set before a swatch is tapped. The position is read at tap time,
        // not at bind time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return BACKGROUNDS.length;
    }

    static class BgHolder extends RecyclerView.ViewHolder {
        final View bg;
        final View checked;

        BgHolder(View itemView) {
            super(itemView);
            bg = itemView.findViewById(R.id.read_bg_view);
            checked = itemView.findViewById(R.id.read_bg_iv_checked);
        }
    }
}
