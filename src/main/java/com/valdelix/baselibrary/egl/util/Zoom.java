package com.valdelix.baselibrary.egl.util;

/**
 * Direction of a zoom step.
 */
public enum Zoom {
    IN, OUT
}
