/*
 * Holds one poor-quality user-experience event parsed from JSON with fastjson. The hyphenated keys
 * in the payload, such as "event-id" or "start-time", reach the camel-case fields through the
 * @JSONField names on the setters. The getters carry no such names. Causes, delimitation and
 * version are read under their plain field names. The nested UserExperiencePoorQualityEvents class
 * wraps a list of these events, so a payload whose "events" array holds event objects can be
 * parsed in one step.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class UserExperiencePoorQualityEvent {
    @Getter
    @Setter
    private List<Cause> causes;
    
    @Getter
    @Setter
    private String delimitation;
    
    /**
     * The start and end times are kept as raw longs. No unit or time zone conversion happens here;
     * the value is whatever number the payload supplied.
     */
    private long endTime;
    
    private String eventDetails;
    
    private String eventId;
    
    private String eventName;
    
    private String eventType;
    
    private String objectId;
    
    private String objectName;
    
    private String objectType;
    
    private long startTime;
    
    private String subType;
    
    @Getter
    @Setter
    private String version = "V2";
    
    public List<Cause> getCauses() {
        return causes;
    }
    
    public String getDelimitation() {
        return delimitation;
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public String getEventDetails() {
        return eventDetails;
    }
    
    public String getEventId() {
        return eventId;
    }
    
    public String getEventName() {
        return eventName;
    }
    
    public String getEventType() {
        return eventType;
    }
    
    public String getObjectId() {
        return objectId;
    }
    
    public String getObjectName() {
        return objectName;
    }
    
    public String getObjectType() {
        return objectType;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    public String getSubType() {
        return subType;
    }
    
    
    /**
     * The name here applies to parsing: a JSON key "end-time" is routed to this setter. Every
     * setter below follows the same pattern with its own hyphenated key.
     */
    @JSONField(name = "end-time")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    @JSONField(name = "event-details")
    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }
    
    @JSONField(name = "event-id")
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    
    @JSONField(name = "event-name")
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
    
    @JSONField(name = "event-type")
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    
    @JSONField(name = "object-id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    
    @JSONField(name = "object-name")
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
    
    @JSONField(name = "object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
    
    @JSONField(name = "start-time")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    @JSONField(name = "sub-type")
    public void setSubType(String subType) {
        this.subType = subType;
    }
    
    /**
     * Container for a list of events; its single "events" property is filled through setEvents
     * when parsed.
     */
    public static class UserExperiencePoorQualityEvents {
        private List<UserExperiencePoorQualityEvent> events;
        
        public List<UserExperiencePoorQualityEvent> getEvents() {
            return events;
        }
        
        public void setEvents(List<UserExperiencePoorQualityEvent> events) {
            this.events = events;
        }
    }
}
