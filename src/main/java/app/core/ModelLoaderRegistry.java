/*
 * Keeps an ordered list of registrations that pair a model class and a data class with a factory,
 * and turns them into model loaders on request. Lookups scan the list in order and match classes
 * by assignability. Each factory receives the registry itself, so it may request further loaders
 * while it is being built; the in-progress set makes those nested lookups skip entries already
 * under construction. On any failure that set is cleared before the error propagates.
 */
package app.core;

import com.bumptech.glide.util.Preconditions;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
  private final List<Entry<?, ?>> entries = new ArrayList();
  
  private final MultiModelLoaderFactory multiModelLoaderFactory;
  
  // Entries currently being built; skipped to avoid endless recursion.
  private final Set<Entry<?, ?>> entriesInProgress = new HashSet();
  
  /**
   * Pool of Throwable lists passed to every MultiModelLoader that build creates.
   */
  private final Pools.Pool<List<Throwable>> listPool;
  
  private static final MultiModelLoaderFactory defaultFactory = new MultiModelLoaderFactory();
  
  /**
   * A single shared instance serves every model and data type pair through an unchecked cast,
   * since it holds no typed state.
   */
  private static final ModelLoader<Object, Object> sharedEmptyLoader = new EmptyModelLoader();
  
  public ModelLoaderRegistry(Pools.Pool<List<Throwable>> pool) { this(pool, defaultFactory); }
  
  ModelLoaderRegistry(Pools.Pool<List<Throwable>> listPool, MultiModelLoaderFactory multiModelLoaderFactory) {
    this.listPool = listPool;
    this.multiModelLoaderFactory = multiModelLoaderFactory;
  }
  
  private static <Model, Data> ModelLoader<Model, Data> emptyModelLoader() { return (ModelLoader)sharedEmptyLoader; }
  
  private static class EmptyModelLoader implements ModelLoader<Object, Object> {
    EmptyModelLoader() {}
    
    @Override
    public boolean handles(Object model) { return false; }
    
    @Override
    public ModelLoader.LoadData<Object> buildLoadData(Object model, int width, int height, Options options) { return null; }
  }
  
  private <Model, Data> ModelLoader<Model, Data> buildModelLoader(Entry<?, ?> entry) {
    // The factory gets this registry, so it can call build or buildAll again; a null loader is
    // rejected by checkNotNull.
    ModelLoader modelLoader = entry.factory.create(this);
    Preconditions.checkNotNull(modelLoader);
    return (ModelLoader<Model, Data>)modelLoader;
  }
  
  private static class Entry<Model, Data> {
    private final Class<Model> modelClass;
    
    final ConverterFactory<Model, Data> factory;
    
    final Class<Data> dataClass;
    
    public Entry(Class<Model> modelClass, Class<Data> dataClass, ConverterFactory<Model, Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }
    
    /**
     * Assignability lets an entry registered for a supertype serve subtypes, e.g. an Object entry
     * matches a String model.
     */
    public boolean handlesModel(Class<?> type) { return this.modelClass.isAssignableFrom(type); }
    
    public boolean handlesModelAndData(Class<?> model, Class<?> data) { return (handlesModel(model) && this.dataClass.isAssignableFrom(data)); }
  }
  
  private <Model, Data> void addEntry(Class<Model> modelClass, Class<Data> dataClass, ConverterFactory<Model, Data> factory, boolean append) {
    Entry entry = new Entry(modelClass, dataClass, factory);
    List<Entry<?, ?>> list = this.entries;
    // Insertion position sets lookup order: append true adds at the end, false at index 0. Results
    // therefore follow this order.
    list.add(append ? list.size() : 0, entry);
  }
  
  synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
    ArrayList dataClasses = new ArrayList();
    for (Entry entry : this.entries) {
      // Data classes are compared with equals, so one served by several entries appears once, in
      // registration order.
      if (!dataClasses.contains(entry.dataClass) && entry.handlesModel(modelClass))
        dataClasses.add(entry.dataClass); 
    } 
    return dataClasses;
  }
  
  synchronized <Model> List<ModelLoader<Model, ?>> buildAll(Class<Model> modelClass) {
    try {
      ArrayList loaders = new ArrayList();
      for (Entry entry : this.entries) {
        // Unlike build, an in-progress entry is skipped here without any record of the skip.
        if (!this.entriesInProgress.contains(entry) && entry.handlesModel(modelClass)) {
          this.entriesInProgress.add(entry);
          loaders.add(buildModelLoader(entry));
          // Removal happens only after a successful build; if the factory throws, the catch clears
          // the whole set instead.
          this.entriesInProgress.remove(entry);
        } 
      } 
      return loaders;
    } catch (Throwable throwable) {
      // Clearing the whole set also drops marks left by outer calls in the same nested chain, so
      // no entry stays skipped after a failure.
      this.entriesInProgress.clear();
      throw throwable;
    } 
  }
  
  public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
    boolean skippedEntryInProgress;
    try {
      ArrayList loaders = new ArrayList();
      Iterator<Entry<?, ?>> iterator = this.entries.iterator();
      skippedEntryInProgress = false;
      while (iterator.hasNext()) {
        Entry entry = (Entry)iterator.next();
        // The flag is set for any in-progress entry, whether or not its classes would match.
        if (this.entriesInProgress.contains(entry)) {
          skippedEntryInProgress = true;
          continue;
        } 
        if (entry.handlesModelAndData(modelClass, dataClass)) {
          this.entriesInProgress.add(entry);
          loaders.add(buildModelLoader(entry));
          this.entriesInProgress.remove(entry);
        } 
      } 
      // Two matches are wrapped in one MultiModelLoader sharing the pool; one match is returned as
      // is; no match yields the empty loader after a skip, otherwise an exception.
      if (loaders.size() > 1)
        return this.multiModelLoaderFactory.build(loaders, this.listPool); 
      if (loaders.size() == 1)
        return (ModelLoader<Model, Data>)loaders.get(0); 
      // Only entries already being built matched: hand back a loader that handles nothing.
      if (skippedEntryInProgress)
        return emptyModelLoader(); 
      throw new com.bumptech.glide.Registry.NoModelLoaderAvailableException(modelClass, dataClass);
    } catch (Throwable throwable) {
      this.entriesInProgress.clear();
      throw throwable;
    } 
  }
  
  /**
   * Always appends, so later registrations come after earlier ones in every lookup.
   */
  synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass, ConverterFactory<Model, Data> factory) {
    addEntry(modelClass, dataClass, factory, true);
  }
  
  /**
   * The package-private constructor accepts any instance of this class in place of the shared
   * default.
   */
  static class MultiModelLoaderFactory {
    public <Model, Data> MultiModelLoader<Model, Data> build(List<ModelLoader<Model, Data>> loaders, Pools.Pool<List<Throwable>> pool) { return new MultiModelLoader<>(loaders, pool); }
  }
}
