/*
 * A Gson adapter that picks the concrete SubModule subclass from the JSON "name" member. Only
 * "ATL" is recognized and is mapped to AtlSubModule; any other name is logged and yields null.
 */
package com.mibedor.cpgcamera.API.volley.ATL;

import android.util.Log;

import com.mibedor.cpgcamera.modules.sub.AtlSubModule;
import com.mibedor.cpgcamera.modules.sub.SubModule;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class SubModuleDeserializer implements JsonDeserializer<SubModule> {
    private static final String ATL = "ATL";
    @Override
    public SubModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Requires a "name" member: when it is absent, get returns null and getAsString
            // throws, which the JsonSyntaxException catch below does not handle.
            String name = json.getAsJsonObject().get("name").getAsString();
            if (ATL.equals(name)) {
                // A fresh Gson has no custom adapters registered, so the subclass is read with
                // default field mapping and does not call back into this deserializer.
                return new Gson().fromJson(json, AtlSubModule.class);
            }
            else {
                Log.i(getClass().getSimpleName(), "Please add this SubModule " + name + " to custom JsonDeserializer.");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Null for unrecognized names and for syntax errors, so the caller receives a null entry
        // in place of the module.
        return null;
    }
}
