/*
 * A bottom dialog for buying the next 10, 50 or 100 chapters of a book. setBuyInfo must be called
 * before a buy button is used, because it stores the per-chapter price and the pooled balance that
 * onClick checks. A buy tap leads to login, recharge or purchase, checked in that order. Cancel
 * asks the listener to reload the current chapter instead. The auto-buy box reports each change at
 * once, but its value is saved under the book's id only when a purchase goes ahead.
 */
package yl.novel.xsyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BuyChapterInfoBean;
import yl.novel.xsyd.ui.activity.ReadActivity;
import yl.novel.xsyd.util.Preferences;

/**
 * 批量购买章节：从当前章起买 10、50、100 章
 */
public class ChaptersPurchaseDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.purchase_dialog_price)
    TextView mTvPrice;
    @BindView(R.id.purchase_dialog_balance)
    TextView mTvBalance;
    @BindView(R.id.purchase_dialog_buy_10)
    TextView mTvBuy10;
    @BindView(R.id.purchase_dialog_buy_50)
    TextView mTvBuy50;
    @BindView(R.id.purchase_dialog_buy_100)
    TextView mTvBuy100;
    @BindView(R.id.purchase_dialog_cb_auto_buy)
    CheckBox mCbAutoBuy;
    @BindView(R.id.purchase_dialog_cancel)
    TextView mTvCancel;

    private final String bookId;
    private PurchaseListener purchaseListener;
    /* 每章价格与书币+书券余额 */
    private int priceCoin;
    private int userCoinBalance;

    public interface PurchaseListener {
        /** 不买了：重新请求当前章节 */
        void loadPrevious();

        void buyChapters(int count);

        void onRecharge();

        void onLogin();

        void setAutoBuy(boolean autoBuy);
    }

    public ChaptersPurchaseDialog(Activity activity, String bookId) {
        // ReadDialog is the style, and the window below is pinned to the bottom at full width.
        super(activity, R.style.ReadDialog);
        this.bookId = bookId;
        setContentView(R.layout.dialog_chapters_purchase);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvBuy10.setOnClickListener(this);
        mTvBuy50.setOnClickListener(this);
        mTvBuy100.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // This fires on every change, including the setChecked in show() when the value differs,
        // so the purchase listener must be set before the dialog is shown.
        mCbAutoBuy.setOnCheckedChangeListener((btn, isChecked) -> purchaseListener.setAutoBuy(isChecked));
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.purchaseListener = listener;
    }

    /**
     * Index 0 carries the chapter's price and the user's coins and vouchers.
     */
    public void setBuyInfo(List<BuyChapterInfoBean> buyInfo) {
        // Only the first entry is read, and an empty list throws.
        BuyChapterInfoBean info = buyInfo.get(0);
        priceCoin = info.getPriceCoin();
        // Coins and vouchers are pooled for the affordability check. For example, 30 coins plus 20
        // vouchers give a balance of 50.
        userCoinBalance = info.getUserTotalCoin() + info.getUserBookCoin();
        mTvPrice.setText("本章价格：" + priceCoin + "书币");
        mTvBalance.setText("余额：" + info.getUserTotalCoin() + "书币+" + info.getUserBookCoin() + "书券");
        // The price is the per-chapter price times the count, with no discount. For example, 12
        // per chapter shows 120 for 10 chapters.
        mTvBuy10.setText("后10章  " + priceCoin * 10 + "书币");
        mTvBuy50.setText("后50章  " + priceCoin * 50 + "书币");
        mTvBuy100.setText("后100章  " + priceCoin * 100 + "书币");
    }

    @Override
    public void show() {
        // Each time the dialog opens, the box shows ReadActivity's shared auto-buy flag rather
        // than the box's last state.
        mCbAutoBuy.setChecked(ReadActivity.autoBuyChecked);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            dismiss();
            // The dialog is dismissed first, and then the listener reloads.
            purchaseListener.loadPrevious();
            return;
        }
        // Any view other than the 10 and 50 buttons counts as 100. Only the three buy buttons and
        // cancel carry this listener.
        int count = v == mTvBuy10 ? 10 : v == mTvBuy50 ? 50 : 100;
        // A user who is not logged in is sent to log in before the balance is checked.
        if (!Preferences.getInstance().getBoolean("isLogin", false)) {
            purchaseListener.onLogin();
        } else if (userCoinBalance < priceCoin * count) {
            purchaseListener.onRecharge();
        } else {
            // 自动购买按书记录，购买时才保存
            Preferences.getInstance().putBoolean(bookId, mCbAutoBuy.isChecked());
            // The dialog is dismissed before buyChapters, so the listener runs with the dialog
            // closed.
            dismiss();
            purchaseListener.buyChapters(count);
        }
    }
}
