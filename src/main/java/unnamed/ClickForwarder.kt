/*
 * Click listener that calls toggleExpanded on its owner for every click.
 */
package unnamed

import android.view.View

internal class ClickForwarder(private val owner: CocktailGroupItem) : View.OnClickListener {
  override fun onClick(view: View) {
    owner.toggleExpanded()
  }
}
