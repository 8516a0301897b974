/*
 * Grid adapter listing the SKU items of the currently selected brand type from the active app
 * module. The list is copied into an array once, in the constructor, so later changes to the
 * module are not seen. Each cell's height is derived from the owning fragment's grid width at bind
 * time.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

public class SkuGridAdapter extends BaseAdapter {
   Activity activity;
   SkuSelectionFragment parent;
   private GenericAppModule.SkuItem[] skuItems;

   public SkuGridAdapter(SkuSelectionFragment fragment) {
      this.parent = fragment;
      this.activity = fragment.getActivity();
      // The copy is taken at construction, which is why SkuSelectionFragment must already hold a
      // grid when it creates this adapter.
      this.skuItems = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSKUItemsForSelectedBrandType().toArray(new GenericAppModule.SkuItem[0]);
   }

   @Override
   public int getCount() {
      return this.skuItems.length;
   }

   @Override
   public Object getItem(int position) {
      return this.skuItems[position];
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      SquareFontFitTextView skuText = null;
      View myMainView = convertView;
      int width;
      // Recycled cells skip inflation and only look up their text view again.
      if(convertView == null) {
         // Inflated with a null root, so the cell has no layout params until they are set
         // explicitly below.
         myMainView = this.activity.getLayoutInflater().inflate(R.layout.grid_item_name, (ViewGroup)null);
         skuText = (SquareFontFitTextView)myMainView.findViewById(R.id.grid_item_name_text_view);
      } else {
         skuText = (SquareFontFitTextView)convertView.findViewById(R.id.grid_item_name_text_view);
      }

      GenericAppModule.SkuItem item = this.skuItems[position];
      // Cells are square-ish: half the width of the fragment's grid.
      width = this.parent.skuGrid.getWidth() / 2;
      myMainView.setBackgroundResource(R.drawable.btn_stype_tile);
      // If the grid has not been laid out yet, getWidth() is 0 and the cells get zero height.
      myMainView.setLayoutParams(new AbsListView.LayoutParams(-1, width));
      skuText.setGravity(17);
      skuText.setShadowLayer(1.5F, 0.0F, 1.0F, this.activity.getResources().getColor(R.color.square_font_shadow));
      // A null entry shows a blank tile instead of failing.
      if(item == null) {
         skuText.setText("");
      } else {
         skuText.setText(item.getName());
      }

      return myMainView;
   }
}
