/*
 * Holds one text string, set once in the constructor, on a BaseEntity.
 */
package app.core;

public final class TextContent extends BaseEntity {
   private final String text;

   public TextContent(String text) {
      super();
      this.text = text;
   }

   public final String getText() {
      return this.text;
   }
}
