/*
 * Gson deserializer for Integer values that reads the element with getAsInt and returns 0 whenever
 * that read throws.
 */
package es.braratra.sdosproject.inditexcms.util.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class CMSInteger implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        int resultValue;
        try {
            resultValue = json.getAsInt();
        } catch (Exception e) {
            // Any failure gives 0. Examples are a text value such as "abc" or a JSON array.
            resultValue = 0;
        }
        return resultValue;
    }
}
