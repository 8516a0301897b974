/*
 * Records user attributes for analytics. Each setter drops null or empty values and otherwise
 * sends the value to EventTracker, and all but setRole also log it with
 * AnalyticsHelper.logSimpleEvent. The FromProfile variants first extract the name through
 * ProfileFields.
 */
package unnamed;

import android.text.TextUtils;

import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;

public class UserProfileTracker {

    public static void setDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            AnalyticsHelper.logSimpleEvent("domain", domain);
            EventTracker.trackProperty("user_domain", domain);
        }
    }

    /**
     * A null profile or warehouse reaches setWarehouse as null and is dropped by its empty check.
     */
    public static void setWarehouseFromProfile(ProfileInfo profileInfo) {
        setWarehouse(ProfileFields.getWarehouseName(profileInfo));
    }

    public static void setWarehouse(String warehouse) {
        if (!TextUtils.isEmpty(warehouse)) {
            AnalyticsHelper.logSimpleEvent("warehouse", warehouse);
            EventTracker.trackProperty("user_warehouse", warehouse);
        }
    }

    public static void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            AnalyticsHelper.logSimpleEvent("user_id", userId);
            // The id identifies the user, rather than going as a named property.
            EventTracker.identifyUser(userId);
        }
    }

    public static void setRoleFromProfile(ProfileInfo profileInfo) {
        setRole(ProfileFields.getRoleName(profileInfo));
    }

    /**
     * Role goes to EventTracker only, with no AnalyticsHelper event.
     */
    public static void setRole(String role) {
        if (!TextUtils.isEmpty(role)) {
            EventTracker.trackProperty("user_role", role);
        }
    }
}
