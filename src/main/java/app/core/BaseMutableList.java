/*
 * Abstract list base that sends AbstractList's remove(int) and size() through the abstract
 * removeItemAt and count, which subclasses must implement.
 */
package app.core;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseMutableList<E> extends AbstractList<E> implements List<E>, RemovableList {
  protected BaseMutableList() {}
  
  public abstract E removeItemAt(int index);
  
  public abstract int count();
  
  @Override
  public final E remove(int index) { return removeItemAt(index); }
  
  @Override
  public final int size() { return count(); }
}
