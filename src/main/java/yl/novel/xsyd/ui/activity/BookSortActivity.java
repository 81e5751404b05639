/*
 * Lists the books of one channel chosen by the caller and pages through them with a presenter.
 * start stores the channel in the static sortType, and initData reads it to set the title and ask
 * the presenter for page 1. The presenter answers through showBooks or showLoadError.
 * Pull-to-refresh resets page to 1, scrolling to the end moves to the next page, and the error
 * view's reload asks for the current page again. When the screen comes back, onRestart relaunches
 * it if the theme no longer matches the stored night-mode flag.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.BookSortPresenter;
import yl.novel.xsyd.presenter.contract.BookListContract;
import yl.novel.xsyd.ui.adapter.BookSortAdapter;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.widget.RefreshLayout;
import yl.novel.xsyd.widget.refresh.ScrollRefreshRecyclerView;

public class BookSortActivity extends
		BaseMVPActivity<BookListContract.Presenter> implements
		BookListContract.View2 {
	@BindView(R.id.booksort_back)
	LinearLayout backBtn;
	@BindView(R.id.booksort_title)
	TextView sortTitle;
	@BindView(R.id.booksort_content)
	ScrollRefreshRecyclerView mSortContent;
	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;

	public static final int CHANNEL_FEMALE = 1;
	public static final int CHANNEL_MALE = 2;
	public static final int CHANNEL_FREE = 10;
	public static final int CHANNEL_SELECTED = 11;
	public static final int CHANNEL_HOT = 12;
	/**
	 * Static, so the value given to start is seen by the new instance. It also carries over into
	 * the relaunch from onRestart, which passes it back to start.
	 */
	private static int sortType;

	BookSortAdapter adapter;
	/**
	 * Page number counted from 1 and sent with every load. Only the refresh and load-more
	 * listeners change it.
	 */
	private int page = 1;

	public static void start(Context context, int sortType) {
		Intent intent = new Intent(context, BookSortActivity.class);
		context.startActivity(intent);
		// Set after startActivity, and the new instance reads it in initData. The intent carries
		// no extras, so this field is the only source of the channel.
		BookSortActivity.sortType = sortType;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_book_sort;
	}

	@Override
	protected BookListContract.Presenter createPresenter() {
		return newPresenter();
	}

	protected BookListContract.Presenter newPresenter() {
		return new BookSortPresenter();
	}

	@Override
	protected void initData() {
		super.initData();
		adapter = new BookSortAdapter();
		mSortContent.setLayoutManager(new LinearLayoutManager(this));
		mSortContent.setAdapter(adapter);
		// Only the five channel constants set a title and start the first load. Any other sortType
		// leaves the list empty and sends no request.
		switch (sortType) {
		case CHANNEL_FEMALE:
			sortTitle.setText("女生频道");
			mPresenter.loadBooks(sortType, page);
			break;
		case CHANNEL_MALE:
			sortTitle.setText("男生频道");
			mPresenter.loadBooks(sortType, page);
			break;
		case CHANNEL_FREE:
			sortTitle.setText("免费频道");
			mPresenter.loadBooks(sortType, page);
			break;
		case CHANNEL_SELECTED:
			sortTitle.setText("精选频道");
			mPresenter.loadBooks(sortType, page);
			break;
		case CHANNEL_HOT:
			sortTitle.setText("热门推荐");
			mPresenter.loadBooks(sortType, page);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		adapter.setOnItemClickListener(BookSortItemListener.create(this));
	}

	/**
	 * Opens the detail screen for the book at this adapter position, passing that item's _id.
	 */
	static void onSortItemClick(BookSortActivity activity, View view, int position) {
		BookDetailActivity.start(activity.getBaseContext(), activity.adapter.getItem(position).get_id());
	}

	@Override
	public void showLoadError() {
		mRefreshLayout.showError();
	}

	@Override
	public void showEmptyState() {

	}

	@Override
	public void showBooks(List<BookListBean> books) {
		adapter.refreshItems(books);
		mRefreshLayout.showFinish();
		mSortContent.stopRefreshing();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		mSortContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A refresh always starts over from the first page.
					page = 1;
					mPresenter.loadBooks(sortType, page);
				}
		});

		mSortContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page number goes up before the request. If that load fails, page still
				// points at the page that was not loaded, and the reload listener below asks for
				// that same page.
				page++;
				mPresenter.loadBooks(sortType, page);
			}
		});

		mRefreshLayout.setOnReloadingListener(new RefreshLayout.ReloadListener() {
			@Override
			public void onReload() {
				Toast.makeText(getBaseContext(), "重新请求中", Toast.LENGTH_LONG).show();
				mPresenter.loadBooks(sortType, page);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TypedValue tv = new TypedValue();
		// Reads the theme's App_Theme_Model value. The checks below expect 1 under night mode and
		// 0 under day mode.
		getTheme().resolveAttribute(R.attr.App_Theme_Model, tv, true);
		Preferences preferenceBase = Preferences.getInstance();
		//如果是夜间模式切换
		if(preferenceBase.getBoolean("shared_night_mode",false)){
			// A mismatch means the stored mode changed while this screen was stopped. The screen
			// then starts a fresh copy with the same channel, with its slide animation, and
			// finishes this one.
			if (tv.data != 1) {
				preferenceBase.putInt("AppEnterType",2);
				BookSortActivity.start(this, sortType);
				this.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}
		}else{
			//如果是日间模式切换
			if (tv.data != 0) {
				preferenceBase.putInt("AppEnterType",2);
				BookSortActivity.start(this, sortType);
				this.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears Glide's in-memory image cache and asks the VM to collect garbage. This runs on
		// every destroy, including the one after the relaunch from onRestart.
		com.bumptech.glide.Glide.get(this).clearMemory();
		System.gc();
	}
}
