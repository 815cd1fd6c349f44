/*
 * Backs MapCacheBase's node lookup with a HashMap keyed by entry key, so lookupNode, contains and
 * getEntry each take one hash lookup.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class HashMapCache<K extends Object, V extends Object> extends MapCacheBase<K, V> {
   private HashMap<K, CacheNode<K, V>> entries = new HashMap<>();

   @Override
   public V put(K key, V value) {
      MapCacheBase.CacheNode<K, V> node = this.lookupNode(key);
      V result;
      // An existing key keeps its old value: the new value is dropped and the old one returned.
      // Only absent keys get a new node, and then null is returned.
      if (node != null) {
         result = node.value;
      } else {
         this.entries.put(key, this.createNode(key, value));
         result = null;
      }

      return result;
   }

   public Map.Entry<K, V> getEntry(K key) {
      return this.contains(key) ? this.entries.get(key).node : null;
   }

   public boolean contains(K key) {
      return this.entries.containsKey(key);
   }

   @Override
   protected CacheNode<K, V> lookupNode(K key) {
      return this.entries.get(key);
   }

   @Override
   public V remove(K key) {
      V result = super.remove(key);
      this.entries.remove(key);
      return result;
   }
}
