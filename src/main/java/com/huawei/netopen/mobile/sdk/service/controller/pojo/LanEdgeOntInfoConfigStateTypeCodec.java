/*
 * Converts LanEdgeOntInfoConfigStateType to and from JSON for fastjson. Writing emits the enum's
 * value string, and reading maps the parsed JSON value back through the enum's factory method.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

/**
 * lanEdge的ONT序列化和反序列化配置状态
 */
public class LanEdgeOntInfoConfigStateTypeCodec implements ObjectSerializer, ObjectDeserializer {
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type type, int features) {
        jsonSerializer.write(((LanEdgeOntInfoConfigStateType) object).getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJsonParser, Type type, Object fieldName) {
        // parse() consumes the next JSON value of any type and toString() turns it into the lookup
        // key, so JSON true is looked up as "true"; JSON null returns null without calling the
        // factory.
        Object value = defaultJsonParser.parse();
        return value == null ? null
            : (T) LanEdgeOntInfoConfigStateType.createLanEdgeOntInfoConfigState(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
