package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

internal object ThemeNameMapper {

  /**
   * Text for one theme in the fill-up line, with surrounding whitespace trimmed.
   */
  fun toName(theme: PromosBlock): String {
    return theme.name.trim()
  }
}
