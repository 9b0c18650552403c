package com.dalmeza.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇监听（加速度传感器）
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	// 超过 2.5 倍重力加速度算一次摇动，两次之间至少间隔 1 秒
	private static final float SHAKE_GFORCE = 2.5f;
	private static final long SHAKE_INTERVAL = 1000;

	private Context mContext;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private long lastShakeTime;

	public ShakeListener(Context context) {
		mContext = context;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		if (Math.sqrt(x * x + y * y + z * z) < SHAKE_GFORCE) {
			return;
		}
		long now = SystemClock.elapsedRealtime();
		if (lastShakeTime != 0 && now - lastShakeTime < SHAKE_INTERVAL) {
			return;
		}
		lastShakeTime = now;
		if (onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
