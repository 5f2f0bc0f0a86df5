/*
 * A popup page that lists every stored RecordBean in a horizontal RecyclerView. initData loads all
 * the rows through LiteDao into a new list. It then wraps the list in a RecordAdapter and attaches
 * both a layout manager and the adapter. The close button dismisses the popup.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.RecordAdapter;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.setting.BaseLayout;

import java.util.ArrayList;

public class SetRecordLayout extends BaseLayout {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_close)
    ImageButton ivClose;

    /**
     * Rebuilt on each initData call. The list shows storage as it was at opening time, and later
     * changes appear only after the next initData.
     */
    private ArrayList<RecordBean> mDatas;

    public SetRecordLayout(Context context) {
        super(context);
    }

    public SetRecordLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();

        // The loaded rows are added to this page's own list, which is then handed to the adapter.
        mDatas.addAll(LiteDao.getAll(RecordBean.class));

        RecordAdapter mAdapter = new RecordAdapter(this.mDatas);
        // Horizontal and not reversed, so the records run left to right in the order LiteDao
        // returned them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getResId() {
        return R.layout.setting_flyjilu;
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }
}
