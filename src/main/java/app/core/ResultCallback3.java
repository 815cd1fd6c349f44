package app.core;

/**
 * Both callbacks take no arguments; any result must be read from the implementing object.
 */
public interface ResultCallback3 {
   void onAccept();

   void onCancel();
}
