/*
 * Turns accelerometer readings into counted shakes. Each event's three axes are scaled to units of
 * gravity, and a total above 2.5 g counts as a shake. Shakes under 500 ms apart are dropped, a gap
 * over 3 s restarts the count, and the listener receives the running count.
 */
package com.velvovex.musicplayer.mp3player.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    private OnShakeListener listener;
    private int shakeCount = 0;
    /**
     * Starts at 0, so the first shake passes the 500 ms check and, since the 3 s gap check also
     * holds, the count is reset and becomes 1.
     */
    private long lastShakeTime;

    public ShakeDetector() {
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake(int count);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            // For example, readings of (20, 15, 9.8) give about (2.04, 1.53, 1.0) g and a total
            // near 2.74, which counts as a shake.
            if (gForce > 2.5f) {
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (500ms)
                if (lastShakeTime + 500 > now) {
                    return;
                }

                // reset the shake count after 3 seconds of no shakes
                if (lastShakeTime + 3000 < now) {
                    shakeCount = 0;
                }

                lastShakeTime = now;
                shakeCount++;
                listener.onShake(shakeCount);
            }
        }
    }
}
