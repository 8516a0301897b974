package com.mibedor.cpgcamera.API.volley;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;

/**
 * endpoints.md §3: an application of the verify reply is offered only when its module block is
 * there, has brand types (STS and OPS need none) and holds the module's key values.
 */
public class LoginResponseTest {

    private static final String BRAND_TYPES = "\"brand_types\":[{\"id\":\"1\",\"name\":\"Beer\"}]";

    @Test
    public void keepsOnlyTheModulesThatHaveTheirKeyValues() {
        String json = "{\"applications\":[\"DTA\",\"ths\",\"mgr\",\"npp\",\"opp\",\"sts\",\"ops\",\"promos\"],"
                + "\"dta\":{" + BRAND_TYPES + ",\"locations\":{\"1\":[{\"id\":\"5\",\"name\":\"Lobby\"}]},\"amount\":{\"1\":[{\"id\":\"1\",\"value\":\"1\"}]}},"
                + "\"ths\":{" + BRAND_TYPES + ",\"bar_types\":[]},"
                + "\"mgr\":{\"comments\":[{\"id\":\"3\"}]},"
                + "\"npp\":{" + BRAND_TYPES + "},"
                + "\"sts\":{\"actions\":[{\"id\":\"1\",\"name\":\"Stock\"}]},"
                + "\"ops\":{\"screens_flow\":[{\"id\":1,\"screens\":["
                + "{\"id\":11,\"type\":\"ScoreSummary\",\"order\":3},{\"id\":10,\"type\":\"RecentUploads\",\"order\":1},{\"id\":12,\"type\":\"Scorecard\",\"order\":2}]}]},"
                + "\"promos\":{" + BRAND_TYPES + "}}";

        LoginResponse response = new Gson().fromJson(json, LoginResponse.class);
        response.validateApplications();

        // ths: no bar types; mgr: no brand types; opp: no block at all
        assertEquals(Arrays.asList("DTA", "npp", "sts", "ops", "promos"), response.getApplications());
    }
}
