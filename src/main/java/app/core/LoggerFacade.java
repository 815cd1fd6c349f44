package app.core;

/**
 * Static facade over one shared logger; every call goes to whichever Printer is held at that
 * moment.
 */
public final class LoggerFacade {
   private static Printer logger = new LogDispatcher();

   private LoggerFacade() {
   }

   /**
    * Applies the tag to the shared logger itself and returns that same instance.
    */
   public static Printer logLine(String tag) {
      Printer current = logger;
      current.withTag(tag);
      return current;
   }

   public static void logFormatted(String message, Object... args) {
      logger.log(null, message, args);
   }

   public static void logEvent(LogEvent event) {
      logger.log(event);
   }
}
