package unnamed;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSOption;

/**
 * Told when an OPS option row is tapped; the option passed already holds its new selected state.
 */
public interface OptionSelectedCallback {

    void onOptionSelected(OPSOption option);
}
