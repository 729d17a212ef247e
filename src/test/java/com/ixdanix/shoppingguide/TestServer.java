/*
 * Runs a real HTTP server on the host and port of the app's api_base_url, so the app's client
 * reaches it as it is. The server answers each request with the JSON registered through on and
 * logs every request with its body. Tests register routes, start an activity and then poll with
 * await, which runs Robolectric's main looper between checks. Closing stops the server so the next
 * test can bind the same port.
 */
package com.ixdanix.shoppingguide;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.IndexActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The data a test serves at the app's base URL: "METHOD /path?query" -> JSON; anything else is a 404. */
public class TestServer implements AutoCloseable {

    /**
     * Each entry is the request line, a space and the body, so a GET ends in a space. The server
     * thread adds entries while the test reads and clears them, hence the copy-on-write list.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the exact raw URI, so the order and encoding of query parameters must match what
     * the app sends.
     */
    private final Map<String, String> responses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws Exception {
        URI base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // A backlog of 0 keeps the system default. Creation fails if the port is still held, for
        // example by a server that was never closed.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            requests.add(request + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            String response = responses.get(request);
            // Unregistered requests get a 404 with body {}, so the app sees a failed request
            // rather than a refused connection.
            byte[] body = (response == null ? "{}" : response).getBytes(UTF_8);
            exchange.sendResponseHeaders(response == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Serves json (single quotes stand for double quotes) for the request "METHOD /path?query". */
    public TestServer on(String request, String json) {
        // Every single quote is replaced, so the JSON cannot carry an apostrophe. A repeat call
        // for the same request replaces the earlier answer.
        responses.put(request, json.replace('\'', '"'));
        return this;
    }

    public static IndexActivity startApp() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** Taps a tab and returns the root view of the tab's fragment, which is the one shown. */
    public static View openTab(IndexActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment whose view is shown. Callers rely on only the tapped tab
        // being visible.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView().isShown()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    public static int itemCount(View recyclerView) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recyclerView).getAdapter();
        // Gives 0 while no adapter is set, so waits can poll before data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static String today() {
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Runs the main looper until the condition holds: answers arrive from the client's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows five seconds. Idling comes first, so a condition met by already queued work
        // returns without sleeping.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // The short sleep gives the client's threads time to deliver answers before the next
            // idle.
            Thread.sleep(10);
        }
    }
}
