package yl.novel.xsyd.ui.activity;

import a.a.af;
import a.a.ak;
import a.a.al;

import yl.novel.xsyd.util.RxUtils;

/**
 * Holds no state, so one shared instance is used; it returns whatever RxUtils.applySchedulers
 * gives for upstream.
 */
final class ReadObservableTransformer implements al {
  private static final ReadObservableTransformer INSTANCE = new ReadObservableTransformer();

  private ReadObservableTransformer() {
  }

  @Override
  public ak a(af upstream) {
    return RxUtils.applySchedulers(upstream);
  }

  public static al getInstance() {
    return INSTANCE;
  }
}
