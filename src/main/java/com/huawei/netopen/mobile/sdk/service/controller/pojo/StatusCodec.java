/*
 * fastjson codec for EthernetInfo.Status fields. Writing emits the status's getValue() result;
 * reading parses the next JSON value and looks up its string form with
 * EthernetInfo.Status.getStatusByValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

/**
 * 网口当前工作状态成员变量编解码器
 */
public class StatusCodec implements ObjectSerializer, ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object fieldName) {
        Object value = defaultJSONParser.parse();
        // A JSON null gives null without a lookup. Any other value, number or string, is first
        // turned into a string, so the number 1 is looked up as "1".
        return value == null ? null : (T) EthernetInfo.Status.getStatusByValue(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type fieldType, int features) {
        // The cast assumes the field holds an EthernetInfo.Status.
        jsonSerializer.write(((EthernetInfo.Status) object).getValue());
    }
}
