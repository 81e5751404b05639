/*
 * Shows recommended books as cover-and-title cells on top of BaseListAdapter. The base class
 * inflates item_recommend_book and wires taps to its listener, and this class fills one cell per
 * book.
 */
package yl.novel.xsyd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Recommended books as cover and title: the store's horizontal row and the detail's 3-column grid.
 */
public class RecommendAdapter extends BaseListAdapter<BookListBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_recommend_book;
    }

    @Override
    protected void onBindItem(View itemView, BookListBean item) {
        ImageView cover = itemView.findViewById(R.id.recommend_book_cover);
        TextView title = itemView.findViewById(R.id.recommend_book_title);
        // Glide shows bg_book_cover while the cover loads and when it fails, and crops the image
        // to fill the cell.
        Glide.with(itemView.getContext()).load(item.getCover()).placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover).centerCrop().into(cover);
        title.setText(item.getTitle());
    }
}
