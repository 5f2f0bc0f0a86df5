/*
 * Maps a FilterType to Android resource ids, each through its own switch: a colour, a display-name
 * string and a thumbnail drawable. Every method first assigns the resource used for NONE, so a
 * filter with no case keeps that default. FilterType2Color has no SKETCH case, so SKETCH gets the
 * same grey as NONE. The results are resource ids, not colour values or text, and must be resolved
 * through Resources. A null filterType makes each switch throw a NullPointerException.
 */
package com.valdelix.gpspro.helper;

import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.gpspro.R;

public class FilterTypeHelper {
    /**
     * Several filters share a colour: NOSTALGIA and ANTIQUE both map to green dark, and LATTE and
     * CALM both map to brown.
     */
    public static int FilterType2Color(FilterType filterType) {
        // This default covers NONE and any value without a case below, including SKETCH.
        int color = R.color.filter_color_grey_light;

        switch (filterType) {
            case NONE:
                color = R.color.filter_color_grey_light;
                break;
            case COOL:
                color = R.color.filter_color_blue_dark;
                break;
            case EVERGREEN:
                color = R.color.filter_color_blue_dark_dark;
                break;
            case FAIRYTALE:
                color = R.color.filter_color_blue;
                break;
            case SUNSET:
                color = R.color.filter_color_brown_light;
                break;
            case NOSTALGIA:
                color = R.color.filter_color_green_dark;
                break;
            case LATTE:
                color = R.color.filter_color_brown;
                break;
            case ROMANCE:
                color = R.color.filter_color_pink;
                break;
            case ANTIQUE:
                color = R.color.filter_color_green_dark;
                break;
            case CALM:
                color = R.color.filter_color_brown;
                break;
        }

        return color;
    }

    /**
     * Returns a string resource id and has a case for each of the eleven filters in its switch.
     * Any value without a case falls back to the NONE name.
     */
    public static int FilterType2Name(FilterType filterType) {
        int filterName = R.string.filter_none;

        switch (filterType) {
            case NONE:
                filterName = R.string.filter_none;
                break;
            case ANTIQUE:
                filterName = R.string.filter_antique;
                break;
            case CALM:
                filterName = R.string.filter_calm;
                break;
            case COOL:
                filterName = R.string.filter_cool;
                break;
            case EVERGREEN:
                filterName = R.string.filter_evergreen;
                break;
            case FAIRYTALE:
                filterName = R.string.filter_fairytale;
                break;
            case LATTE:
                filterName = R.string.filter_latte;
                break;
            case NOSTALGIA:
                filterName = R.string.filter_nostalgia;
                break;
            case ROMANCE:
                filterName = R.string.filter_romance;
                break;
            case SUNSET:
                filterName = R.string.filter_sunset;
                break;
            case SKETCH:
                filterName = R.string.filter_sketch;
                break;

        }

        return filterName;
    }

    /**
     * Returns a drawable resource id for the filter's preview image and covers the same eleven
     * filters as FilterType2Name.
     */
    public static int FilterType2Thumb(FilterType filterType) {
        // The original, unfiltered thumbnail is also the result for any value without a case.
        int thumb = R.drawable.filter_thumb_original;

        switch (filterType) {
            case NONE:
                thumb = R.drawable.filter_thumb_original;
                break;
            case SUNSET:
                thumb = R.drawable.filter_thumb_sunset;
                break;
            case COOL:
                thumb = R.drawable.filter_thumb_cool;
                break;
            case EVERGREEN:
                thumb = R.drawable.filter_thumb_evergreen;
                break;
            case FAIRYTALE:
                thumb = R.drawable.filter_thumb_fairytale;
                break;
            case ROMANCE:
                thumb = R.drawable.filter_thumb_romance;
                break;
            case NOSTALGIA:
                thumb = R.drawable.filter_thumb_nostalgia;
                break;
            case LATTE:
                thumb = R.drawable.filter_thumb_latte;
                break;
            case ANTIQUE:
                thumb = R.drawable.filter_thumb_antique;
                break;
            case CALM:
                thumb = R.drawable.filter_thumb_calm;
                break;
            case SKETCH:
                thumb = R.drawable.filter_thumb_sketch;
                break;
        }

        return thumb;
    }

}
