/*
 * Null-safe lookups on a ProfileInfo: each returns null when the profile or its nested role or
 * warehouse is missing, and otherwise that object's name.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;

class ProfileFields {
    static String getRoleName(ProfileInfo profileInfo) {
        if (profileInfo == null || profileInfo.getRole() == null) {
            return null;
        }
        return profileInfo.getRole().getName();
    }

    static String getWarehouseName(ProfileInfo profileInfo) {
        if (profileInfo == null || profileInfo.getTheDeepestWarehouse() == null) {
            return null;
        }
        return profileInfo.getTheDeepestWarehouse().name;
    }
}
