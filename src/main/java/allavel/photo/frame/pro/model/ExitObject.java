/*
 * A mutable holder, filled through its setters, for the exit-ad flag, the cover image url and the
 * package name.
 */
package allavel.photo.frame.pro.model;

/**
 * The exit-ad settings. Active (the initial state) means no exit ad is shown.
 */
public class ExitObject {
    private boolean actived = true;
    /**
     * The image url that showPomCoongAds displays as the ad's cover.
     */
    private String adsCoverUrl;
    /**
     * The package whose store page opens when the cover is tapped.
     */
    private String adsPackage;

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public String getAdsCoverUrl() {
        return adsCoverUrl;
    }

    public void setAdsCoverUrl(String adsCoverUrl) {
        this.adsCoverUrl = adsCoverUrl;
    }

    public String getAdsPackage() {
        return adsPackage;
    }

    public void setAdsPackage(String adsPackage) {
        this.adsPackage = adsPackage;
    }
}
