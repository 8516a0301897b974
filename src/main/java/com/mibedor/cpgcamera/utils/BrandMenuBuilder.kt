/*
 * Inflates the promos report toolbar item that shows the current brand type. When editable is
 * true, it also attaches a popup that lists the module's brand types. It first finds the drawer
 * group whose subtitle equals the module's drawer name. If the report has no brand type yet, it
 * takes one from that group's first option. If no brand type can be resolved, nothing is inflated.
 * Each popup entry gets its own BrandMenuItemListener, which shares the drawer, menu, group and
 * callback.
 */
package com.mibedor.cpgcamera.utils

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoBrandType
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.activities.NavigationDrawerFragment
import com.mibedor.cpgcamera.modules.PromosAppModule

import java.util.Locale

class BrandMenuBuilder {
	fun setupBrandMenu(
		context: Context,
		activity: FragmentActivity,
		appModule: PromosAppModule,
		menuInflater: MenuInflater,
		menu: Menu,
		editable: Boolean,
		callback: (() -> Unit)?
	) {
		val fragmentManager = activity.supportFragmentManager
		val drawer = fragmentManager.findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment
		val drawerAppItem = drawer.drawerAdapter.groups.find { group -> group.subtitle == appModule.appNameForDrawer }

		// in order to load the default brand type from the configured menu options
		if (appModule.promoReport.currentBrandType == null) {
			// If the group or its options are missing, -1 is passed to getById.
			appModule.promoReport.currentBrandType = PromoBrandType.getById(drawerAppItem?.options?.firstOrNull()?.id ?: -1)
		}

		if (appModule.promoReport.currentBrandType != null) {
			menuInflater.inflate(R.menu.promos_report, menu)

			val wrapper = ContextThemeWrapper(context, R.style.BrandMenu)
			val item = menu.findItem(R.id.action_menu)
			val itemView = item.actionView
			val textView = itemView.findViewById<TextView>(R.id.toolbar_text)
			// For example, WINE becomes "Wine": the whole name is lowercased, then its first
			// character is uppercased.
			textView.text = appModule.promoReport.currentBrandType!!.name.lowercase(Locale.getDefault()).replaceFirstChar { it.uppercase(Locale.getDefault()) }

			if (editable) {
				val brandPopup = PopupMenu(wrapper, textView)
				for (brandType in appModule.brandTypes) {
					val m = brandPopup.menu.add(brandType.name)
					m.setOnMenuItemClickListener(BrandMenuItemListener(brandType, brandPopup, menuInflater, menu, context, editable, appModule, drawerAppItem, drawer, callback, activity))
				}

				textView.setOnClickListener(BrandMenuClickListener(brandPopup))
			}
		}
	}
}
