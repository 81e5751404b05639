/*
 * A ListView adapter for the reader's table of contents. Each row is one TextView with the chapter
 * title, which gets a trailing VIP for paid chapters and a different color for the chapter at
 * selectedPosition. Callers replace the whole list with setData and move the highlight with
 * setSelectedPosition, and both redraw every visible row.
 */
package yl.novel.xsyd.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.page.ChapterItem;

/**
 *
 *  阅读页目录：当前章节高亮，VIP 章节带标记
 */
public class ChapterListAdapter extends BaseAdapter {
    private List<ChapterItem> chapters = new ArrayList<>();
    private int selectedPosition;

    public void setData(List<ChapterItem> chapters) {
        // Keeps the caller's list itself. Changes made to that list later show up after the next
        // notify.
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 某一章的 VIP 标记变了
     */
    public void refreshItem(int position) {
        // Ignores the position and redraws every row, which also picks up the changed VIP flag.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public ChapterItem getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. The root of the row layout must be a TextView
        // for the casts to hold.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_read_chapter, parent, false);
        }
        ChapterItem chapter = chapters.get(position);
        // A getVip() value of 1 marks a VIP chapter, and any other value shows the bare title.
        view.setText(chapter.getVip() == 1 ? chapter.getTitle() + "  VIP" : chapter.getTitle());
        view.setTextColor(ContextCompat.getColor(parent.getContext(), position == selectedPosition
                ? R.color.read_chapter_selected : R.color.read_menu_text));
        return view;
    }
}
