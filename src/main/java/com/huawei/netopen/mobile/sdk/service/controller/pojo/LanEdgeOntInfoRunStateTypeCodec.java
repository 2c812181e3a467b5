/*
 * Converts LanEdgeOntInfoRunStateType to and from JSON for fastjson, writing the enum's value
 * string and reading the parsed JSON value back through the enum's factory method.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

/**
 * lanEdge的ONT序列化和反序列化
 */
public class LanEdgeOntInfoRunStateTypeCodec implements ObjectSerializer, ObjectDeserializer {
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type type, int features) {
        // The object is cast without a check, so anything other than a LanEdgeOntInfoRunStateType
        // raises ClassCastException.
        jsonSerializer.write(((LanEdgeOntInfoRunStateType) object).getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJsonParser, Type type, Object fieldName) {
        // Any JSON value type is reduced to its toString() text before lookup; JSON null returns
        // null without calling the factory.
        Object value = defaultJsonParser.parse();
        return value == null ? null : (T) LanEdgeOntInfoRunStateType.createLanEdgeOntInfoRunState(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
