/*
 * Holds a VIP chapter's price and the user's balance as plain coin counts, each zero until set.
 * Nothing here compares them, so whoever reads the bean decides whether the balance covers
 * priceCoin.
 */
package yl.novel.xsyd.model.bean;

/**
 * A chapter's price and the user's balance, as the purchase info gives them. visable is 1 when
 * buying more chapters at once is offered.
 */
public class BuyChapterInfoBean {
    private int priceCoin;
    private int userTotalCoin;
    /**
     * A second balance kept beside userTotalCoin; the bean does not combine the two.
     */
    private int userBookCoin;
    private int visable;

    public int getPriceCoin() {
        return priceCoin;
    }

    public void setPriceCoin(int priceCoin) {
        this.priceCoin = priceCoin;
    }

    public int getUserTotalCoin() {
        return userTotalCoin;
    }

    public void setUserTotalCoin(int userTotalCoin) {
        this.userTotalCoin = userTotalCoin;
    }

    public int getUserBookCoin() {
        return userBookCoin;
    }

    public void setUserBookCoin(int userBookCoin) {
        this.userBookCoin = userBookCoin;
    }

    public int getVisable() {
        return visable;
    }

    public void setVisable(int visable) {
        this.visable = visable;
    }
}
