package com.google.android.m4b.maps.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.RemoteException;
import android.view.View;

import com.google.android.m4b.maps.delegate.MapStateSnapshot;
import com.google.android.m4b.maps.log.MapLog;
import com.google.android.m4b.maps.model.RuntimeRemoteException;
import com.google.android.m4b.maps.util.ImageUtil;

import java.util.concurrent.Executor;

/**
 * Renders snapshots of the map views into bitmaps.
 */
public abstract class SnapshotRenderer {

  /** Value passed to the budget check that decides how the bitmap is delivered. */
  private static final int LARGE_BITMAP_THRESHOLD = 4000000;

  private final View baseView;
  private final View overlayView;
  protected final Executor executor;
  public final View mapView;
  private final MemoryBudget memoryBudget;

  /**
   * @param mapView the map's main view; its size sets the snapshot size.
   * @param baseView the first layer of the map screenshot.
   * @param overlayView the second layer of the map screenshot.
   * @param executor the executor available to subclasses.
   * @param memoryBudget check that decides how the bitmap is delivered.
   */
  protected SnapshotRenderer(View mapView, View baseView,
      View overlayView, Executor executor, MemoryBudget memoryBudget) {
    this.mapView = mapView;
    this.baseView = baseView;
    this.overlayView = overlayView;
    this.executor = executor;
    this.memoryBudget = memoryBudget;
  }

  protected abstract void renderSnapshot(Bitmap bitmap,
      MapStateSnapshot snapshot, boolean needOverlay);

  /** Render the given views into the bitmap. */
  public void drawViews(Bitmap bitmap, boolean needOverlay) {
    Canvas canvas = new Canvas(bitmap);
    // The base is drawn first so the overlay paints on top of it.
    baseView.draw(canvas);
    if (needOverlay) {
      overlayView.draw(canvas);
    }
  }

  /** Deliver a bitmap, either directly or wrapped. */
  public void deliverSnapshot(MapStateSnapshot output, Bitmap bitmap) {
    try {
      // While the budget check passes the plain bitmap is sent; otherwise it is delivered wrapped
      // through ImageUtil.
      if (!memoryBudget.exceeds(LARGE_BITMAP_THRESHOLD)) {
        output.deliver(bitmap);
      } else {
        output.deliverWrapped(ImageUtil.wrap(bitmap));
      }
    } catch (RemoteException e) {
      // RemoteException is checked, so it is rethrown unchecked and callers need not declare it.
      throw new RuntimeRemoteException(e);
    }
  }

  /*
   * Renders a snapshot into the given bitmap, allocating a new one if it is
   * null or does not match the map's size.
   */
  public synchronized void snapshot2(Bitmap bitmap,
      MapStateSnapshot output, boolean needOverlay) {
    // Synchronized, so snapshots on one renderer run one at a time; a zero-sized, unlaid-out map
    // makes createBitmap throw.
    final int width = mapView.getWidth();
    final int height = mapView.getHeight();

    if (bitmap == null) {
      // ARGB_8888 takes 4 bytes per pixel, so 1080x1920 needs about 8.3 MB.
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    } else if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
      MapLog
          .log(
              5,
              "The Bitmap provided in the snapshot() method does not match the map's dimensions, hence another Bitmap is allocated with the right dimensions. If you think this is due to the fact that the map was resized, you can ignore this message. Otherwise, you should check the dimensions of the Bitmap passed to the method.");
      // The caller's wrong-sized bitmap is left untouched; only the new one is rendered and
      // delivered.
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    
    renderSnapshot(bitmap, output, needOverlay);
  }
}
