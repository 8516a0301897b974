/*
 * Shared base for promo screens. On creation it reads the active app module from the login session
 * and turns on its options menu. It then hands that menu to BrandMenuHolder together with hooks
 * that subclasses may override. Subclasses shape the brand menu through isEmpty, getRetryAction
 * and isOptionsMenuEnabled, and they navigate through mainListener with showScreen or
 * showFragment.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.Fragment
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.BrandMenuHolder

abstract class BasePromosFragment : BaseFragment(), ValidityCheck, ToolbarTitleProvider {

    lateinit var appModule: PromosAppModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the active module is not a PromosAppModule. appModule must be set
        // here before any menu callback reads it.
        appModule = SessionManager.User.LOGIN_RESPONSE.activeAppModule as PromosAppModule
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // When a subclass returns false, no brand menu is built, but the superclass call below
        // still runs.
        if (isOptionsMenuEnabled()) {
            BrandMenuHolder.instance.setupBrandMenu(
                context!!,
                activity!!,
                appModule,
                inflater,
                menu,
                isEmpty(),
                getRetryAction()
            )
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    open fun isEmpty(): Boolean {
        return false
    }

    open fun getRetryAction(): (() -> Unit)? {
        return null
    }

    /**
     * Defaults to complete, so subclasses that do no validation report themselves as complete.
     */
    override fun isComplete(): Boolean {
        return true
    }

    open fun isOptionsMenuEnabled(): Boolean {
        return true
    }

    fun showScreen(
        screenId: Int
    ) {
        mainListener.showFragmentAnimated(
            screenId,
            true,
            true,
            false,
            null
        )
    }

    fun showFragment(
        screenId: Int,
        fragment: Fragment
    ) {
        mainListener.replaceFragment(
            screenId,
            fragment,
            true,
            true,
            false,
            null
        )
    }

}
