/*
 * Looks up BookStoreFragment's eighteen @BindView views by id within a root view and stores them
 * in the fragment's fields, then sets those same fields back to null on unbind. Only the view
 * fields are touched: adapters, the ad manager and the config held by the fragment stay as they
 * are. BookStoreFragment's initView dereferences these fields, so binding has to happen before it
 * runs, and the fragment must not reach them after unbind.
 */
package yl.novel.xsyd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.RefreshLayout;
import yl.novel.xsyd.widget.banner.RecyclerViewBannerNew;

public class BookStoreFragment_ViewBinding implements Unbinder {
    private BookStoreFragment target;

    /**
     * Runs on the UI thread; every lookup is required, so a missing id or a view of another class
     * throws at once with the field name in the message instead of leaving a null for later code.
     */
    @UiThread
    public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
        this.target = target;

        // Assignments are independent, so their order need not follow the fields' order in the
        // fragment.
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.selected_search_bar, "field 'searchBar'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookstaore_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // bannerLayout and bannerView are bound even though initView hides bannerLayout straight
        // away.
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_banner_layout, "field 'bannerLayout'", LinearLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.selected_banner_view, "field 'bannerView'", RecyclerViewBannerNew.class);
        target.femaleChannle = Utils.findRequiredViewAsType(source, R.id.bookstore_female_channle, "field 'femaleChannle'", LinearLayout.class);
        target.maleChannle = Utils.findRequiredViewAsType(source, R.id.bookstore_male_channle, "field 'maleChannle'", LinearLayout.class);
        target.freeChannle = Utils.findRequiredViewAsType(source, R.id.bookstore_free_channle, "field 'freeChannle'", LinearLayout.class);
        target.selectedChannle = Utils.findRequiredViewAsType(source, R.id.bookstore_selected_channle, "field 'selectedChannle'", LinearLayout.class);
        target.recommendPage = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_page, "field 'recommendPage'", LinearLayout.class);
        target.recommendContent = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_recycle, "field 'recommendContent'", RecyclerView.class);
        target.femaleContent = Utils.findRequiredViewAsType(source, R.id.bookstore_female_recycle, "field 'femaleContent'", RecyclerView.class);
        target.enterFemaleChannle = Utils.findRequiredViewAsType(source, R.id.bookstore_enter_female_channle, "field 'enterFemaleChannle'", LinearLayout.class);
        target.maleContent = Utils.findRequiredViewAsType(source, R.id.bookstore_male_recycle, "field 'maleContent'", RecyclerView.class);
        target.enterMaleChannle = Utils.findRequiredViewAsType(source, R.id.bookstore_enter_male_channle, "field 'enterMaleChannle'", LinearLayout.class);
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_ad_layout, "field 'adLayout'", LinearLayout.class);
        target.adTitle = Utils.findRequiredViewAsType(source, R.id.bookstore_ad_title, "field 'adTitle'", TextView.class);
        target.adImg = Utils.findRequiredViewAsType(source, R.id.bookstore_ad_img, "field 'adImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookStoreFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above stops any second call.
        this.target = null;

        // After this the fragment keeps no reference to any of the eighteen views, while its other
        // state is left alone.
        target.searchBar = null;
        target.mRefreshLayout = null;
        target.swipeRefreshLayout = null;
        target.bannerLayout = null;
        target.bannerView = null;
        target.femaleChannle = null;
        target.maleChannle = null;
        target.freeChannle = null;
        target.selectedChannle = null;
        target.recommendPage = null;
        target.recommendContent = null;
        target.femaleContent = null;
        target.enterFemaleChannle = null;
        target.maleContent = null;
        target.enterMaleChannle = null;
        target.adLayout = null;
        target.adTitle = null;
        target.adImg = null;
    }
}
