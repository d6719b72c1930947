/*
 * Schedules a delayed retry of device profiling. Each run increments the profiler's retry counter
 * and gets a backoff delay from the new count. It then posts a runProfiling call, with its flag
 * set to true, to the profiler's handler after that delay.
 */
package com.evdenor.manager;

import logging.PushLog;

public final class ProfilerScheduler implements Runnable {
    public final PIODeviceProfiler profiler;

    public ProfilerScheduler(PIODeviceProfiler deviceProfiler) {
        this.profiler = deviceProfiler;
    }

    @Override
    public final void run() {
        PIODeviceProfiler deviceProfiler = this.profiler;
        long delay = ManagerUtils.getBackoffDelay(PIODeviceProfiler.getRetryCounter(deviceProfiler).incrementAndGet());
        PushLog.log(2, "PIODP rF waiting " + delay + "...");
        PIODeviceProfiler.getHandler(deviceProfiler).postDelayed(new Runnable() {
            @Override
            public final void run() {
                PIODeviceProfiler scheduledProfiler = ProfilerScheduler.this.profiler;
                scheduledProfiler.runProfiling(scheduledProfiler.getContext(), true);
            }
        }, delay);
    }
}
