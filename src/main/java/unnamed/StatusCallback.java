/*
 * Binder-style interface for receiving an integer status with an accompanying Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface StatusCallback extends IInterface {
   void onStatus(int status, Bundle data) throws RemoteException;
}
