// A small stand-in for the BannerSlider 1.x library (ss.com.bannerslider), not the real one.
package ss.com.bannerslider.banners;

/**
 * One picture of a BannerSlider.
 */
public abstract class Banner {
}
