/*
 * Replacement for XPopup (com.lxj.xpopup), which no registry here serves: how the image viewer
 * loads its picture.
 */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
