package com.dalmeza.sdk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆形下载进度：圆环显示百分比，圆心下方两行提示（速度、大小）
 */
public class CircleProgressView extends View {

	private int mProgress;
	private String mTxtHint1 = "";
	private String mTxtHint2 = "";
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public CircleProgressView(Context context) {
		super(context);
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setmTxtHint1(String txtHint1) {
		mTxtHint1 = txtHint1;
		invalidate();
	}

	public void setmTxtHint2(String txtHint2) {
		mTxtHint2 = txtHint2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 12;
		mOval.set(stroke, stroke, size - stroke, size - stroke);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
		canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(size / 6);
		canvas.drawText(mProgress + "%", size / 2, size / 2, mPaint);
		mPaint.setTextSize(size / 12);
		canvas.drawText(mTxtHint1, size / 2, size / 2 + size / 8, mPaint);
		canvas.drawText(mTxtHint2, size / 2, size / 2 + size / 4, mPaint);
	}
}
