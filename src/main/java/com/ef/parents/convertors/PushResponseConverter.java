/*
 * Parses a JSON string into a PushResponse with Gson.
 */
package com.ef.parents.convertors;

import com.ef.parents.models.PushResponse;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PushResponseConverter implements DataConverter<String, PushResponse> {

    @Override
    public PushResponse convert(String input) {
        Type type = new TypeToken<PushResponse>(){}.getType();
        // Gson returns null for a null string and throws JsonSyntaxException for malformed JSON.
        Gson gson = new Gson();
        return gson.fromJson(input, type);
    }
}
