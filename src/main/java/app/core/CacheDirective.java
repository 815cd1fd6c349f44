/*
 * Cache-control bit flags: allowsCache and allowsStore return true when the NO_CACHE (1) or
 * NO_STORE (2) bit is clear.
 */
package app.core;

public enum CacheDirective {

    NO_CACHE(1),
    NO_STORE(2);
    final int index;
    CacheDirective(int index){
      this.index = index;
    }
   static boolean allowsCache(int cacheControl){
    return (cacheControl & NO_CACHE.index) ==0;
   }
  static boolean allowsStore(int cacheControl){
      return (cacheControl & NO_STORE.index) ==0;
  }
}
