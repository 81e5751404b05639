/*
 * Builds the shelf's RecyclerView rows on top of BaseListAdapter and adds a trailing ad row and a
 * single empty-state row. The row count and the view type come from three pieces of state: the
 * book list, coverAd and editMode. The ad row always sits at index mList.size(). Check marks are
 * kept as a set of book objects, not positions, so they are cleared whenever the list is replaced
 * or edit mode changes. Long presses go to a listener, which has to be set before any row can be
 * long pressed.
 */
package yl.novel.xsyd.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.ui.base.BaseListAdapter;
import zsjh.advertising.system.model.AdInfoBean;

/**
 * The shelf's rows: the books, then the book cover ad when one is set (not in edit mode), or one
 * empty-state row when there is neither. In edit mode each book row shows whether it is checked.
 */
public class BookShelfAdapter extends BaseListAdapter<CollBookBean> {
    /**
     * This is the view type of the placeholder row. Book rows and the ad row share type 0 and the
     * same item layout.
     */
    private static final int TYPE_EMPTY = 1;

    /**
     * Holds the checked books themselves, so membership follows CollBookBean's equals and
     * hashCode. Positions are worked out from this set when they are asked for.
     */
    private final Set<CollBookBean> checked = new HashSet<>();
    /**
     * While this is non-null and the shelf is not in edit mode, it adds one row after the last
     * book.
     */
    private AdInfoBean coverAd;
    private boolean editMode;
    private AdapterCallbacks.OnItemLongClickListener mLongClickListener;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookshelf;
    }

    /**
     * The book at the position; null at the ad's.
     */
    @Override
    public CollBookBean getItem(int position) {
        // Position mList.size() is the ad row. Returning null there tells onBindItem to bind the
        // ad instead of a book.
        return isCoverAd(position) ? null : mList.get(position);
    }

    public List<CollBookBean> getItems() {
        return mList;
    }

    @Override
    public void refreshItems(List<CollBookBean> list) {
        // Old checks are dropped so that stale entries cannot inflate the size that isAllChecked
        // compares.
        checked.clear();
        super.refreshItems(list);
    }

    public void setCoverAd(AdInfoBean ad) {
        coverAd = ad;
        notifyDataSetChanged();
    }

    public boolean isCoverAd(int position) {
        // True for the index just past the books, for example 3 when there are three books,
        // whether or not the ad row is currently counted.
        return position == mList.size();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing checked. The whole list is
        // redrawn because the ad row appears or disappears and every check icon changes.
        checked.clear();
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        // remove returns false when the book was not checked, so one call flips the state either
        // way. The position must be a book's: at the ad index, mList.get throws.
        if (!checked.remove(mList.get(position))) {
            checked.add(mList.get(position));
        }
        notifyItemChanged(position);
    }

    public void setAllChecked(boolean all) {
        checked.clear();
        if (all) {
            checked.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        // An empty shelf is never all checked, even though 0 equals 0.
        return !mList.isEmpty() && checked.size() == mList.size();
    }

    /**
     * Checked positions, lowest first.
     */
    public List<Integer> getCheckedPositions() {
        // Walks mList in order, so the positions come out ascending. For example, with books A, B,
        // C where C and A are checked, the result is [0, 2].
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (checked.contains(mList.get(i))) {
                positions.add(i);
            }
        }
        return positions;
    }

    public void setOnItemLongClickListener(AdapterCallbacks.OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the books plus the ad row, which edit mode hides. Three books with an ad give 4,
        // or 3 in edit mode. A total of 0 becomes 1 to make room for the empty-state row.
        int count = mList.size() + (coverAd != null && !editMode ? 1 : 0);
        return count == 0 ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The conditions mirror the zero case of getItemCount, so only the single row of an
        // otherwise empty list gets the empty type, whatever the position.
        return mList.isEmpty() && (coverAd == null || editMode) ? TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The empty
            // row needs nothing bound.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bookshelf_empty, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            // The empty row has no item to bind, and it gets neither a tap nor a long-press
            // handler.
            return;
        }
        super.onBindViewHolder(holder, position);
        // The position is read at press time, so a row that moved after binding reports where it
        // is now. The ad row gets this listener too.
        holder.itemView.setOnLongClickListener(v -> mLongClickListener.onItemLongClick(v, holder.getAdapterPosition()));
    }

    @Override
    protected void onBindItem(View itemView, CollBookBean book) {
        TextView title = itemView.findViewById(R.id.bookshelf_item_title);
        TextView author = itemView.findViewById(R.id.bookshelf_item_author);
        ImageView cover = itemView.findViewById(R.id.bookshelf_item_cover);
        ImageView check = itemView.findViewById(R.id.bookshelf_item_check);
        // A null book means the ad row (see getItem). That row shows the ad's name, brief and
        // image, and never a check mark.
        if (book == null) {
            title.setText(coverAd.getAdAppName());
            author.setText(coverAd.getAdBrief());
            Glide.with(itemView.getContext()).load(coverAd.getAdImgPath())
                    .placeholder(R.drawable.bg_book_cover).into(cover);
            check.setVisibility(View.GONE);
            return;
        }
        title.setText(book.getTitle());
        author.setText(book.getAuthor());
        Glide.with(itemView.getContext()).load(book.getCover())
                .placeholder(R.drawable.bg_book_cover).into(cover);
        // The check icon is visible only in edit mode. Its image follows whether the book is in
        // the checked set.
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setImageResource(checked.contains(book) ? R.drawable.ic_check_on : R.drawable.ic_check_off);
    }
}
