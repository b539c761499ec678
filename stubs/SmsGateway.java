/*
 * Stand-in for the SMS/MMS gateway www.sms-gateway.example, which cannot be had here.
 * It serves /cgi-bin/smsgateway.cgi the way ch.galmevex.mclient.SendMessage calls it,
 * checks the account, and stores each accepted message in an outbox folder.
 *
 * Start: java stubs/SmsGateway.java PORT ACCOUNT PASSWORD [OUTBOX]
 * Client: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/mclient.jar
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SmsGateway {
    static String account;
    static String password;
    static File outbox;
    static int count = 0;

    public static void main(String[] args) throws IOException {
        account = args[1];
        password = args[2];
        outbox = new File(args.length > 3 ? args[3] : "outbox");
        outbox.mkdirs();
        // numbering goes on after the messages already stored
        count = outbox.list().length;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/cgi-bin/smsgateway.cgi", SmsGateway::handle);
        server.start();
        System.out.println("Gateway on 127.0.0.1:" + args[0] + ", outbox " + outbox.getAbsolutePath());
    }

    /** Splits "&A=1&B=2" into its decoded fields */
    static Map<String, String> fields(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return map;
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> query = fields(ex.getRequestURI().getRawQuery());
        String reply;
        synchronized (SmsGateway.class) {
            reply = "extern_mmsupload".equals(query.get("FUNCTION")) ? mms(query, body) : sms(fields(new String(body, "UTF-8")));
        }
        System.out.println(reply.replace('\n', ' '));
        byte[] out = (reply + "\n").getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static boolean loggedIn(Map<String, String> f) {
        return account.equals(f.get("ACCOUNT")) && password.equals(f.get("PASSWORD"));
    }

    static String sms(Map<String, String> f) throws IOException {
        if (!"SENDMESSAGE".equals(f.get("CMD"))) return "04 Unknown command: " + f.get("CMD");
        if (!loggedIn(f)) return "02 Wrong account or password";
        String number = f.getOrDefault("NUMBER", "");
        if (!number.matches("\\+?[0-9]{3,15}")) return "03 Invalid number: " + number;
        String text = f.getOrDefault("TEXT", "");
        int parts = Math.max(1, (text.length() + 159) / 160);
        File file = new File(outbox, "sms-" + (++count) + ".txt");
        Files.writeString(file.toPath(), "Number: " + number + "\nOrigin: " + f.getOrDefault("ORIGIN", "")
                          + "\nText: " + text + "\n");
        return "01 Accepted SMS to " + number + " (" + parts + " SMS)";
    }

    static String mms(Map<String, String> f, byte[] zip) throws IOException {
        if (!loggedIn(f)) return "ERROR\nWrong account or password";
        String destination = f.getOrDefault("DESTINATION", "");
        if (destination.isEmpty()) return "ERROR\nNo destination";
        boolean smil = false;
        int media = 0;
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry()) {
                if (e.getName().equals("mms/control.smil")) smil = true;
                else if (e.getName().startsWith("mms/")) media++;
            }
        } catch (IOException e) {
            smil = false;
        }
        if (!smil) return "ERROR\nNot an MMS: a ZIP holding mms/control.smil is needed";
        File file = new File(outbox, "mms-" + (++count) + ".zip");
        Files.write(file.toPath(), zip);
        return "OK\nAccepted MMS to " + destination + " with " + media + " media";
    }
}
