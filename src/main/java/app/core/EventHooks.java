package app.core;

// No-op hooks.
public final class EventHooks {
  /**
   * None of these hooks reads its arguments, so null listener or response is accepted.
   */
  public static void onStart(LifecycleListener listener, ApiResponse2 response) {}
  
  public static void onStop(LifecycleListener listener, ApiResponse2 response) {}
  
  public static void onCreate(LifecycleListener listener, ApiResponse2 response) {}
  
  public static void onResume(LifecycleListener listener, ApiResponse2 response) {}
  
  public static void onPause(LifecycleListener listener, ApiResponse2 response) {}
}
