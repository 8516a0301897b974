/*
 * The write-side counterpart of SubModuleDeserializer: an AtlSubModule is written with plain Gson
 * under its own class, and any other SubModule type throws.
 */
package com.mibedor.cpgcamera.API.volley.ATL;

import com.mibedor.cpgcamera.modules.sub.AtlSubModule;
import com.mibedor.cpgcamera.modules.sub.SubModule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SubModuleSerializer implements JsonSerializer<SubModule> {
    /**
     * A plain Gson with no adapters, so writing the subclass here cannot loop back into this
     * serializer.
     */
    private final Gson gson = new Gson();

    @Override
    public JsonElement serialize(SubModule src, Type typeOfSrc, JsonSerializationContext context) {
        if (src instanceof AtlSubModule) {
            return gson.toJsonTree(src, AtlSubModule.class);
        } else {
            // Unsupported subtypes fail with a RuntimeException and are not skipped, unlike the
            // deserializer, which returns null.
            throw new RuntimeException("Please add this type " + src.getName() + " to custom JsonSerializer " + getClass().getName());
        }
    }
}
