/*
 * Wraps the static ReadActivity.openCurrentChapter call in a Runnable bound to one activity, so
 * opening the chapter can be given to anything that runs Runnables.
 */
package yl.novel.xsyd.ui.activity;

/**
 * When run, calls ReadActivity.openCurrentChapter for the activity it was created with.
 */
final class ReadOpenChapterRunnable implements Runnable {
  private final ReadActivity activity;

  private ReadOpenChapterRunnable(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ReadActivity.openCurrentChapter(activity);
  }

  public static Runnable create(ReadActivity activity) {
    return new ReadOpenChapterRunnable(activity);
  }
}
