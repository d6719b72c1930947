package es.braratra.sdosproject.inditexcms.util.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import es.braratra.sdosproject.inditexcms.entities.dto.CMSDraftJsDataDTO;

import java.lang.reflect.Type;

/**
 * Deserializer to gather the json response of DrafJS as a string but keeping in on memory like
 * a JSON and not like a Object<Class>
 */
public class CMSDraftJsDataDeserializer implements JsonDeserializer<CMSDraftJsDataDTO> {

    @Override
    public CMSDraftJsDataDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The whole subtree is kept as raw JSON text instead of being mapped to classes; a null
        // element still yields a DTO, with null data.
        String draftJsJSON = json != null ? json.toString() : null;
        CMSDraftJsDataDTO draftJsDataDTO = new CMSDraftJsDataDTO();
        draftJsDataDTO.setData(draftJsJSON);
        return draftJsDataDTO;
    }
}
