// A small stand-in for the BannerSlider 1.x library (ss.com.bannerslider), not the real one.
// It shows the banners side by side instead of sliding between them.
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;

/**
 * Shows one picture per banner in a row of equal widths.
 */
public class BannerSlider extends LinearLayout {

    public BannerSlider(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the pictures shown. RemoteBanner URLs are loaded with Glide.
     */
    public void setBanners(List<Banner> banners) {
        removeAllViews();
        if (banners == null) {
            return;
        }
        for (Banner banner : banners) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (banner instanceof RemoteBanner) {
                Glide.with(getContext()).load(((RemoteBanner) banner).getUrl()).into(imageView);
            }
        }
    }
}
