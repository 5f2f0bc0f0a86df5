package com.valdelix.baselibrary.egl.filter.type;

/**
 * The picture filters; SOURCE and NONE leave the picture as it is.
 */
public enum FilterType {
    SOURCE, NONE, FAIRYTALE, SUNSET, ROMANCE, ANTIQUE, NOSTALGIA, CALM, LATTE, COOL, EVERGREEN, SKETCH
}
