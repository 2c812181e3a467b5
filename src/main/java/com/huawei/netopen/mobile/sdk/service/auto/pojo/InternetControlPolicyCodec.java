/*
 * Converts BaseInternetControlConfig.InternetControlPolicy to and from its string value for
 * fastjson, as named by the annotation on the policy field. Reading parses the token and looks it
 * up by value, and writing emits the constant's value string.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

// 实现ObjectSerializer接口，自定义序列化和反序列化
public class InternetControlPolicyCodec implements ObjectSerializer, ObjectDeserializer
{
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName)
    {
        // parse() accepts any JSON value, so a non-string such as 5 becomes "5" through toString,
        // matches no value, and yields DEFAULT.
        Object value = parser.parse();
        // A JSON null leaves the field null instead of mapping it to DEFAULT.
        if (value == null)
        {
            return null;
        }
        
        return (T) BaseInternetControlConfig.InternetControlPolicy.getInternetControlPolicyByValue(value.toString());
    }
    
    @Override
    public int getFastMatchToken()
    {
        return 0;
    }
    
    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
        throws IOException
    {
        BaseInternetControlConfig.InternetControlPolicy policy = (BaseInternetControlConfig.InternetControlPolicy) object;
        // Writes the value string, so ALLOW_ALL appears in the output as "AllowAll".
        serializer.write(policy.getValue());
    }
}
