/*
 * Rotates a map marker to follow the device heading from the orientation sensor. Events flow only
 * between registerSensorListener and unRegisterSensorListener. Each event is dropped if it arrives
 * within 100 ms of the last applied rotation. Otherwise the heading is corrected by the screen
 * rotation and wrapped into -180..180, and the marker turns only when the heading has moved at
 * least 3 degrees.
 */
package com.im.zeepson.teacher.util.amap;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * 方向传感器，感应手机方向的变换
 */
public class SensorEventHelper implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Marker marker;
    private float currentAngle = 0.0f;//上一次转动角度
    private long lastUpdateTime = 0;//上一次转动的时间
    private final int minInterval = 100;//转动刷新间隔时间

    public SensorEventHelper(Context context){
        this.context = context;
        sensorManager =(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(this, sensor);
    }

    /**
     * May be null. Events then still update currentAngle but rotate nothing until a marker is set.
     */
    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // lastUpdateTime advances only when a new angle is applied, so rejected small changes
        // don't restart the 100 ms wait.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < minInterval) {//刷新间隔未到
            return;
        }
        float mweiz = 0.0f;
        float x = event.values[0];
        x += getDisplayRotation(context);//表示方向的数字
        // For example, a reading of 350 with rotation 90 sums to 440 and wraps here to 80, while a
        // reading of 270 with rotation 0 becomes -90 in the branch below.
        x %= 360.0F;
        if (x > 180.0f) {
            x -= 360.0f;
        } else if (x < -180.0f) {
            x += 360.0f;
        }
        // 各项参数改变采取的动作
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // 避免无值更新 marker
                if (Math.abs(currentAngle - x) < 3.0f) {//上次和现在的角度值相差小于3的话不刷新转动角度
                    return;
                }
                // A NaN reading passes the check above, because comparisons with NaN are false,
                // and is stored as 0.
                mweiz = Float.isNaN(x) ? 0 : x;
                currentAngle = mweiz;
                if (this.marker != null) {
                    this.marker.setRotateAngle(360 - currentAngle);//根据大地的方向，map的方向紧跟着变换
                }
                lastUpdateTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }


    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor paramSensor, int paramInt) {

    }


    /**
     * 获取屏幕旋转角度
     *
     * @param context
     * @return
     */
    public static int getDisplayRotation(Context context) {
        // Unknown rotation values give 0. ROTATION_270 gives -90, which equals 270 modulo 360
        // after the wrap in onSensorChanged.
        int rotation = 0;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = -90;
                break;
            default:
                break;
        }
        return rotation;
    }

}
