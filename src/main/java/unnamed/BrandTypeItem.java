package unnamed;

/**
 * A child row of the navigation drawer: one brand type of a module, with the brand type's id and
 * the icon chosen for its name.
 */
public class BrandTypeItem {
    private final String label;
    private final int id;
    private final int iconRes;

    public BrandTypeItem(String label, int id, int iconRes) {
        this.label = label;
        this.id = id;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }
}
