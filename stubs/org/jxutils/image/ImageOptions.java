/* Stand-in for the relocated xUtils 3 image options (see org.jxutils.ImageManager): size, radius, scale type. */
package org.jxutils.image;

import android.widget.ImageView;

public class ImageOptions {

    public static final ImageOptions DEFAULT = new ImageOptions();

    public int width;
    public int height;
    public int radius;
    public ImageView.ScaleType scaleType;
    public boolean ignoreGif = true;

    public static class Builder {

        private final ImageOptions options = new ImageOptions();

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            options.scaleType = scaleType;
            return this;
        }

        public Builder setIgnoreGif(boolean ignoreGif) {
            options.ignoreGif = ignoreGif;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
