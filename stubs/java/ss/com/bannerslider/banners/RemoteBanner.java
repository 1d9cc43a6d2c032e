// A small stand-in for the BannerSlider 1.x library (ss.com.bannerslider), not the real one.
package ss.com.bannerslider.banners;

/**
 * A banner picture loaded from a URL.
 */
public class RemoteBanner extends Banner {

    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
