/*
 * Shows a centered XPopup dialog holding a four-column grid of eight image buttons, built once
 * onCreate runs. Each bound button is stored in a map keyed by the MoreType whose position equals
 * the item's adapter position, so callers can later select or restyle it through setUiSelected and
 * setUiStatus. A tap is routed by grid position to at most one registered listener, which receives
 * the tapped CustomButton, and the popup then dismisses itself.
 */
package com.valdelix.gpspro.more;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.utils.VUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 *<pre>
 *     desc   :更多 选择界面
 * </pre>
 */
public class MorePopupView extends CenterPopupView {


    private LinearLayout llMore;
    private RecyclerView rvMoreView;

    //更多  按钮icon
    private Integer[] array = {
            R.drawable.ic_more_rev,
            R.drawable.ic_more_3d,
            R.drawable.ic_more_point,
            R.drawable.ic_more_follow,
            R.drawable.ic_more_around,
            R.drawable.ic_more_ges,
            R.drawable.draw_unlock_selected,
            R.drawable.ic_more_rocker,
    };
    /**
     * The map stays null until onCreate runs, and getCustomButton treats that as no button yet.
     * The icon order in array fixes which MoreType and which listener each grid cell belongs to,
     * so reordering the icons changes both.
     */
    private HashMap<MoreType,CustomButton> mCustomButton=null;

    public MorePopupView(@NonNull Context context) {
        super(context);
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at two thirds of the screen width with integer division: a
        // 1080-pixel-wide screen gives 2160 / 3 = 720.
        return (getResources().getDisplayMetrics().widthPixels * 2) / 3;
    }

    @Override
    protected int getMaxHeight() {
        return (getResources().getDisplayMetrics().heightPixels * 2) / 3;
    }

    private void initView(){
        llMore = findViewById(R.id.ll_more);
        rvMoreView = findViewById(R.id.rv_more_view);
        llMore.setBackgroundResource(R.drawable.draw_unlock_bg);
        // Four columns, so the eight icons lay out as two rows.
        GridLayoutManager moreViewLayoutManager = new GridLayoutManager(getContext(),4);
        rvMoreView.setLayoutManager(moreViewLayoutManager);
        // The adapter shows the icons in array order, with position 0 first.
        List<Integer> morelist = Arrays.asList(array);

        MoreAdapter moreAdapter = new MoreAdapter(morelist);
        rvMoreView.setAdapter(moreAdapter);
        moreAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // The map is created after the adapter is attached, but RecyclerView binds items in a
        // later layout pass, so convert finds the map ready when it stores buttons.
        mCustomButton=new HashMap<>();
    }

    /**
     * Returns null before onCreate has created the map, and also for a MoreType whose grid item
     * has not been bound yet.
     */
    public CustomButton getCustomButton(MoreType moreType){
        if(mCustomButton==null){
            return null;
        }
        return mCustomButton.get(moreType);
    }

    public void setUiSelected(boolean flag,MoreType moreType){
        if(getCustomButton(moreType)==null){
            return;
        }
        Objects.requireNonNull(getCustomButton(moreType)).setSelected(flag);
    }

    public void setUiStatus(boolean flag,MoreType moreType){
        // Passes the looked-up button straight to VUtils.setStatus. That button is null when the
        // map or that entry does not exist yet.
        VUtils.setStatus(flag,getCustomButton(moreType));
    }

    private class MoreAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public MoreAdapter(@Nullable List<Integer> list) {
            super(R.layout.item_left_more,list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ((CustomButton) helper.getView(R.id.iv_left_more)).setImageResource(item);
            helper.addOnClickListener(R.id.iv_left_more);
            // Keys the button by the MoreType whose position equals the adapter position, so
            // position 3 is stored under FOLLOW. A later rebind of the same position replaces the
            // stored view.
            mCustomButton.put(getMoreType(helper.getAdapterPosition()),helper.getView(R.id.iv_left_more));
        }
    }

    /**
     * Returns null for any index outside 0 to 7, the positions MoreType defines.
     */
    protected MoreType getMoreType(int index) {
        return MoreType.getType(index);
    }


    /**
     * Dispatches by grid position in MoreType order: 0 goes to the rev listener, 1 to the 3D
     * listener, and so on through 7 to the rocker listener. A missing listener or an unknown
     * position does nothing except close the popup.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            switch (position){
                case 0:
                    if(revListener != null){
                        revListener.onRev((CustomButton) view);
                    }
                    break;
                case 1:
                    if(dListener != null){
                        dListener.on3D((CustomButton) view);
                    }
                    break;
                case 2:
                    if(pointListener != null){
                        pointListener.onPoint((CustomButton) view);
                    }
                    break;
                case 3:
                    if(followListener != null){
                        followListener.onFollow((CustomButton) view);
                    }
                    break;
                case 4:
                    if(aroundListener != null){
                        aroundListener.onAround((CustomButton) view);
                    }
                    break;
                case 5:
                    if(gesListener != null){
                        gesListener.onGes((CustomButton) view);
                    }
                    break;
                case 6:
                    if(unlockListener != null){
                        unlockListener.onUnlock((CustomButton) view);
                    }
                    break;
                case 7:
                    if(rockerListener != null){
                        rockerListener.onRocker((CustomButton) view);
                    }
                    break;
                default:
                    break;

            }

            // Runs after every tap, so the popup closes even when no listener is registered for
            // that button.
            dismiss();

        }
    };

    /**
     * Each listener is optional. Only the one matching the tapped position is called, and it
     * receives the tapped button so the caller can restyle it.
     */
    private onRevListener revListener;

    public void setRevListener(onRevListener revListener){
        this.revListener = revListener;
    }

    public interface onRevListener{
        void onRev(CustomButton ctb);
    }

    private on3DListener dListener;

    public void set3dListener(on3DListener dListener){
        this.dListener = dListener;
    }

    public interface on3DListener{
        void on3D(CustomButton ctb);
    }

    private onPointListener pointListener;

    public void setPointListener(onPointListener pointListener){
        this.pointListener = pointListener;
    }

    public interface onPointListener{
        void onPoint(CustomButton ctb);
    }


    private onFollowListener followListener;

    public void setFollowListener(onFollowListener followListener) {
        this.followListener = followListener;
    }

    public interface onFollowListener{
        void onFollow(CustomButton ctb);
    }

    private onAroundListener aroundListener;

    public void setAroundListener(onAroundListener aroundListener) {
        this.aroundListener = aroundListener;
    }

    public interface onAroundListener{
        void onAround(CustomButton ctb);
    }

    private onGesListener gesListener;
    public void setGesListener(onGesListener gesListener) {
        this.gesListener = gesListener;
    }

    public interface onGesListener{
        void onGes(CustomButton ctb);
    }

    private onUnlockListener unlockListener;

    public void setUnlockListener(onUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public interface onUnlockListener{
        void onUnlock(CustomButton ctb);
    }

    private onRockerListener  rockerListener;

    public void setRockerListener(onRockerListener rockerListener) {
        this.rockerListener = rockerListener;
    }

    public interface onRockerListener{
        void onRocker(CustomButton ctb);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_right_more_layout;
    }
}
