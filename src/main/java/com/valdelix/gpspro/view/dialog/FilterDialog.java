/*
 * A bottom panel, built as a FrameLayout, that lists image filters in a horizontal RecyclerView
 * and reports which one the user picks. Each FilterBean pairs a FilterType from the fixed types
 * array with a selection flag, and exactly one bean is selected at a time, the first one at the
 * start. An item click moves that flag, refreshes the affected rows and passes the new type to the
 * listener. show and dismiss slide the panel 120 dp along Y and toggle its visibility, while the
 * close icon only tells the listener and leaves hiding to the caller.
 */
package com.valdelix.gpspro.view.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.helper.FilterTypeHelper;
import com.valdelix.gpspro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends FrameLayout {

    private RecyclerView mRcView;
    private FilterAdapter mFilterAdapter;
    private List<FilterBean> mBeans;
    private ImageView mIvClose;
    private onFilterChangeListener onFilterChangeListener;
    /**
     * This order is the order of the rows and of bean positions; index 0, SOURCE, is the default
     * that init and reset select.
     */
    private final FilterType[] types = new FilterType[]{
            FilterType.SOURCE,
            FilterType.FAIRYTALE,
            FilterType.SUNSET,
            FilterType.ROMANCE,
            FilterType.ANTIQUE,
            FilterType.NOSTALGIA,
            FilterType.CALM,
            FilterType.LATTE,
            FilterType.COOL,
            FilterType.EVERGREEN,
            FilterType.SKETCH
    };

    /**
     * Length in milliseconds of both the show slide and the dismiss slide.
     */
    private long mDuration = 200;
    /**
     * Holds the latest dismiss animator so show can cancel it; it is not cleared after the slide
     * ends.
     */
    private ObjectAnimator mDismissAnimator;

    public FilterDialog(@NonNull Context context) {
        this(context, null);
    }

    public FilterDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_filter_layout, this, true);
        mRcView = findViewById(R.id.filter_recycler_view);
        mIvClose = findViewById(R.id.filter_close);
        // Horizontal and not reversed, so the types run left to right in array order.
        mRcView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBeans = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            FilterBean bean = new FilterBean();
            bean.type = types[i];
            // Only the first bean starts selected, so the unfiltered SOURCE type is the initial
            // choice.
            bean.isSelected = i == 0;
            mBeans.add(bean);
        }
        mFilterAdapter = new FilterAdapter(mBeans);
        mRcView.setHasFixedSize(true);
        mRcView.setAdapter(mFilterAdapter);

        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the close tap does nothing; the panel itself is never hidden
                // here.
                if (onFilterChangeListener == null) {
                    return;
                }
                onFilterChangeListener.onClose();
            }
        });

        mFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every selected row is cleared and refreshed, so tapping the row that is already
                // selected clears it, sets it again and still reports its type.
                for (int i = 0; i < mBeans.size(); i++) {
                    if (mBeans.get(i).isSelected) {
                        mBeans.get(i).isSelected = false;
                        mFilterAdapter.notifyItemChanged(i);
                    }
                }
                // For example, with SOURCE selected and position 3 tapped, row 0 is cleared, row 3
                // (ROMANCE) is set, and onFilterChanged receives ROMANCE.
                mBeans.get(position).isSelected = true;
                mFilterAdapter.notifyItemChanged(position);
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(mBeans.get(position).type);
                }
            }
        });
    }

    public void setOnFilterChangeListener(onFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public void show() {
        // A dismiss slide still running is cancelled, which hides the panel so it slides up again.
        if (mDismissAnimator != null) mDismissAnimator.cancel();
        // VISIBLE means the panel is shown or already sliding in, so no second slide is started.
        if (getVisibility() == VISIBLE) {
            return;
        }
        // Starts 120 dp, converted to pixels, below the resting place and moves up to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", ScreenUtils.dp2px(getContext(), 120), 0f);
        objectAnimator.setDuration(mDuration);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes only when the slide begins, so the panel stays hidden until
                // the animator actually starts.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    public void dismiss() {
        // INVISIBLE and GONE both count as hidden, so a hidden panel is not animated out again.
        if (getVisibility() == INVISIBLE || getVisibility() == GONE) {
            return;
        }
        // The reverse of the show slide: from the resting place down by 120 dp.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, ScreenUtils.dp2px(getContext(), 120));
        mDismissAnimator = objectAnimator;
        objectAnimator.setDuration(mDuration);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only after the slide ends, so the panel stays visible while it moves out.
                setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Hiding on cancel too leaves the panel in the same state as a finished dismiss.
                setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    /**
     * Moves the selection back to the first filter and refreshes the changed rows, but does not
     * call the listener, so the caller has to apply SOURCE itself if needed.
     */
    public void reset() {

        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).isSelected) {
                mBeans.get(i).isSelected = false;
                mFilterAdapter.notifyItemChanged(i);
            }
        }
        mBeans.get(0).isSelected = true;
        mFilterAdapter.notifyItemChanged(0);
    }

    /**
     * Binds each FilterBean to one item_filter row, taking the thumbnail, name and colour from
     * FilterTypeHelper for its type.
     */
    private class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

        public FilterAdapter(@Nullable List<FilterBean> data) {
            super(R.layout.item_filter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean item) {
            FilterType type = item.type;
            ImageView mIvThumb = helper.getView(R.id.filter_thumb_image);
            TextView mTvThumbName = helper.getView(R.id.filter_thumb_name);
            FrameLayout mFlSelected = helper.getView(R.id.filter_thumb_selected);
            View mViewSelected = helper.getView(R.id.filter_thumb_selected_bg);
            mIvThumb.setImageResource(FilterTypeHelper.FilterType2Thumb(type));
            mTvThumbName.setText(FilterTypeHelper.FilterType2Name(type));
            // The same colour for each type fills the name strip and, at 70% alpha, the overlay of
            // the selected row.
            mTvThumbName.setBackgroundColor(getResources().getColor(FilterTypeHelper.FilterType2Color(type)));
            if (item.isSelected) {
                mFlSelected.setVisibility(View.VISIBLE);
                mViewSelected.setBackgroundColor(getResources().getColor(FilterTypeHelper.FilterType2Color(type)));
                mViewSelected.setAlpha(0.7F);
            } else {
                // Unselected rows hide the whole selection frame; the overlay colour is set again
                // each time a row is selected, so it needs no reset here.
                mFlSelected.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row state shared by the list and the adapter; isSelected is changed in place and the row is
     * then refreshed with notifyItemChanged.
     */
    private class FilterBean {
        FilterType type;
        boolean isSelected;
    }

    /**
     * Both callbacks come from view clicks, so they run on the UI thread.
     */
    public interface onFilterChangeListener {
        void onFilterChanged(FilterType filterType);

        void onClose();
    }
}
