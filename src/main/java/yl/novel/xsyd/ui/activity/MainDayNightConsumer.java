package yl.novel.xsyd.ui.activity;

import a.a.f.g;

import yl.novel.xsyd.model.bean.DayNightBean;

/**
 * Casts each value to DayNightBean and passes it to MainActivity.onDayNightChanged; any other type
 * fails the cast.
 */
final class MainDayNightConsumer implements g {
  private final MainActivity activity;

  private MainDayNightConsumer(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object bean) throws Exception {
    MainActivity.onDayNightChanged(activity, (DayNightBean) bean);
  }

  public static g create(MainActivity activity) {
    return new MainDayNightConsumer(activity);
  }
}
