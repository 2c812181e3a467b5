/*
 * A fastjson codec for ThirdAuthParam.Lang. Writing emits the value returned by getValue. Reading
 * parses the next JSON value, returns null for a JSON null, and otherwise hands the value's text
 * to Lang.convert.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

public class LangCodec implements ObjectSerializer, ObjectDeserializer {
    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object fieldName, Type type, int features) throws IOException {
        ThirdAuthParam.Lang lang = (ThirdAuthParam.Lang)object;
        jsonSerializer.write(lang.getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object fieldName) {
        Object value = defaultJSONParser.parse();
        if(value == null){
            return null;
        }
        // toString lets either a JSON number or a JSON string reach convert as text; for example,
        // 1 arrives as "1".
        return (T) ThirdAuthParam.Lang.convert(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
