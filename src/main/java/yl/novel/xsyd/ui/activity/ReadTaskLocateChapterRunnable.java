/*
 * Wraps ReadActivity.ReadTask.locateCurrentChapter in a Runnable bound to one ReadTask, which the
 * static method receives as its argument on every run.
 */
package yl.novel.xsyd.ui.activity;

/**
 * When run, calls ReadTask.locateCurrentChapter for the task it was created with.
 */
final class ReadTaskLocateChapterRunnable implements Runnable {
  private final ReadActivity.ReadTask owner;

  private ReadTaskLocateChapterRunnable(ReadActivity.ReadTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ReadActivity.ReadTask.locateCurrentChapter(owner);
  }

  public static Runnable create(ReadActivity.ReadTask owner) {
    return new ReadTaskLocateChapterRunnable(owner);
  }
}
