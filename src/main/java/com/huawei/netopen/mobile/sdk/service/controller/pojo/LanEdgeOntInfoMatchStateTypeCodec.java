/*
 * Converts LanEdgeOntInfoMatchStateType to and from JSON for fastjson. Writing emits the enum's
 * value string, and reading maps the parsed JSON value back through the enum's factory method.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

/**
 * lanEdge的ONT序列化和反序列化匹配状态
 */
public class LanEdgeOntInfoMatchStateTypeCodec implements ObjectSerializer, ObjectDeserializer {
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type type, int features) {
        jsonSerializer.write(((LanEdgeOntInfoMatchStateType) object).getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJsonParser, Type type, Object fieldName) {
        // Any JSON value type is accepted and reduced to its toString() text before lookup, so the
        // number 2 is looked up as "2"; JSON null returns null without calling the factory.
        Object value = defaultJsonParser.parse();
        return value == null ? null
            : (T) LanEdgeOntInfoMatchStateType.createLanEdgeOntInfoMatchState(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
