/*
 * Carries one ReadTask and one page position into the static ReadTask.setPageProgress when run;
 * for example, create(task, 12) calls setPageProgress(task, 12) each time it runs.
 */
package yl.novel.xsyd.ui.activity;

/**
 * The position is fixed at creation, so a later run uses that value rather than any newer one.
 */
final class ReadTaskProgressRunnable implements Runnable {
  private final ReadActivity.ReadTask owner;

  private final int position;

  private ReadTaskProgressRunnable(ReadActivity.ReadTask owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void run() {
    ReadActivity.ReadTask.setPageProgress(owner, position);
  }

  public static Runnable create(ReadActivity.ReadTask owner, int position) {
    return new ReadTaskProgressRunnable(owner, position);
  }
}
