/*
 * A thin static entry point for the ATL endpoints. Each method builds one request object from the
 * requests package, hands it the caller's success and error listeners, and starts it with
 * execute(); results come back only through those listeners. Only the chains lookup gives the
 * request object back to the caller, and only chains requests have a cancel entry here.
 */
package com.mibedor.cpgcamera.API.volley.ATL;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlLocation;
import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;
import com.mibedor.cpgcamera.API.volley.ATL.requests.AtlAdFeaturesRequest;
import com.mibedor.cpgcamera.API.volley.ATL.requests.AtlChainsRequest;
import com.mibedor.cpgcamera.API.volley.ATL.requests.AtlSalesRepDetailsRequest;
import com.mibedor.cpgcamera.API.volley.ATL.requests.AtlSalesRepRoutesListRequest;
import com.mibedor.cpgcamera.API.volley.ATL.requests.AtlSalesRepsRequest;

import java.util.List;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class AtlManager {
    public static AtlChainsRequest getChainsForBrandType(String brandType, Response.Listener<List<Chain>> listener, ErrorListener errorListener) {
        // Returns whatever execute() returns, typed as AtlChainsRequest, so a caller can keep a
        // handle to the request it started.
        return new AtlChainsRequest(brandType, listener, errorListener).execute();
    }

    /**
     * Delegates to the static cancelRequests on AtlChainsRequest; the other request types started
     * here have no cancel call in this class.
     */
    public static void cancelAllChainsForBandTypeRequests() {
        AtlChainsRequest.cancelRequests();
    }

    public static void getChainAdFeatures(int chainId, String accountAuth, Response.Listener<List<ChainFeatures>> listener, ErrorListener errorListener) {
        new AtlAdFeaturesRequest(chainId, accountAuth, listener, errorListener).execute();
    }

    public static void getSalesReps(String accountAuth, int page, int pageSize, Response.Listener<List<AtlSalesRep>> listener, ErrorListener errorListener) {
        new AtlSalesRepsRequest(accountAuth, page, pageSize, listener, errorListener).execute();
    }

    public static void getSalesRepsDetails(int salesRepId, int accountId, int territoryId,
                                           Response.Listener<List<AtlLocation>> listener, ErrorListener errorListener) {
        new AtlSalesRepDetailsRequest(salesRepId, accountId, territoryId, listener, errorListener).execute();
    }

    /**
     * The manager id is passed as the first constructor argument of AtlSalesRepRoutesListRequest,
     * followed by account and territory ids.
     */
    public static void getMGR1SalesRepsList(int managerId, int accountId, int territoryId, Response.Listener<List<AtlSalesRep>> listener, ErrorListener errorListener) {
        new AtlSalesRepRoutesListRequest(managerId, accountId, territoryId, listener, errorListener).execute();
    }
}
