package com.mibedor.cpgcamera.modules.sub;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the login response's "modules" list. Its "name" picks the subclass when the list is
 * read (SubModuleDeserializer), so it is written back with the session.
 */
public abstract class SubModule {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
