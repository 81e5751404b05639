/*
 * A SingleTransformer that hands any upstream Single to RxUtils.applySchedulers and returns its
 * result. It holds no state, so getInstance gives out one shared instance built when the class
 * loads. It uses raw types, so it fits any element type.
 */
package yl.novel.xsyd.ui.activity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import yl.novel.xsyd.util.RxUtils;

final class ReadObservableTransformer implements SingleTransformer {
  private static final ReadObservableTransformer INSTANCE = new ReadObservableTransformer();

  private ReadObservableTransformer() {
  }

  @Override
  public SingleSource apply(Single upstream) {
    return RxUtils.applySchedulers(upstream);
  }

  public static SingleTransformer getInstance() {
    return INSTANCE;
  }
}
