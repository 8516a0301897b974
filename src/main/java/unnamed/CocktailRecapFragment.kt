/*
 * Shows a recap list of cocktails and reports the user's choices back through a ResultReceiver.
 * onCreate reads the cocktail and receiver from the arguments that RecapFragmentCompanion writes,
 * and onCreateView builds the list and wires the add and done buttons to send ADD or DONE
 * responses. refreshList shows the shared appModule.promoReport cocktails plus the passed
 * cocktail; clicking one sends EDIT, and deleting one removes it from the shared report. Deleting
 * the passed cocktail sets edited, which changes what a back press does.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands
import com.mibedor.cpgcamera.API.volley.promos.entities.RecapResponse
import com.mibedor.cpgcamera.views.PrivacyCardView

class CocktailRecapFragment : BasePromosFragment() {
  companion object{
    val companion = RecapFragmentCompanion()
  }

  private lateinit var recyclerView: RecyclerView
  private lateinit var adapter: OptionAdapter
  private lateinit var addButton: Button
  private lateinit var doneButton: Button
  private var cocktail: CocktailWithBrands? = null
  private var receiver: ResultReceiver? = null
  override fun getTitle(): String
    = getString(R.string.add_promos_cocktail_recap)
  private var edited = false
  private var cachedViews: HashMap<Any, Any>? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both keys must match those in RecapFragmentCompanion.newInstance, and either value may come
    // back null.
    cocktail = arguments?.getParcelable("cocktailsWithBrands")
    receiver = arguments?.getParcelable("receiver")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    val view =  inflater.inflate(R.layout.fragment_cocktail_edit, container, false)
    recyclerView = view.findViewById(R.id.fpr_recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(context)
    adapter = OptionAdapter(context)
    recyclerView.adapter = adapter
    addButton = view.findViewById(R.id.fpr_add_button)
    addButton.setOnClickListener {
      // A fragment built without a receiver sends nothing from either button.
      if (receiver != null) {
        ObjectResultReceiver.send(receiver, RecapResponse(RecapResponse.Type.ADD, cocktail))
      }
    }
    doneButton = view.findViewById(R.id.fpr_done_button)
    doneButton.setOnClickListener {
      if (receiver != null) {
        ObjectResultReceiver.send(receiver, RecapResponse(RecapResponse.Type.DONE, cocktail))
      }
    }
    refreshList()
    return view
  }

  private fun refreshList() {
    // A single item delete also updates the shared report through removeCocktail, while a group
    // delete only removes rows from the adapter.
    val deleteListeners = CocktailGroupDeleteListeners(
      onItemDelete = { view ->
        removeCocktail(view)
      },
      onGroupDelete = { view ->
        adapter.removeItems(view)
      }
    )
    // Looks up the clicked card by uuid in the shared report. If it is found and differs (by
    // equals) from this fragment's cocktail, that cocktail is removed from the shared list before
    // EDIT is sent for the found one. If it is not found, EDIT carries this fragment's cocktail,
    // which may exist only in the displayed list. If neither applies, nothing is sent.
    val onCocktailClick: (PrivacyCardView) -> Unit = { view ->

      var found = appModule.promoReport.cocktailsWithBrands.firstOrNull { it.uuid == view.uuid }
      if(found != null) {
        if(cocktail != null && cocktail != found){
          appModule.promoReport.cocktailsWithBrands.remove(cocktail!!)
        }
        ObjectResultReceiver.send(receiver, RecapResponse(RecapResponse.Type.EDIT, found))
      }else if( cocktail != null){
        ObjectResultReceiver.send(receiver, RecapResponse(RecapResponse.Type.EDIT, cocktail!!))
      }

    }

    // Works on a copy, so the passed cocktail can be shown without being added to the shared
    // report.
    var cocktails = appModule.promoReport.cocktailsWithBrands.toMutableList()
    cocktail?.let {
      if(!cocktails.contains(it)) {
        cocktails.add(it)
      }
    }
    val items = CocktailGroupItem.createItems(cocktails, onCocktailClick, deleteListeners)
    val itemList = items.toMutableList()
    // Replaces the whole list on each call, so the notify covers every row.
    adapter.setItems(itemList)
    adapter.notifyDataSetChanged()
  }


  /**
   * Drops every shared entry with the card's uuid. The passed cocktail is cleared and edited is
   * set only when that uuid matches it.
   */
  private fun removeCocktail(view: PrivacyCardView) {
    appModule.promoReport.cocktailsWithBrands.removeAll { view.uuid == it.uuid }
    if(cocktail != null && cocktail?.uuid == view.uuid) {
        cocktail = null
      edited = true
    }
  }

  override fun onBackPressed(): Boolean {
    return if(edited){
      // Pops the entries above the one named after CocktailBlocksFragment and keeps that entry.
      // The method returns false here and returns true when nothing was edited.
      fragmentManager!!.popBackStack(CocktailBlocksFragment::class.java.simpleName, 0)
      false
    }else{
      true
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  fun clearViewCache() {
    cachedViews?.clear()
  }
}
