package ch.galmevex.mclient;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: a gateway on 127.0.0.1 that keeps the last request and
 * answers with a given reply; a gateway that can't be reached; and a
 * search for components of a form, and for windows that are shown.
 */
public class TestGateway {
    HttpServer server;
    public String reply;
    public String query;
    public byte[] body;

    public TestGateway(String reply) throws IOException {
        this.reply = reply;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cgi-bin/smsgateway.cgi", ex -> {
            query = ex.getRequestURI().getRawQuery();
            body = ex.getRequestBody().readAllBytes();
            byte[] out = this.reply.getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    public URL url(String query) throws IOException {
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/smsgateway.cgi" + query);
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the client's proxy setting at a port of this machine where nothing listens */
    public static void unreachable() throws IOException {
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
    }

    /** Waits up to ten seconds for a shown window that is, or holds, a component of the given class */
    public static Component waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) continue;
                if (type.isInstance(w)) return w;
                List found = find(w, type);
                if (!found.isEmpty()) return (Component) found.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " is shown");
    }

    /** Presses the button with the given text, on the event thread */
    public static void press(Container root, String text) throws Exception {
        for (Object b : find(root, AbstractButton.class)) {
            if (text.equals(((AbstractButton) b).getText())) {
                SwingUtilities.invokeAndWait(() -> ((AbstractButton) b).doClick());
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** All components of the given class in the tree, in the order they were added */
    public static List find(Container root, Class type) {
        List found = new ArrayList();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(c);
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        return found;
    }
}
