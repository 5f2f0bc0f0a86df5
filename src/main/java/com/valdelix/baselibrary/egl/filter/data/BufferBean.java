/*
 * Holds the three planes of one frame; RecordManager reads them with array(), so each buffer
 * handed to it must be array-backed.
 */
package com.valdelix.baselibrary.egl.filter.data;

import java.nio.ByteBuffer;

/**
 * The Y, U and V planes of one YUV420P frame.
 */
public class BufferBean {
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;

    public ByteBuffer getY() {
        return y;
    }

    public void setY(ByteBuffer y) {
        this.y = y;
    }

    public ByteBuffer getU() {
        return u;
    }

    public void setU(ByteBuffer u) {
        this.u = u;
    }

    public ByteBuffer getV() {
        return v;
    }

    public void setV(ByteBuffer v) {
        this.v = v;
    }
}
