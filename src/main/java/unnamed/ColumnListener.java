package unnamed;

/**
 * The photo screen, told how many photos the grid holds after one is removed, so it can set its
 * buttons and grid columns.
 */
public interface ColumnListener {

    void onPhotoCountChanged(int count);
}
