/*
 * Pairs an int res value with a selected flag; both are set and read with no further logic.
 */
package com.valdelix.gpspro.setting;

/**
 * A row of the settings icon list.
 */
public class SettingBean {
    private int res;
    private boolean selected;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
