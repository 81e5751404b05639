/*
 * An RxJava Consumer that routes each day/night value to MainActivity along with the activity
 * captured at creation. create is the only way to build one, and accept rethrows anything the
 * handler throws.
 */
package yl.novel.xsyd.ui.activity;

import io.reactivex.functions.Consumer;

import yl.novel.xsyd.model.bean.DayNightBean;

/**
 * Passes each DayNightBean to MainActivity.onDayNightChanged.
 */
final class MainDayNightConsumer implements Consumer<DayNightBean> {
  private final MainActivity activity;

  private MainDayNightConsumer(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(DayNightBean bean) throws Exception {
    MainActivity.onDayNightChanged(activity, bean);
  }

  public static Consumer<DayNightBean> create(MainActivity activity) {
    return new MainDayNightConsumer(activity);
  }
}
