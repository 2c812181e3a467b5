/*
 * Converts EthernetInfo.Duplex to and from JSON for fastjson. Writing emits the enum's getValue
 * result. Reading parses one value, turns it into a string and resolves it with getDuplexByValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

public class DuplexCodec implements ObjectSerializer, ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        Object value = parser.parse();
        // A JSON null returns null without calling the lookup.
        if (value == null) {
            return null;
        }
        // A numeric token such as 1 becomes "1" through toString, so the number and the string
        // form resolve alike.
        return (T) EthernetInfo.Duplex.getDuplexByValue(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        // The cast is unchecked, so this codec must be attached only to Duplex-typed fields.
        serializer.write(((EthernetInfo.Duplex) object).getValue());
    }
}
