/*
 * Plain data holder for one ad, in the form the ad listeners receive it. Each private field has a
 * getter and a setter that store and return the value unchanged, with no check of range or format.
 * No field is derived from another, so a bean is only as complete as the code that filled it.
 * Strings stay null and ints stay 0 until they are set.
 */
package zsjh.advertising.system.model;

public class AdInfoBean {
    private String masterAppPackageName;//宿主App包名
    private int adId;
    /**
     * No bound is enforced, so zero and negative weights are stored as given.
     */
    private int weight;//权重
    private String adAppPackageName;
    private String downloadUrl;
    /**
     * An unset adType reads as 0, which is the first value the note lists, so a bean whose type
     * was never set looks like that first kind.
     */
    private int adType;//0/10 开屏, 1/11 Banner, 2/12 信息流, 3/13 书籍封面; 10以上打开网页, 其余下载App
    private String adPicName;
    private String adImgPath;
    private String adAppName;
    private String adAppLogo;
    private String adBrief;
    private String adSummary;
    /**
     * Width and height are both 0 until set, so any ratio taken from them needs a guard against
     * division by zero.
     */
    private int adImgWidth;
    private int adImgHeight;

    public String getMasterAppPackageName() {
        return masterAppPackageName;
    }

    public void setMasterAppPackageName(String masterAppPackageName) {
        this.masterAppPackageName = masterAppPackageName;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdPicName() {
        return adPicName;
    }

    public void setAdPicName(String adPicName) {
        this.adPicName = adPicName;
    }

    public String getAdImgPath() {
        return adImgPath;
    }

    public void setAdImgPath(String adImgPath) {
        this.adImgPath = adImgPath;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppLogo() {
        return adAppLogo;
    }

    public void setAdAppLogo(String adAppLogo) {
        this.adAppLogo = adAppLogo;
    }

    public String getAdBrief() {
        return adBrief;
    }

    public void setAdBrief(String adBrief) {
        this.adBrief = adBrief;
    }

    public String getAdSummary() {
        return adSummary;
    }

    public void setAdSummary(String adSummary) {
        this.adSummary = adSummary;
    }

    public int getAdImgWidth() {
        return adImgWidth;
    }

    public void setAdImgWidth(int adImgWidth) {
        this.adImgWidth = adImgWidth;
    }

    public int getAdImgHeight() {
        return adImgHeight;
    }

    public void setAdImgHeight(int adImgHeight) {
        this.adImgHeight = adImgHeight;
    }
}
