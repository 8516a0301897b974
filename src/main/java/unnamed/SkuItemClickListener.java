/*
 * Handles a tap on a SKU tile. It records the tapped item on the current report's
 * brand-in-progress data, then moves on to a screen chosen by the active module type. Nothing
 * happens when there is no current report.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule.SkuItem;
import com.mibedor.cpgcamera.modules.NppAppModule;

class SkuItemClickListener implements AdapterView.OnItemClickListener {
   final SkuSelectionFragment fragment;

   SkuItemClickListener(SkuSelectionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      if(SessionManager.getCurrentReport() == null) {
      } else {
         // The position indexes the same array the grid adapter shows, so the item matches the
         // tile that was tapped.
         SkuItem skuTapped = (SkuItem)this.fragment.skuAdapter.getItem(position);
         SessionManager.getCurrentReport().getAddingBrandData().setSkuItem(skuTapped);
         GenericAppModule module = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
         // The two module checks are independent ifs. A module of neither type stores the SKU but
         // does not navigate.
         if(module instanceof DtaAppModule) {
            this.fragment.mainListener.showFragment(7, true, true);
         }

         if(module instanceof NppAppModule) {
            ((NppAppModule)module).goToNextScreenFromSKU(this.fragment.mainListener);
         }

      }
   }
}
