/*
 * A horizontal scroller that tracks a page index one view-width wide and, when paging is enabled,
 * snaps to the nearest page on release. Before measuring, it reports the offered sizes to an
 * optional listener.
 */
package com.gartaro.arcolis.graphics.components.scrollView;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewCustom extends HorizontalScrollView {

	private int currentPage;
	private OnMeasureListener listener;
	private Boolean paging = false;
	private int X, oldX;

	public HorizontalScrollViewCustom(Context context) {
		super(context);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (listener != null) {
			// The sizes come from the measure specs before super.onMeasure runs, so they are not
			// the final measured size.
			listener.onMeasureIsSet(w, h);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnMeasureListener(OnMeasureListener listener) {
		this.listener = listener;
	}

	public void setPagingEnabled(Boolean enabled) {
		paging = enabled;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		smoothScrollTo(getWidth()*page, 0);
		currentPage = page;
	}

	public void nextPage() {
		if (getChildAt(0) == null) {
			return;
		}
		// A page is added only while the next page's midpoint lies within the child; for example,
		// width 300 and child 1000 allow page 1 (450 < 1000) but not page 2 (1050).
		if (getWidth()*(currentPage+1)+getWidth()/2 < getChildAt(0).getWidth()) {
			setCurrentPage(currentPage + 1);
		}
	}

	public void previousPage() {
		if (currentPage > 0) {
			setCurrentPage(currentPage - 1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildAt(0) == null) {
			return true;
		}
		// X and oldX hold the scroll offset at this touch event and the previous one, which gives
		// the last direction of travel.
		oldX = X;
		X = getScrollX();
		final int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int horizontalScrollX = getScrollX();
				int width = getMeasuredWidth();
				if (X > oldX) {
					horizontalScrollX += width/3;
				} else if (X < oldX) {
					horizontalScrollX -= width/3;
				}
				// The offset is pushed a third of a width in the direction of travel, then rounded
				// to the nearest page. For example, with width 300 and scrollX 200, moving right
				// gives 300, which is page 1; moving left gives 100, which is page 0.
				int newPage = (horizontalScrollX+width/2)/width;
				currentPage = newPage;
				if (paging) {
					smoothScrollTo(newPage*getMeasuredWidth(), 0);
				}
				// Release and cancel are consumed here and never reach super, and the page index
				// is updated even when paging is off.
				return true;
		}
		return super.onTouchEvent(event);
	}

}
