/*
 * Static lifecycle entry points for start, stop, create, resume and pause, each taking a listener
 * and a Retrofit Response and ignoring both.
 */
package app.core;

import retrofit2.Response;

// No-op hooks.
public final class EventHooks {
  public static void onStart(LifecycleListener listener, Response response) {}
  
  public static void onStop(LifecycleListener listener, Response response) {}
  
  public static void onCreate(LifecycleListener listener, Response response) {}
  
  public static void onResume(LifecycleListener listener, Response response) {}
  
  public static void onPause(LifecycleListener listener, Response response) {}
}
