/*
 * Shows a video grid that mixes video cells (type 1) and time header rows (type 2). The layout is
 * chosen from each VideoBean's item type. Video cells load a Glide frame from the file, show the
 * duration text, and register child taps on the thumbnail and selection mark. The mark appears
 * only in edit mode. Helper methods walk all of mData to collect selected beans or files and to
 * clear selection.
 */
package com.valdelix.gpspro.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder> {
    public VideoAdapter(List<VideoBean> data) {
        super(data);
        // These codes must equal the item types VideoBean reports; any other code has no
        // registered layout.
        addItemType(1, R.layout.item_video);
        addItemType(2, R.layout.item_text_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        switch (helper.getItemViewType()) {

            case 1:
                ImageView video = helper.getView(R.id.iv_item_video);
                ImageView selected = helper.getView(R.id.iv_selected);
                Glide.with(mContext).load(item.getFile())
                        .into(video);
                // Lets the library forward thumbnail and mark taps, and thumbnail long presses, to
                // the adapter's child click listeners.
                helper.addOnClickListener(R.id.iv_item_video);
                helper.addOnClickListener(R.id.iv_selected);
                helper.addOnLongClickListener(R.id.iv_item_video);
                // The duration is shown exactly as the bean's string.
                helper.setText(R.id.tv_duration, item.getDuration());
                // The mark mirrors the bean's selected flag and is visible only while the bean is
                // in edit mode.
                selected.setSelected(item.isSelected());
                selected.setVisibility(item.isEdit() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                // Header rows show only the time text.
                helper.setText(R.id.tv_time, item.getTime());
                break;

        }
    }

    /**
     * Collects the selected beans in list order. The result is empty when nothing is selected.
     */
    public List<VideoBean> getSelectedDatas(){
        List<VideoBean> list=new ArrayList<>();
        for(VideoBean bean:mData){
            if(bean.isSelected()){
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Filters like getSelectedDatas but returns the files, for example to act on the chosen videos
     * as a batch.
     */
    public List<File> getFiles(){
        List<File> files=new ArrayList<>();
        for(int i=0;i<mData.size();i++){
            if(mData.get(i).isSelected())
                files.add(mData.get(i).getFile());
        }
        return files;
    }

    /**
     * Resets selection and edit mode on every bean. The grid shows the change only after the
     * caller notifies the adapter.
     */
    public void onSelectedReset(){
        for(int i=0;i<mData.size();i++){
            mData.get(i).setSelected(false);
            mData.get(i).setEdit(false);
        }
    }
}
