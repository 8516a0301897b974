/*
 * Supplies the element step of the promo flow on top of PromosSelectionFragment. It lists the
 * elements configured for the report's promo type, reads the report's current elements and writes
 * a new selection back to the report.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

class ElementsFragment : PromosSelectionFragment() {
    public override fun getTitle(): String {
        return getString(R.string.add_promos_elements)
    }
    
    private lateinit var module: PromosAppModule
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        module = SessionManager.User.LOGIN_RESPONSE.promosAppModule
    }
    
    // Only the elements enabled for the promo type, in the order of its configuration
    public override fun getDisplayedElements(): MutableList<PromosBlock> {
        val elements: MutableList<PromosBlock> = module.allElements
                .filter { module.promoReport.promoTypeConfig.elements.contains(it.id) }
                .toMutableList()
        // Maps each configured id to its position. For example, [7, 3, 5] gives {7:0, 3:1, 5:2},
        // so blocks 5, 7 and 3 sort to 7, 3, 5. A repeated id keeps its last index.
        val order: Map<Int, Int> = appModule.promoReport.promoTypeConfig.elements
                .withIndex()
                .associate { it.value to it.index }
        // An id missing from the map yields null, which nullsFirst places before ranked blocks.
        val naturalOrder: Comparator<Int?> = nullsFirst(naturalOrder<Int>())
        elements.sortWith(ElementOrderComparator(naturalOrder, order))
        return elements
    }
    
    public override fun getAllElements(): MutableList<PromosBlock> {
        return module.promoReport.elements
    }
    
    public override fun setSelectedElements(blocks: MutableList<PromosBlock>) {
        module.promoReport.elements = blocks
    }
}
