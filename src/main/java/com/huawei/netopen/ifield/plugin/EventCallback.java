package com.huawei.netopen.ifield.plugin;

/**
 * Callback that receives events with an id and data.
 */
public interface EventCallback {
    /**
     * Deliver event
     *
     * @param eventId   id of delivered event
     * @param eventData data of delivered event
     */
    void deliverEvent(int eventId, Object eventData);
}
