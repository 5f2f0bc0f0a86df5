/*
 * Lists the MP4 files of MyApplication.SAVE_PATH in a five-column grid with a full-width header
 * for each day, and lets the user play, select, share or delete them. loadFile scans the folder on
 * a worker thread and hands the new list to myHandler, which replaces mDatas and passes it to the
 * adapter. sendMessage sends the current list down the same path to redraw after a selection or
 * deletion. A long press enters edit mode and shows PhotoEditDialog, whose callbacks act on the
 * adapter's selection; hiding the page dismisses the dialog and resets the selection.
 */
package com.valdelix.gpspro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.VideoAdapter;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.VideoBean;
import com.valdelix.gpspro.utils.ShareUtils;
import com.valdelix.gpspro.utils.ToastUtils;
import com.valdelix.gpspro.view.DefaultRecyItemAnimator;
import com.valdelix.gpspro.view.RefreshLayout;
import com.valdelix.gpspro.view.dialog.PhotoEditDialog;

import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Videos from MyApplication.SAVE_PATH, newest first and grouped by day, as PhotoFragment does for
 * images. A tap plays the video in the phone's player.
 */
public class VideoFragment extends BaseFragment {
    /**
     * Marks both a finished scan and a plain redraw; handleMessage ignores any other what value.
     */
    private static final int LOAD_DATA_COMPLETE = 2020;
    private RecyclerView contentRv;
    private RefreshLayout refreshLayout;
    private VideoAdapter mAdapter;
    /**
     * The rows the adapter shows; each message myHandler handles replaces it, so getSpanSize and
     * the click listeners read the list the adapter was last given.
     */
    private List<VideoBean> mDatas = new ArrayList<>();
    /**
     * Its getDialog() being null is taken to mean the dialog is not showing.
     */
    private PhotoEditDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        contentRv = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        return view;
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        contentRv.setItemAnimator(new DefaultRecyItemAnimator());
        contentRv.setLayoutManager(gridLayoutManager);
        mAdapter = new VideoAdapter(mDatas);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Video rows take one of the five spans; any other type, the day header, takes all
                // five, so each day starts on a new row.
                return (mDatas.get(position).getType() == 1) ? 1 : 5;
            }
        });
        contentRv.setAdapter(mAdapter);
        mDialog = new PhotoEditDialog();
        mDialog.setCallBack(onCallBack);
        refreshLayout.setRefreshCallBack(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFile();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoBean bean = mDatas.get(position);
                // Only a tap on the thumbnail outside edit mode plays the video; a tap on any
                // other child, or any tap in edit mode, toggles the row's selection instead.
                if (view.getId() == R.id.iv_item_video && !bean.isEdit()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file is passed as a FileProvider content URI with a read grant added
                    // below, so the receiving player may open it.
                    intent.setDataAndType(ShareUtils.getUri(getContext(), bean.getFile()), "video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    bean.setSelected(!bean.isSelected());
                    sendMessage();
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on any row puts every row, headers included, into edit mode.
                for (VideoBean bean : mDatas) {
                    bean.setEdit(true);
                }
                // Repeated long presses show the dialog once, since getDialog() is non-null while
                // it is shown.
                if (null == mDialog.getDialog()) {
                    mDialog.show(getChildFragmentManager(), "edit");
                }
                sendMessage();
                return true;
            }
        });
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        // Leaving the page ends editing: the dialog is dismissed if showing, the adapter's
        // selection is reset and the list redrawn.
        if (!isVisible) {
            if (null != mDialog.getDialog()) {
                mDialog.dismiss();
            }
            mAdapter.onSelectedReset();
            sendMessage();
        }
    }

    private final PhotoEditDialog.onCallBack onCallBack = new PhotoEditDialog.onCallBack() {
        @Override
        public void onDelete() {
            List<VideoBean> selected = mAdapter.getSelectedDatas();
            // The toast does not return early; with nothing selected the loop below simply runs
            // zero times.
            if (selected.isEmpty()) {
                ToastUtils.showShort("请选择要删除的视频");
            }
            for (VideoBean bean : selected) {
                // A row leaves mDatas only when its file was deleted, so rows whose delete failed
                // stay on screen.
                if (bean.getFile().delete()) {
                    mDatas.remove(bean);
                }
            }
            sendMessage();
        }

        @Override
        public void onShare() {
            if (mAdapter.getFiles().isEmpty()) {
                ToastUtils.showShort("请选择视频");
            } else {
                ShareUtils.shareMultipleImage(getActivity(), mAdapter.getFiles());
            }
        }

        @Override
        public void onCancel() {
            mAdapter.onSelectedReset();
            sendMessage();
        }
    };

    private void sendMessage() {
        // Posts the current list rather than a new one, so handleMessage stops the spinner and
        // hands the same rows back to the adapter to redraw selection and edit state.
        myHandler.obtainMessage(LOAD_DATA_COMPLETE, mDatas).sendToTarget();
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * fragment; the worker thread of loadFile reaches the views only through it.
     */
    private final Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // refreshLayout is null until onCreateView runs, so a message arriving before that is
            // dropped.
            if (msg.what == LOAD_DATA_COMPLETE && refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                mDatas = (List<VideoBean>) msg.obj;
                mAdapter.setNewData(mDatas);
            }
            return true;
        }
    });

    private void loadFile() {
        new Thread() {
            @Override
            public void run() {
                List<VideoBean> datas = new ArrayList<>();
                String lastDay = "";
                File[] files = new File(String.valueOf(MyApplication.SAVE_PATH)).listFiles();
                if (!ObjectUtils.isEmpty(files)) {
                    // Newest first: the comparator orders by lastModified ascending and
                    // reverseOrder flips it, so the videos of one day sit together and the newest
                    // day comes first.
                    Arrays.sort(files, Collections.reverseOrder(new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return Long.compare(a.lastModified(), b.lastModified());
                        }
                    }));
                    for (File file : files) {
                        // Directories and files whose name does not end in .mp4, in any letter
                        // case, are skipped.
                        if (file.isDirectory() || !file.getName().toLowerCase().endsWith(".mp4")) continue;
                        // Zero-length files are deleted from disk and not listed.
                        if (file.length() == 0) {
                            file.delete();
                            continue;
                        }
                        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(file.lastModified()));
                        // A header is added whenever the day differs from the previous video's:
                        // two videos of one day and one of the day before give header, video,
                        // video, header, video.
                        if (!lastDay.equals(day)) {
                            VideoBean header = new VideoBean();
                            header.setType(2);
                            header.setTime(day);
                            datas.add(header);
                            lastDay = day;
                        }
                        VideoBean bean = new VideoBean();
                        bean.setType(1);
                        bean.setTime(day);
                        bean.setFile(file);
                        bean.setName(file.getName());
                        bean.setPath(file.getPath());
                        bean.setDuration(getDuration(file));
                        datas.add(bean);
                    }
                }
                // Sent even when no file was found, so an empty list still replaces the old rows
                // and the spinner stops.
                myHandler.obtainMessage(LOAD_DATA_COMPLETE, datas).sendToTarget();
            }
        }.start();
    }

    /**
     * The video's length as m:ss, read from its MP4 header.
     */
    static String getDuration(File file) {
        try {
            MovieBox movie = MP4Util.parseMovie(file);
            // The duration is counted in timescale units: 95000 at timescale 1000 is 95 s, printed
            // 1:35; Math.max keeps a zero timescale from dividing by zero.
            long seconds = movie.getDuration() / Math.max(1, movie.getTimescale());
            return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
        } catch (IOException | RuntimeException e) {
            return "0:00";
        }
    }
}
