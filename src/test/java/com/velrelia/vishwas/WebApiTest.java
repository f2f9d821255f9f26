/*
 * Checks request classes end to end: the loyalty server's reply, the balance it keeps, and what
 * each listener receives. A Recorder listener logs the callbacks of each request, and the test
 * waits until a start and one outcome have arrived before it asserts. The tests cover adding a
 * transaction and reading it back through the statement, the product and site-type lists, a device
 * with no active network, the image loader, and a Probe request that drives WebRequest through
 * each of its error branches.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.velrelia.vishwas.bean.AccountStatement;
import com.velrelia.vishwas.bean.Products;
import com.velrelia.vishwas.bean.SiteTypes;
import com.velrelia.vishwas.web.api.AddTransactionRequest;
import com.velrelia.vishwas.web.api.GetAccountStatementRequest;
import com.velrelia.vishwas.web.api.GetProductsRequest;
import com.velrelia.vishwas.web.api.GetSiteTypesRequest;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebConstants;
import com.velrelia.vishwas.web.core.WebImageLoader;
import com.velrelia.vishwas.web.core.WebRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The web API calls that no screen uses, offline requests and the image loader. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebApiTest extends AppTestBase {

    /** Records what a request reports: "start", "ok" with the response, or "error" with the text. */
    private static class Recorder extends ResponseListener {
        /**
         * Callbacks in arrival order, so a test can check both which callbacks ran and their
         * sequence.
         */
        final List<String> events = new ArrayList<>();
        Object response;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(Object response) {
            this.response = response;
            events.add("ok");
        }

        @Override
        public void onError(String errorMessage) {
            events.add("error: " + errorMessage);
        }

        /**
         * More than one event means the start and one success or error have both arrived.
         */
        Recorder waitForReply() {
            waitFor(() -> events.size() > 1);
            return this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addTransactionReachesTheBalanceAndTheStatementAndMastersList() throws Exception {
        Recorder added = new Recorder();
        AddTransactionRequest add = new AddTransactionRequest(context, added);
        add.setParameters(USER, "9876543210", "Cement OPC 53", "12", "Residential");
        add.execute();
        // 12 bags of this product earn 120 points, which raises the balance from 1200 to 1320, and
        // the server reports all three figures in its Result.
        assertEquals("Trans Point :120,previous point:1200,utilipoint s:1320", added.waitForReply().response);
        assertEquals("1320", member(USER).get("Balance").getAsString());

        Recorder statement = new Recorder();
        GetAccountStatementRequest lines = new GetAccountStatementRequest(context, statement);
        // The server parses FromDate and ToDate as dd-MMM-yyyy in English with lenient parsing
        // off, so the range must use the same pattern and locale; today to today covers the line
        // just added.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        lines.setParameters(USER, "9876543210", today, today);
        lines.execute();
        List<AccountStatement.AccountStatementBean.ResponseBean> rows = (List) statement.waitForReply().response;
        // The server appends new statement lines and returns the range in table order, so the last
        // row is the 120-point line just earned.
        assertEquals("120", rows.get(rows.size() - 1).getPointEarn());

        Recorder products = new Recorder();
        new GetProductsRequest(context, products).execute();
        assertEquals("Cement PPC", ((List<Products.GetProductMasterBean.ResponseBean>) products.waitForReply().response)
                .get(1).getProductName());
        Recorder siteTypes = new Recorder();
        new GetSiteTypesRequest(context, siteTypes).execute();
        assertEquals("Residential", ((List<SiteTypes.GetSiteTypeBean.ResponseBean>) siteTypes.waitForReply().response)
                .get(0).getSiteTypeName());
    }

    @Test
    public void aRequestWithNoActiveNetworkSendsNothing() throws Exception {
        // With no active network info the request must give up before sending anything, which the
        // unchanged balance of 1200 below confirms.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        AddTransactionRequest add = new AddTransactionRequest(context, recorder);
        add.setParameters(USER, "9876543210", "Cement OPC 53", "12", "Residential");
        add.execute();
        assertEquals(List.of("start", "error: " + WebConstants.ERROR_NO_INTERNET), recorder.events);
        assertEquals("1200", member(USER).get("Balance").getAsString());
    }

    @Test
    public void imageLoaderDownloadsABitmapAndReportsBadAddresses() {
        // Synchronized because the loader's callbacks may add to the list from a thread other than
        // the test's.
        List<Object> results = Collections.synchronizedList(new ArrayList<>());
        WebImageLoader.Response response = new WebImageLoader.Response() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onError(String errorMessage) {
                results.add(errorMessage);
            }
        };
        new WebImageLoader("https://app-server.example/images/1001.png", response);
        waitFor(() -> !results.isEmpty());
        // The server serves this PNG from its image folder; 96 is the width of that image.
        assertEquals(96, ((Bitmap) results.get(0)).getWidth());

        results.clear();
        // An HTML page comes back with status 200 but cannot be decoded as a bitmap, so the loader
        // reports "Invalid response".
        new WebImageLoader("http://loyalty.example/MobileApp/AboutUsVishwas.htm", response);
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("Invalid response"), results);

        results.clear();
        new WebImageLoader("not a url", response);
        drainAsyncTasks();
        // The text is the message of java.net.MalformedURLException for an address with no scheme.
        assertEquals(List.of("no protocol: not a url"), results);
    }

    /** A request to any address, whose reply must carry the envelope "Probe". */
    private static class Probe extends WebRequest {
        private final String url;

        Probe(Context context, ResponseListener callback, String url) {
            super(context, callback);
            this.url = url;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected JSONObject getParameters() {
            return new JSONObject();
        }

        @Override
        protected String parseResponseError(JSONObject response) throws Exception {
            // The server wraps every reply in an object named after the call, so any real call's
            // reply lacks "Probe" and getJSONObject throws a JSONException here.
            return response.getJSONObject("Probe").getString("ErrorCode").equals("0") ? null : "failed";
        }

        @Override
        protected Object parseResponse(JSONObject response) {
            return response;
        }
    }

    @Test
    public void webRequestErrorPaths() {
        Recorder unexpected = new Recorder();
        // No server route matches this path, so the reply is a plain-text 404, which must be
        // reported as ERROR_UNEXPECTED.
        new Probe(context, unexpected, "https://service.example/api/Missing").execute();
        assertEquals("error: " + WebConstants.ERROR_UNEXPECTED, unexpected.waitForReply().events.get(1));

        Recorder otherShape = new Recorder();
        // A real call whose envelope is named "GetSiteType", so the lookup of "Probe" fails and
        // the error becomes ERROR_PARSING_JSON.
        new Probe(context, otherShape, "https://service.example/api/Service.svc/GetSiteType").execute();
        assertEquals("error: " + WebConstants.ERROR_PARSING_JSON, otherShape.waitForReply().events.get(1));

        Recorder notJson = new Recorder();
        // An HTML page cannot be parsed as JSON, and the exception's own text reaches the
        // listener.
        new Probe(context, notJson, "http://loyalty.example/MobileApp/FaqsVishwas.htm").execute();
        assertTrue(notJson.waitForReply().events.get(1).contains("JSONException"));

        // Once the server is stopped nothing accepts the connection, so the listener receives a
        // ConnectException.
        server.stop();
        Recorder down = new Recorder();
        new Probe(context, down, "https://service.example/api/Service.svc/GetSiteType").execute();
        assertTrue(down.waitForReply().events.get(1).contains("ConnectException"));
    }
}
