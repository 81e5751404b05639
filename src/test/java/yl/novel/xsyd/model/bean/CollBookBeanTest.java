/*
 * Checks that a CollBookBean keeps every field through parcelling. The test sets the fields,
 * carries the bean as a Parcelable extra, flattens the whole Intent into a Parcel, rebuilds the
 * Intent from it and compares the bean field by field.
 */
package yl.novel.xsyd.model.bean;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollBookBeanTest {

    @Test
    public void bookSentToTheReaderKeepsWhatTheReaderReads() {
        CollBookBean book = new CollBookBean();
        book.set_id("b1");
        // Leading and trailing spaces make any trimming during parcelling show up as a failed
        // match.
        book.setTitle(" 斗破 ");
        book.setAuthor("作者");
        book.setCover("http://api.novelapp.example/cover/b1.jpg");
        book.setLastChapter("第2章");
        book.setLastRead("2024-01-02T03:04:05");
        book.setChaptersCount(2);
        book.setUpdate(true);
        book.setLocal(true);

        // the extra the detail screen and the reader use, written to a Parcel and read back
        Intent sent = new Intent().putExtra("extra_coll_book", book);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds to the start, because reading would otherwise begin after the written data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Gives the unparcelling of the extras a class loader that can find CollBookBean.
        received.setExtrasClassLoader(CollBookBean.class.getClassLoader());
        CollBookBean read = received.getParcelableExtra("extra_coll_book");

        assertEquals("b1", read.get_id());
        assertEquals(" 斗破 ", read.getTitle());
        assertEquals("作者", read.getAuthor());
        assertEquals(book.getCover(), read.getCover());
        assertEquals("第2章", read.getLastChapter());
        assertEquals("2024-01-02T03:04:05", read.getLastRead());
        assertEquals(2, read.getChaptersCount());
        assertTrue(read.isUpdate() && read.isLocal());
    }
}
