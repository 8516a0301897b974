package unnamed;

/**
 * A screen that names itself in the toolbar of the OPS module.
 */
public interface TitleProvider {

    String getTitle();
}
