/*
 * Handles a pick from the brand popup. It maps the chosen type to a matching option in the drawer
 * group and stores the resolved PromoBrandType on the report. It then moves the drawer to that
 * option, runs the optional callback and rebuilds the activity's options menu. Nothing changes if
 * the group, option or type isn't found, or if the type is already current.
 */
package com.mibedor.cpgcamera.utils

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoBrandType
import com.mibedor.cpgcamera.activities.NavigationDrawerFragment
import com.mibedor.cpgcamera.modules.GenericAppModule
import com.mibedor.cpgcamera.modules.PromosAppModule

import unnamed.ItemGroup

internal class BrandMenuItemListener(
	private val brandType: GenericAppModule.BrandType,
	private val brandPopup: PopupMenu,
	private val menuInflater: MenuInflater,
	private val menu: Menu,
	private val context: Context,
	private val editable: Boolean,
	private val appModule: PromosAppModule,
	private val drawerAppItem: ItemGroup?,
	private val drawer: NavigationDrawerFragment,
	private val callback: (() -> Unit)?,
	private val activity: FragmentActivity
) : MenuItem.OnMenuItemClickListener {
	override fun onMenuItemClick(item: MenuItem): Boolean {
		if (drawerAppItem != null) {
			// The option's numeric id is compared as a string with the brand type's id, so 3
			// matches "3".
			val brandOption = drawerAppItem.options.find { drinkItem -> drinkItem.id.toString() == brandType.id }
			if (brandOption != null) {
				val brandType = PromoBrandType.getById(brandOption.id)
				if (brandType != null && appModule.promoReport.currentBrandType != brandType) {
					appModule.promoReport.currentBrandType = brandType
					val drawerAdapter = drawer.drawerAdapter
					val groupIndex = drawerAdapter.groups.indexOf(drawerAppItem)
					val optionIndex = drawerAppItem.options.indexOf(brandOption)
					drawer.navigateTo(groupIndex, optionIndex, false)
					callback?.invoke()
					activity.invalidateOptionsMenu()
				}
			}
		}
		return true
	}
}
