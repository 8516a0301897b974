package unnamed;

/**
 * The brand selection screen, told when a selected brand's badge is tapped so it drops that
 * brand (given by its id).
 */
public interface BrandListener {

    void removeBrand(int brandId);
}
