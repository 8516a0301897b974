package unnamed;

/**
 * The host of ProfileFragment, told after the profile changed so it can show the new one.
 */
public interface OnProfileUpdatedListener {

    void refreshProfileHeader();
}
