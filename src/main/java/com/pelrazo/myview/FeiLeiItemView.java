package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrazo.model.FenLeiItem;

import java.util.Timer;
import java.util.TimerTask;

public class FeiLeiItemView extends RelativeLayout {
	/**
	 * Holds three image slots, filled outside this view.
	 */
	public ImageView image[] = new ImageView[3];
	FenLeiItem pingLunInfo;
	int index;
	/**
	 * One timer per item view; the task gets this view, and nothing here schedules it. The timer's
	 * thread is ended when the view leaves its window.
	 */
	Timer timer = new Timer();
	TimerTask timerTask = new FeiLeiItemTimerTask(this);

	public FeiLeiItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenLeiItem getPingLunInfo() {
		return pingLunInfo;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
	}

}
