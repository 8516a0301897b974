package unnamed

import androidx.annotation.StringRes
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject
import com.mibedor.cpgcamera.application.CpgApplication

/**
 * Reaches the application from code that has no context of its own: its strings, and the list of
 * recent promo uploads every promos screen and upload shares for the life of the process.
 */
object AppHolder {

    private val recentPromos: MutableList<PromosRecentObject> = mutableListOf()

    @JvmStatic
    fun getString(@StringRes id: Int): String = CpgApplication.getInstance().getString(id)

    @JvmStatic
    fun recentPromos(): MutableList<PromosRecentObject> = recentPromos
}
