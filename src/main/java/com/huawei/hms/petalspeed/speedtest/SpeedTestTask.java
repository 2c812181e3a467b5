/*
 * Cancellable runnable that a SpeedTestWork starts and stops as one connection.
 */
package com.huawei.hms.petalspeed.speedtest;

public abstract class SpeedTestTask implements Runnable {
    public abstract void cancel();
}
