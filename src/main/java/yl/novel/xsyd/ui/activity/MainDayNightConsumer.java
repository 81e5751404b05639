package yl.novel.xsyd.ui.activity;

import io.reactivex.functions.Consumer;

import yl.novel.xsyd.model.bean.DayNightBean;

/**
 * Casts each value to DayNightBean and passes it to MainActivity.onDayNightChanged; any other type
 * fails the cast.
 */
final class MainDayNightConsumer implements Consumer {
  private final MainActivity activity;

  private MainDayNightConsumer(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object bean) throws Exception {
    MainActivity.onDayNightChanged(activity, (DayNightBean) bean);
  }

  public static Consumer create(MainActivity activity) {
    return new MainDayNightConsumer(activity);
  }
}
