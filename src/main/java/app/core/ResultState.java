/*
 * Adds a field accessor and failed, loading and ready state queries to ConfigController.
 */
package app.core;

public interface ResultState extends ConfigController {
   FieldAccessor<?> getAccessor();

   boolean isFailed();

   boolean isLoading();

   boolean isReady();
}
