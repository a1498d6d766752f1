package com.fast.library.Adapter.multi;

/**
 * Maps MultiItem classes to BaseMultiAdapter providers, which can be looked up by type or by
 * index.
 */
public interface MultiTypeRegistry {

  /**
   * register {@link BaseMultiAdapter} to map it to the specified type of data
   */
  void registerProvider(Class<? extends MultiItem> clazz, BaseMultiAdapter provider);

  /**
   * find the position of a specified classType in the collection.
   * @return -1 if can't found
   */
  int indexOfType(Class<? extends MultiItem> clazz);

  /**
   * find a {@link BaseMultiAdapter} at the specified index in the collection.
   */
  BaseMultiAdapter getProviderAt(int index);

  /**
   * find a {@link BaseMultiAdapter} mapping to the specified class in the collection.
   */
  <T extends BaseMultiAdapter> T getProviderByType(Class<? extends MultiItem> clazz);
}
