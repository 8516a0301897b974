package unnamed

/**
 * Item factories of the option screens. Wine options are shown as block items, like every other
 * option type; OptionSelectHandler relies on that.
 */
object OptionFactories {
    val WINE_FACTORY = PromoBlockItem.FACTORY
}
