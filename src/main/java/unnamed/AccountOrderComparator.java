/*
 * Sorts notification accounts in ascending order of their order field, so an account with order 2
 * comes before one with order 5, since 2 - 5 = -3 is negative.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class AccountOrderComparator
    implements Comparator
{

    final AccountListAdapter adapter;

    AccountOrderComparator(AccountListAdapter accountlistadapter)
    {
        adapter = accountlistadapter;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareAccounts((CPGAPI.DSOF.Account)obj, (CPGAPI.DSOF.Account)obj1);
    }

    public int compareAccounts(CPGAPI.DSOF.Account account, CPGAPI.DSOF.Account account1)
    {
        return account.order - account1.order;
    }
}
