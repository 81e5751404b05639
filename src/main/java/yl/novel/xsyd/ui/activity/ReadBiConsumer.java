/*
 * Receives a chapter-list result for ReadActivity and forwards both arguments, plus the activity
 * captured by create, to the static onChaptersResult. Used as an RxJava BiConsumer, it gets either
 * a chapter list or an error, with the other argument null, so the handler must check which one it
 * received.
 */
package yl.novel.xsyd.ui.activity;

import java.util.List;

import io.reactivex.functions.BiConsumer;

import yl.novel.xsyd.model.bean.BookChapterBean;

/**
 * Hands the chapters and the error to ReadActivity.onChaptersResult for the bound activity.
 */
final class ReadBiConsumer implements BiConsumer<List<BookChapterBean>, Throwable> {
  private final ReadActivity activity;

  private ReadBiConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(List<BookChapterBean> chapters, Throwable error) throws Exception {
    ReadActivity.onChaptersResult(activity, chapters, error);
  }

  public static BiConsumer<List<BookChapterBean>, Throwable> create(ReadActivity activity) {
    return new ReadBiConsumer(activity);
  }
}
