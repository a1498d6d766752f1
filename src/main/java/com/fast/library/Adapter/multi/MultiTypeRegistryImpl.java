/*
 * Keeps item classes and their providers in two parallel lists, where the provider for
 * itemTypes[i] is providers[i]. Lookup tries an exact class match first, then the first registered
 * supertype, and getProviderByType combines lookup with indexed access.
 */
package com.fast.library.Adapter.multi;

import android.util.Log;

import java.util.ArrayList;

public class MultiTypeRegistryImpl implements MultiTypeRegistry {
  private final String TAG = MultiTypeRegistryImpl.class.getSimpleName();

  private ArrayList<Class<? extends MultiItem>> itemTypes;

  private ArrayList<BaseMultiAdapter> providers;

  public MultiTypeRegistryImpl() {
    itemTypes = new ArrayList<>();
    providers = new ArrayList<>();
  }

  @Override
  public void registerProvider(Class<? extends MultiItem> clazz, BaseMultiAdapter provider) {
    // A repeated class keeps its index and only its provider is swapped, so the two lists stay
    // aligned.
    if (!itemTypes.contains(clazz)) {
      itemTypes.add(clazz);
      providers.add(provider);
    } else {
      int index = itemTypes.indexOf(clazz);
      providers.set(index, provider);
      Log.w(TAG, "You have registered the " + clazz.getSimpleName()
              + " type. It will override the original provider.");
    }
  }

  @Override
  public int indexOfType(Class<? extends MultiItem> clazz) {
    int index = itemTypes.indexOf(clazz);
    if (index >= 0) {
      return index;
    }
    // Fallback for subclasses: with Base registered before Sub, a Sub item matches Base at its
    // index.
    for (int i = 0; i < itemTypes.size(); i++) {
      if (itemTypes.get(i).isAssignableFrom(clazz)) {
        return i;
      }
    }
    return index;
  }

  @Override
  public BaseMultiAdapter getProviderAt(int index) {
    return providers.get(index);
  }

  @Override
  public <T extends BaseMultiAdapter> T getProviderByType(Class<? extends MultiItem> clazz) {
    // An unregistered class gives index -1, which ArrayList.get rejects with an
    // IndexOutOfBoundsException.
    return (T) getProviderAt(indexOfType(clazz));
  }
}
