/*
 * Generic per-MAC cache in which each MAC maps to one request entry, a CachedSdkCaller that the
 * subclass builds lazily through createEntry. Callers either load, getting the cached value
 * followed by a refresh, or fetch, forcing a refresh from the SDK; each completed request notifies
 * the weak listener registry with a ChangeRecord. getCached and storeAndNotify select the entry by
 * the preference named by macKey, while the current-token methods use the application's current
 * token. The two therefore address the same entry only when those strings match.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceUtils;

public abstract class MacDataCache<T, D extends MacDataCache<T, D>.MacRequest> {
  private final WeakListenerRegistry<T, ChangeRecord> listeners;

  private final String macKey;

  private final Map<String, D> entriesByMac;

  protected MacDataCache() {
    this("mac");
  }

  protected MacDataCache(String macKey) {
    this.macKey = macKey;
    entriesByMac = new HashMap<>();
    listeners = new WeakListenerRegistry<>();
  }

  void markMacDirty(String mac, String reason) {
    if (TextUtils.isEmpty(mac)) {
      return;
    }
    getOrCreateEntry(mac).markDirty(reason);
  }

  /**
   * An entry whose own mac differs from its key is replaced, so each stored entry answers for the
   * key it is stored under.
   */
  private D getOrCreateEntry(String mac) {
    D entry = entriesByMac.get(mac);
    if (entry == null || !TextUtils.equals(mac, entry.mac)) {
      entry = createEntry(mac);
      entriesByMac.put(mac, entry);
    }
    return entry;
  }

  /**
   * Never creates an entry; returns null for an empty MAC or one with no entry.
   */
  private T getCachedValue(String mac) {
    CachedSdkCaller<T> entry = entriesByMac.get(mac);
    return TextUtils.isEmpty(mac) || entry == null ? null : entry.getCache();
  }

  public void addListener(WeakListenerRegistry.Listener<T, ChangeRecord> listener) {
    listeners.addListener(listener);
  }

  void markCurrentDirty(String reason) {
    markMacDirty(BaseApplication.getInstance().getCurrentToken(), reason);
  }

  protected abstract D createEntry(String mac);

  public void fetchCurrent(NamedCallback<T> callback) {
    fetchForMac(BaseApplication.getInstance().getCurrentToken(), callback);
  }

  /**
   * An empty MAC is reported through the callback, if there is one, without creating an entry.
   */
  public void fetchForMac(String mac, NamedCallback<T> callback) {
    if (TextUtils.isEmpty(mac)) {
      if (callback != null) {
        callback.exception(new ActionException("Empty mac."));
      }
      return;
    }
    getOrCreateEntry(mac).refreshFromSdk(callback);
  }

  public T getCached() {
    return getCachedValue(PreferenceUtils.getString(macKey));
  }

  public void removeListener(WeakListenerRegistry.Listener<T, ChangeRecord> listener) {
    listeners.removeListener(listener);
  }

  public void loadCurrent(CachedSdkCaller.CacheCallback<T> callback) {
    loadForMac(BaseApplication.getInstance().getCurrentToken(), callback);
  }

  public void loadCurrentOrFetch(CachedSdkCaller.CacheCallback<T> callback, boolean fetch) {
    if (fetch) {
      fetchCurrent(callback);
    } else {
      loadCurrent(callback);
    }
  }

  /**
   * Unlike fetchForMac, this needs a non-null callback, because an empty MAC calls it unchecked.
   */
  public void loadForMac(String mac, CachedSdkCaller.CacheCallback<T> callback) {
    if (TextUtils.isEmpty(mac)) {
      callback.exception(new ActionException("Empty mac."));
      return;
    }
    getOrCreateEntry(mac).sendCacheThenRefresh(callback);
  }

  public void loadForMacOrFetch(String mac, CachedSdkCaller.CacheCallback<T> callback, boolean fetch) {
    if (fetch) {
      fetchForMac(mac, callback);
    } else {
      loadForMac(mac, callback);
    }
  }

  /**
   * Fetches only when nothing is cached; the check uses the preference MAC, while the fetch uses
   * the current token.
   */
  public void ensureCurrent() {
    if (getCached() == null) {
      fetchCurrent(null);
    }
  }

  void ensureForMac(String mac) {
    if (getCachedValue(mac) == null) {
      fetchForMac(mac, null);
    }
  }

  /**
   * Null data is ignored. The value goes into the entry for the preference MAC; with
   * notifyListeners false it is stored without notifying anyone, as addDevice does.
   */
  void storeAndNotify(List<String> macs, T data, boolean notifyListeners) {
    if (data == null) {
      return;
    }
    getOrCreateEntry(PreferenceUtils.getString(macKey)).setCache(data);
    if (notifyListeners) {
      listeners.notifyListeners(data, new ChangeRecord(macs));
    }
  }

  public static class ChangeRecord {
    /**
     * Holds whatever list the caller passed, which may be null, as from deleteDevices.
     */
    private List<String> macs;

    ChangeRecord(List<String> macs) {
      this.macs = macs;
    }

    public List<String> getMacs() {
      return macs;
    }
  }

  public abstract class MacRequest extends CachedSdkCaller<T> {
    protected final String mac;

    public MacRequest(String tag, String mac, long ttlMillis) {
      super(tag, ttlMillis);
      this.mac = mac;
    }

    @Override
    protected void completePending(SdkCaller<T>.Invocation invocation, T data) {
      // Callback names are read before super.completePending runs and become the ChangeRecord list
      // sent to listeners afterwards.
      List<String> macs = invocation.getCallbackNames();
      super.completePending(invocation, data);
      listeners.notifyListeners(data, new ChangeRecord(macs));
    }
  }
}
