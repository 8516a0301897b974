/*
 * Base fragment that supplies the application name as the default toolbar title for subclasses.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.application.CpgApplication;

public class TitledFragment extends BaseFragment implements ToolbarTitleProvider {
    @Override
    public String getTitle() {
        return CpgApplication.getInstance().getString(R.string.app_name);
    }
}
