/*
 * On OK, stores the chosen location on the active promos module's report and replaces the check-in
 * screen with the promo add screen.
 */
package com.mibedor.cpgcamera.utils

import android.content.DialogInterface

import com.mibedor.cpgcamera.API.volley.Location
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

import unnamed.CheckInFragment
import unnamed.PromosAddFragment

internal class LocationConfirmListener(private val location: Location, private val fragment: CheckInFragment) : DialogInterface.OnClickListener {
	/**
	 * The session's active module must be a PromosAppModule, or the cast throws.
	 */
	override fun onClick(dialog: DialogInterface, which: Int) {
		((SessionManager.User.LOGIN_RESPONSE.activeAppModule) as PromosAppModule).promoReport.location = location

		// opens the promo add screen
		fragment.mainListener.replaceFragment(59, PromosAddFragment.create(), true, true, true)
	}
}
