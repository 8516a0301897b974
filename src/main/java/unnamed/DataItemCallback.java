package unnamed;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

/**
 * The scorecard screen, asked by a "Select" row to open the options of its item.
 */
public interface DataItemCallback {

    void openOptions(OPSDataItem dataItem);
}
