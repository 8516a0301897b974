/*
 * Checked exception, a subtype of IOException, that only code in this package can construct.
 */
package unnamed;

import java.io.IOException;

public class TrackingException extends IOException {
    TrackingException(String message) {
        super(message);
    }
}
