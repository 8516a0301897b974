/*
 * Holds a ColorStateList and a Configuration in final fields that only the constructor sets.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

class StyleHolder {
	
	final ColorStateList colorStateList;
	final Configuration configuration;
	
	StyleHolder(final ColorStateList colorStateList, final Configuration configuration) {
		super();
		this.colorStateList = colorStateList;
		this.configuration = configuration;
	}

}
