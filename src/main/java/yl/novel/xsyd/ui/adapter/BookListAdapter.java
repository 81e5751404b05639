/*
 * Shows a list of books as RecyclerView rows on top of BaseListAdapter. The base class inflates
 * item_book_list and wires taps, and this class fills each row's cover, title, author and intro
 * from the bean.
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
 * A book per row: cover, title, author and intro.
 */
public class BookListAdapter extends BaseListAdapter<BookListBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_book_list;
    }

    @Override
    protected void onBindItem(View itemView, BookListBean item) {
        ImageView cover = itemView.findViewById(R.id.book_list_cover);
        TextView title = itemView.findViewById(R.id.book_list_title);
        TextView author = itemView.findViewById(R.id.book_list_author);
        TextView desc = itemView.findViewById(R.id.book_list_desc);
        // Glide shows bg_book_cover while the cover loads and also when the load fails. It crops
        // the image to fill the view.
        Glide.with(itemView.getContext()).load(item.getCover()).placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover).centerCrop().into(cover);
        title.setText(item.getTitle());
        author.setText(item.getAuthor());
        desc.setText(item.getDesc());
    }
}
