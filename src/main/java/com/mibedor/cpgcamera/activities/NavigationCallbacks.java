/*
 * Host actions for drawer navigation: selecting a brand, or a child or group by fragment key,
 * closing, reloading, settings, logout and refresh.
 */
package com.mibedor.cpgcamera.activities;

import com.mibedor.cpgcamera.modules.GenericAppModule;

public interface NavigationCallbacks {
    void selectBrand(GenericAppModule.BrandType brandType);

    void selectChild(int fragmentKey);

    void closeDrawer();

    void selectGroup(int fragmentKey);

    void reload();

    void openSettings();

    void logout();

    void refresh();
}
