/*
 * Collects image-loading statistics on a dedicated HandlerThread. The record and dispatch methods
 * only post messages, and StatsHandler applies them to the counters on that thread. Message codes
 * are 0 for a cache hit, 1 for a miss, 2 for a downloaded bitmap size, 3 for an original bitmap
 * size and 4 for a timing value. Each process method updates a count, a total and an integer
 * average. createSnapshot copies the current fields, the memory cache's sizes and the current time
 * into a StatsSnapshot.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class Stats {
    final MemoryCache cache;
    long cacheHits;
    long cacheMisses;
    long averageDownloadSize;
    long averageOriginalBitmapSize;
    long averageTiming;
    int downloadCount;
    int originalBitmapCount;
    final Handler statsHandler;
    final HandlerThread statsThread;
    int timingCount;
    long totalDownloadSize;
    long totalOriginalBitmapSize;
    long totalTiming;

    private static class StatsHandler extends Handler {
        private final Stats stats;

        public StatsHandler(Looper looper, Stats stats2) {
            super(looper);
            this.stats = stats2;
        }

        @Override
        public void handleMessage(final Message msg) {
            // Codes must match those sent by the record and dispatch methods; sizes travel in arg1
            // and timings as a Long in obj.
            int what = msg.what;
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            if (what != 4) {
                                // Unknown message types fail loudly on the main thread
                                CacheStrategy.mainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        throw new AssertionError("Unhandled stats message." + msg.what);
                                    }
                                });
                            } else {
                                this.stats.processTiming((Long) msg.obj);
                            }
                        } else {
                            this.stats.processOriginalBitmap(msg.arg1);
                        }
                    } else {
                        this.stats.processDownload(msg.arg1);
                    }
                } else {
                    this.stats.processMiss();
                }
            } else {
                this.stats.processHit();
            }
        }
    }

    Stats(MemoryCache memoryCache) {
        this.cache = memoryCache;
        // The thread is started here, before getLooper is called, because getLooper needs a
        // started thread to return its looper.
        this.statsThread = new HandlerThread("Picasso-Stats", 10);
        this.statsThread.start();
        IoUtils.flushStackLocalLeaks(this.statsThread.getLooper());
        this.statsHandler = new StatsHandler(this.statsThread.getLooper(), this);
    }

    private static long average(int i, long j) {
        // Integer division. Callers increment the count first, so i is at least 1; for example, a
        // total of 10 over 3 downloads gives 3.
        return j / i;
    }

    private void dispatchBitmap(Bitmap bitmap, int i) {
        int bitmapBytes = IoUtils.getBitmapBytes(bitmap);
        Handler handler = this.statsHandler;
        // The byte size goes in arg1 as an int, and arg2 is unused.
        handler.sendMessage(handler.obtainMessage(i, bitmapBytes, 0));
    }

    void recordHit() {
        this.statsHandler.sendEmptyMessage(0);
    }

    void processDownload(long j) {
        this.downloadCount++;
        this.totalDownloadSize += j;
        this.averageDownloadSize = average(this.downloadCount, this.totalDownloadSize);
    }

    void dispatchOriginalBitmap(Bitmap bitmap) {
        dispatchBitmap(bitmap, 3);
    }

    void recordMiss() {
        this.statsHandler.sendEmptyMessage(1);
    }

    void processOriginalBitmap(long j) {
        this.originalBitmapCount++;
        this.totalOriginalBitmapSize += j;
        this.averageOriginalBitmapSize = average(this.originalBitmapCount, this.totalOriginalBitmapSize);
    }

    StatsSnapshot createSnapshot() {
        StatsSnapshot statsSnapshot = new StatsSnapshot(this.cache.maxSize(), this.cache.size(), this.cacheHits, this.cacheMisses, this.totalTiming, this.totalDownloadSize, this.totalOriginalBitmapSize, this.averageTiming, this.averageDownloadSize, this.averageOriginalBitmapSize, this.timingCount, this.downloadCount, this.originalBitmapCount, System.currentTimeMillis());
        return statsSnapshot;
    }

    void dispatchTiming(long j) {
        Handler handler = this.statsHandler;
        handler.sendMessage(handler.obtainMessage(4, Long.valueOf(j)));
    }

    void dispatchDownloadedBitmap(Bitmap bitmap) {
        dispatchBitmap(bitmap, 2);
    }

    void processTiming(Long l) {
        this.timingCount++;
        this.totalTiming += l.longValue();
        this.averageTiming = average(this.timingCount, this.totalTiming);
    }

    void processHit() {
        this.cacheHits++;
    }

    void processMiss() {
        this.cacheMisses++;
    }
}
