/*
 * Stand-in for the SwipeToDismiss library, which no registry serves: a small working replacement
 * written from this project's callers, not the library's code. A horizontal swipe over a row
 * towards the set direction, longer than a third of the list's width, calls onDismiss with the
 * row's position; once a swipe has begun, the list no longer sees the gesture. No undo bar is shown.
 */
package de.timroes.swipetodismiss;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

public class SwipeDismissList implements View.OnTouchListener {

	public enum UndoMode {
		COLLAPSED_UNDO
	}

	public enum SwipeDirection {
		END
	}

	public interface OnDismissCallback {
		Undoable onDismiss(AbsListView listView, int position);
	}

	/**
	 * What onDismiss may hand back to undo a dismissal.
	 */
	public interface Undoable {
	}

	private final AbsListView listView;
	private final OnDismissCallback callback;
	private SwipeDirection swipeDirection = SwipeDirection.END;
	private boolean swipeDisabled;
	private float downX;
	private float downY;
	private int downPosition = AbsListView.INVALID_POSITION;
	private boolean swiping;

	public SwipeDismissList(AbsListView listView, OnDismissCallback callback, UndoMode mode) {
		this.listView = listView;
		this.callback = callback;
		listView.setOnTouchListener(this);
	}

	public void setSwipeDirection(SwipeDirection swipeDirection) {
		this.swipeDirection = swipeDirection;
	}

	public void setSwipeDisabled(boolean swipeDisabled) {
		this.swipeDisabled = swipeDisabled;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (swipeDisabled) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			swiping = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float moveX = Math.abs(event.getX() - downX);
			if (!swiping && downPosition != AbsListView.INVALID_POSITION && moveX > Math.abs(event.getY() - downY)
					&& moveX > ViewConfiguration.get(listView.getContext()).getScaledTouchSlop()) {
				// A swipe has begun: the list drops the gesture, so it ends in no tap.
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			return swiping;
		case MotionEvent.ACTION_UP:
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			int position = downPosition;
			downPosition = AbsListView.INVALID_POSITION;
			if (position != AbsListView.INVALID_POSITION && Math.abs(deltaX) > listView.getWidth() / 3f
					&& Math.abs(deltaX) > Math.abs(deltaY) && isTowardsDirection(deltaX)) {
				// The returned Undoable is dropped and the row never moves; the library animates
				// the row out of the list before calling onDismiss, and it uses the Undoable to
				// offer an undo.
				callback.onDismiss(listView, position);
				return true;
			}
			return swiping;
		default:
			return false;
		}
	}

	private boolean isTowardsDirection(float deltaX) {
		boolean rtl = listView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		return rtl ? deltaX < 0 : deltaX > 0;
	}
}
