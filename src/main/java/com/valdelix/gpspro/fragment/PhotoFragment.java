/*
 * Lists saved images in a five-column grid under date headers and lets the user select, delete and
 * share them. loadFile scans the save folder on a new thread, sorts the files newest first and
 * builds header and image entries. It hands the list to myHandler, which on the main thread swaps
 * it into mDatas and the adapter. Every other change, from a tap, long press, dialog callback or
 * the page being hidden, edits mDatas in place and reposts it through sendMessage. A long press
 * puts all entries into edit mode and shows PhotoEditDialog, whose callbacks act on the adapter's
 * selection.
 */
package com.valdelix.gpspro.fragment;

import android.content.Context;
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.PhotoAdapter;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.AlbumBean;
import com.valdelix.gpspro.utils.ShareUtils;
import com.valdelix.gpspro.utils.ToastUtils;
import com.valdelix.gpspro.view.DefaultRecyItemAnimator;
import com.valdelix.gpspro.view.RefreshLayout;
import com.valdelix.gpspro.view.dialog.PhotoEditDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoFragment extends BaseFragment {
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    private Unbinder unbinder;
    private PhotoAdapter mAdapter;
    /**
     * Null until the first list arrives through myHandler; after that it is the list passed to the
     * adapter.
     */
    private List<AlbumBean> mDatas;
    /**
     * Date of the last header added during a scan; a new header starts when a file's date differs
     * from it.
     */
    private String mTime = "";
    private PhotoEditDialog mDialog;
    /**
     * One message code carries both freshly loaded lists and in-place updates.
     */
    private static final int LOAD_DATA_COMPLETE = 2019;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        contentRv.setItemAnimator(new DefaultRecyItemAnimator());
        contentRv.setLayoutManager(gridLayoutManager);
        mAdapter = new PhotoAdapter(mDatas);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Type 1 is an image and takes one of the five columns. Any other type, such as
                // the type 2 date header, spans the whole row, so a header followed by 7 images
                // shows the header, then a row of 5, then a row of 2.
                return (mDatas.get(position).getType() == 1) ? 1 : 5;
            }
        });
        contentRv.setAdapter(mAdapter);
        // The dialog and adapter are created before setListener, which attaches callbacks to both.
        mDialog = new PhotoEditDialog();
        setListener();
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        // On hiding, the dialog is dismissed only if it has one, the selection is cleared, and the
        // list is reposted so the grid redraws.
        if (!isVisible) {
            if (null != mDialog.getDialog()) {
                mDialog.dismiss();
            }
            mAdapter.onSelectedReset();
            sendMessage();
        }
    }

    private void setListener() {
        refreshLayout.setRefreshCallBack(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFile();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_selected: {
                        onEditSelected(position);
                        break;
                    }
                    case R.id.iv_item_photo: {
                        // Outside edit mode a tap opens a full-screen viewer on the file path; in
                        // edit mode it toggles selection, like the checkbox does.
                        if (!mDatas.get(position).isEdit()) {
                            new XPopup.Builder(getContext())
                                    .asImageViewer((ImageView) view, mDatas.get(position).getPath(), false, -1, -1, -1, false, new ImageLoader())
                                    .show();
                        } else {
                            onEditSelected(position);
                        }
                        break;
                    }
                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit mode is set on every entry, headers included.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setEdit(true);
                }
                // The dialog is shown only when none is up, so repeated long presses do not stack
                // dialogs.
                if (null == mDialog.getDialog()) {
                    mDialog.show(getChildFragmentManager(), "edit");
                }
                sendMessage();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        mDialog.setCallBack(onCallBack);
        refreshLayout.setRefreshing(true);
    }

    private void onEditSelected(int position) {
        if (mDatas.get(position).isSelected()) {
            mDatas.get(position).setSelected(false);
        } else {
            mDatas.get(position).setSelected(true);
        }
        sendMessage();
    }

    PhotoEditDialog.onCallBack onCallBack = new PhotoEditDialog.onCallBack() {
        @Override
        public void onDelete() {
            // Missing files get a toast and stay in the list; the rest are deleted from disk and
            // removed from mDatas.
            List<AlbumBean> mSelectedList = mAdapter.getSelectedDatas();
            if (mSelectedList.isEmpty()) {
                ToastUtils.showShort("请选择要删除的图片");
            } else {
                for (AlbumBean bean : mSelectedList) {
                    if (!bean.getFile().exists()) {
                        ToastUtils.showShort("删除失败，文件不存在！");
                        continue;
                    }
                    bean.getFile().delete();
                    mDatas.remove(bean);
                }
            }
            // Reposted in every case, so the grid matches mDatas after a deletion.
            sendMessage();
        }

        @Override
        public void onShare() {
            // Sharing starts only when the adapter returns at least one file.
            if (mAdapter.getFiles().isEmpty()) {
                ToastUtils.showShort("请选择图片");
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
        // Updates are posted rather than applied directly, so the adapter, like loadFile's list,
        // is only changed on the main thread.
        Message msg = new Message();
        msg.what = LOAD_DATA_COMPLETE;
        msg.obj = mDatas;
        myHandler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_COMPLETE: {
                    // If the view is not bound, the same list is retried 200 ms later until
                    // refreshLayout exists, as long as the fragment is still added.
                    if (null == refreshLayout) {
                        if (isAdded()) {
                            Message retry = new Message();
                            retry.what = LOAD_DATA_COMPLETE;
                            retry.obj = msg.obj;
                            myHandler.sendMessageDelayed(retry, 200);
                        }
                    } else {
                        refreshLayout.setRefreshing(false);
                        // The cast holds because this code is only ever posted with a
                        // List<AlbumBean>, from sendMessage, from loadFile or from the retry
                        // above.
                        mDatas = (List<AlbumBean>) msg.obj;
                        mAdapter.setNewData(mDatas);
                    }
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method
            // does nothing here.
            return false;
        }

    });

    private void loadFile() {
        // Each refresh starts its own thread, which keeps the file scan off the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Builds a fresh list, handed to the main thread when done. Clearing mTime makes
                // sure the first image always gets a date header.
                List<AlbumBean> datas = new ArrayList<>();
                mTime = "";
                File[] files = new File(MyApplication.SAVE_PATH).listFiles();
                if (!ObjectUtils.isEmpty(files)) {
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File file, File t1) {
                            // Compares signs instead of casting the long difference to int, which
                            // could overflow. Example: times of 2000 and 1000 give a diff of 1000
                            // and a result of -1, which places the newer file first.
                            long diff = file.lastModified() - t1.lastModified();
                            if (diff > 0) {
                                return -1;
                            } else if (diff == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    for (File file : files) {
                        if (!file.isDirectory()) {
                            // The name is trimmed and lower-cased, so a name such as "IMG.JPG"
                            // still matches.
                            String file_name = file.getName().trim().toLowerCase();
                            /***支持文件类型**/
                            if (file_name.endsWith(".jpg")
                                    || file_name.endsWith(".png")
                                    || file_name.endsWith(".bmp")) {
                                // Empty files are deleted from disk and left out of the list.
                                if (file.length() > 0) {
                                    AlbumBean mAlbumBean = new AlbumBean();
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    Date date = new Date(file.lastModified());
                                    String time_year = simpleDateFormat.format(date);
                                    System.out.println("文件文件创建时间" + time_year);
                                    System.out.println("文件大小:" + FileUtils.getFileSize(file.length()));
                                    // Files arrive newest first, so files from the same day sit
                                    // next to each other. Days A, A, B yield header A, two images,
                                    // header B, then one image.
                                    if (!mTime.equals(time_year)) {
                                        AlbumBean type = new AlbumBean();
                                        type.setType(2);
                                        type.setTime(time_year);
                                        mTime = time_year;
                                        datas.add(type);
                                    }
                                    mAlbumBean.setType(1);
                                    mAlbumBean.setTime(time_year);
                                    mAlbumBean.setFile(file);
                                    mAlbumBean.setSize(FileUtils.getFileSize(file.length()));
                                    mAlbumBean.setName(file.getName());
                                    mAlbumBean.setPath(file.getPath());
                                    mAlbumBean.setEdit(false);
                                    mAlbumBean.setSelected(false);
                                    datas.add(mAlbumBean);
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
                // An empty list is still sent, so the refresh indicator stops and the grid clears
                // when no images are found.
                myHandler.obtainMessage(LOAD_DATA_COMPLETE, datas).sendToTarget();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which makes myHandler defer list updates.
        unbinder.unbind();
    }

    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // SIZE_ORIGINAL loads the image at full resolution for the viewer.
            Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // Blocks until Glide has the file; any failure prints the stack trace and returns
                // null.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
