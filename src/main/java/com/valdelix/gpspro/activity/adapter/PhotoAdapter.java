/*
 * Shows an album grid that mixes photo cells (type 1) and time header rows (type 2). The library
 * picks the layout from each AlbumBean's item type. Photo cells load their file with Glide and
 * register child clicks on the photo and its selection mark. In edit mode they show the mark
 * according to the bean's selected flag. The helpers below scan all of mData to collect or clear
 * selection.
 */
package com.valdelix.gpspro.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.AlbumBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseMultiItemQuickAdapter<AlbumBean, BaseViewHolder> {
    public PhotoAdapter(List<AlbumBean> data) {
        super(data);
        // These type codes must match what AlbumBean reports as its item type; a bean with another
        // code has no layout registered here.
        addItemType(1, R.layout.item_photo);
        addItemType(2, R.layout.item_text_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                ImageView photo = helper.getView(R.id.iv_item_photo);
                ImageView selected = helper.getView(R.id.iv_selected);
                Glide.with(mContext).load(item.getFile())
                        .into(photo);
                // Registering the child ids makes the library forward taps on the photo and on the
                // mark, and long presses on the photo, to the adapter's child listeners.
                helper.addOnClickListener(R.id.iv_item_photo);
                helper.addOnClickListener(R.id.iv_selected);
                helper.addOnLongClickListener(R.id.iv_item_photo);
                // The mark's selected state mirrors the bean, and the mark is shown only while the
                // bean is in edit mode.
                selected.setSelected(item.isSelected());
                selected.setVisibility(item.isEdit() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                // Header rows show only the bean's time text.
                helper.setText(R.id.tv_time, item.getTime());
                break;
        }
    }

    /**
     * Returns the selected beans in list order. The result is an empty list when nothing is
     * selected.
     */
    public List<AlbumBean> getSelectedDatas() {
        List<AlbumBean> list = new ArrayList<>();
        for (AlbumBean bean : mData) {
            if (bean.isSelected()) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Same selection filter as getSelectedDatas, but collects each selected bean's File, for
     * example for a bulk action on the chosen photos.
     */
    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected())
                files.add(mData.get(i).getFile());
        }
        return files;
    }

    /**
     * Clears both flags on every bean, headers included. Rows redraw only once the caller notifies
     * the adapter.
     */
    public void onSelectedReset() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
            mData.get(i).setEdit(false);
        }
    }
}
