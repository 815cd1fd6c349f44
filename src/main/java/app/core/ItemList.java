/*
 * An ArrayList of DataSourceBase whose Object-typed lookups (contains, indexOf, lastIndexOf,
 * remove) reject other types up front and pass DataSourceBase arguments to typed methods, which
 * call the ArrayList versions.
 */
package app.core;

import java.util.ArrayList;

public final class ItemList extends ArrayList<DataSourceBase> implements ItemCollection {
   public ItemList(int capacity) {
      super(capacity);
   }

   /**
    * Calls super, not this, because contains is overridden to route here; calling this.contains
    * would loop forever.
    */
   public boolean containsItem(DataSourceBase item) {
      return super.contains(item);
   }

   public int indexOfItem(DataSourceBase item) {
      return super.indexOf(item);
   }

   public boolean removeItem(DataSourceBase item) {
      // The argument is an object, so this resolves to remove(Object) and removes the first equal
      // element, not an element at an index.
      return super.remove(item);
   }

   public int lastIndexOfItem(DataSourceBase item) {
      return super.lastIndexOf(item);
   }

   @Override
   public final boolean contains(Object element) {
      boolean result;
      // A null argument fails instanceof, so contains(null) is false even if null was added; the
      // same holds for indexOf, lastIndexOf and remove.
      if (element instanceof DataSourceBase) {
         result = this.containsItem((DataSourceBase)element);
      } else {
         result = false;
      }

      return result;
   }

   public int getSize() {
      return super.size();
   }

   @Override
   public final int indexOf(Object element) {
      int result;
      if (element instanceof DataSourceBase) {
         result = this.indexOfItem((DataSourceBase)element);
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int result;
      if (element instanceof DataSourceBase) {
         result = this.lastIndexOfItem((DataSourceBase)element);
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final boolean remove(Object element) {
      boolean result;
      if (element instanceof DataSourceBase) {
         result = this.removeItem((DataSourceBase)element);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int size() {
      return this.getSize();
   }
}
