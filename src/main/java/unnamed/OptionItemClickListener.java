package unnamed;

/**
 * Told when an option row (an {@link OptionItem}) is clicked; the item passed is the row's own.
 */
public interface OptionItemClickListener {
    void onItemClick(OptionItem item);
}
