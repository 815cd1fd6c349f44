package com.google.android.m4b.maps.core;

/**
 * {@link Runnable} that makes the task's host run the task's tile.
 */
final class TileLoadTask implements Runnable {
  private TileOverlayHost.TileTask task;

  /**
   * A null task is accepted here and only fails when run.
   */
  TileLoadTask(final TileOverlayHost.TileTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.host.runTask(task.tile);
  }
}
