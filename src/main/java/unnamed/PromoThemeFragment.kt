package unnamed

import android.os.Bundle
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

/*
* Fragment which allows selecting one or more themes for a given PromoReport.
* */
class PromoThemeFragment : PromosSelectionFragment() {

    override fun getTitle(): String
        = getString(R.string.add_promos_theme)

    private lateinit var module: PromosAppModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        module = SessionManager.User.LOGIN_RESPONSE.promosAppModule
    }

    /**
     * Keeps only themes whose id is in the report's config, sorted by their position there.
     */
    override fun getDisplayedElements(): MutableList<PromosBlock> {

        //Get the Ordered List from the module, but return only those which are configured for this report.
        var orderedThemes: MutableList<PromosBlock> = module.allThemes
            .filter {module.promoReport.promoTypeConfig.themes.contains(it.id) }.toMutableList()

        //Get the order of themes for config
        val orderMap = appModule.promoReport.promoTypeConfig.themes
            .mapIndexed { index, theme -> theme to index }
            .associate { it.first to it.second }

        // E.g. config [7, 3] maps to {7=0, 3=1}, so theme 7 sorts before 3. A repeated id keeps
        // its last index, and ids missing from the map go first.
        @Suppress("UNCHECKED_CAST")
        orderedThemes.sortWith(ThemeOrderComparator(nullsFirst<Int>(), orderMap))
        return orderedThemes
    }

    override fun getAllElements(): MutableList<PromosBlock> {
        // Returns the report's own list, not a copy.
        return module.promoReport.themes //Return the THEMES of the REPORT
    }

    override fun setSelectedElements(blocks: MutableList<PromosBlock>) {
        module.promoReport.themes = blocks //Set the THEMES of the REPORT
    }

}
