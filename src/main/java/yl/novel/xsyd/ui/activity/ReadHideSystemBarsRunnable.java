/*
 * A Runnable whose only step is hideSystemBars on the stored activity, so hiding the bars can be
 * handed to anything that accepts a Runnable.
 */
package yl.novel.xsyd.ui.activity;

/**
 * When run, hides the system bars of the ReadActivity it was created with.
 */
final class ReadHideSystemBarsRunnable implements Runnable {
  private final ReadActivity activity;

  private ReadHideSystemBarsRunnable(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.hideSystemBars();
  }

  public static Runnable create(ReadActivity activity) {
    return new ReadHideSystemBarsRunnable(activity);
  }
}
