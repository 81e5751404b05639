/*
 * Carries a shelf book between screens as a Parcelable, and to and from CollBookManager's
 * coll_book table. The Parcel constructor and writeToParcel must read and write the same fields in
 * the same order, because a Parcel has no field names. bookChapters takes part in neither, so a
 * bean rebuilt from an Intent has null chapters even if the sender's bean had a list.
 */
package yl.novel.xsyd.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A book on the shelf. It crosses Intents as a Parcelable; its chapters stay out of the parcel
 * (the reader loads them from the store or the server).
 */
public class CollBookBean implements Parcelable {
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    //服务器上的更新时间
    private String updated;
    //最后阅读时间
    private String lastRead;
    private String lastChapter;
    private int chaptersCount;
    //是否有更新
    private boolean isUpdate;
    //是否是本地书籍
    private boolean isLocal;
    /**
     * Not written to the parcel; saveCollBook stores it only when it is non-null and non-empty.
     */
    private List<BookChapterBean> bookChapters;

    public CollBookBean() {
    }

    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        updated = in.readString();
        lastRead = in.readString();
        lastChapter = in.readString();
        // Read back as an int after the eight strings, matching the order written below.
        chaptersCount = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeString(lastChapter);
        dest.writeInt(chaptersCount);
        // Writes 1 for true and 0 for false, the form the constructor above reads back.
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild the bean from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        // The shelf is ordered by this value as text, newest first, so it needs a format whose
        // text order is time order.
        this.lastRead = lastRead;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    /**
     * Named isUpdate and setUpdate for the field isUpdate; CollBookManager stores it as is_update,
     * 1 or 0.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
