/*
 * Replacement for XPopup (com.lxj.xpopup), which no registry here serves: a full-screen picture,
 * loaded through the caller's XPopupImageLoader; a tap closes it.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends CenterPopupView {
    private final Object mUrl;
    private final XPopupImageLoader mLoader;
    private ImageView mImageView;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        super(context);
        mUrl = url;
        mLoader = loader;
    }

    @Override
    protected void onCreate() {
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        centerPopupContainer.addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerPopupContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        centerPopupContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        mLoader.loadImage(0, mUrl, mImageView);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
