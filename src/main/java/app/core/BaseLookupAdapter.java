/*
 * Routes resolveValue to the wrapped object, which must implement LookupProvider, routes lookup to
 * get, and routes helper creation to DelegateFactory.
 */
package app.core;

public abstract class BaseLookupAdapter extends AbstractLookup implements LookupProvider {
   @Override
   public ResultValue.Payload resolveValue() {
      return ((LookupProvider)this.getWrapped()).resolveValue();
   }

   @Override
   public Object lookup(Object clazz) {
      return this.get(clazz);
   }

   @Override
   protected LookupHelper createHelper() {
      return DelegateFactory.create(this);
   }
}
