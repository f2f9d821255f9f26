/*
 * Serves the app's service calls from an in-memory copy of seed.json, over plain http on port()
 * and over TLS behind a CONNECT relay on tlsPort() that pipes each tunnelled connection to the
 * https listener. Both listeners route through the synchronized handle, so requests are handled
 * one at a time. A path under the service prefix names the call, call() reads or changes the JSON
 * tables and fills the reply, and service() wraps it as {name: {ErrorCode, Result, ...}}, swapping
 * in ErrorCode 1 and the message when a handler throws Failure. Service calls that arrive without
 * TLS are recorded for cleartextCalls(). Images and pages are looked up first in the temporary
 * upload folder, then in the images folder, then in the pages folder, and OTPs and new passwords
 * are printed to standard output rather than sent.
 */
package stub.loyalty;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the loyalty service the app talks to (hosts app-server.example, service.example,
 * terms.example, loyalty.example). It answers by path whatever the Host, so the app reaches it
 * unchanged through the JVM's proxy settings: http.proxyHost=127.0.0.1 and http.proxyPort=port()
 * for http, https.proxyHost=127.0.0.1 and https.proxyPort=tlsPort() for https. The https side
 * answers with the certificate of stubs/tls/stub.p12 (password stubpass), made for this
 * stand-in's host names, which the client must trust (javax.net.ssl.trustStore).
 * State comes from stubs/seed.json and is kept in memory while the server runs; pages come from
 * stubs/pages, profile images from stubs/images and the upload folder. The SMS gateway is this
 * server's log: OTPs and new passwords are printed there.
 *
 * Run alone: java stub.loyalty.LoyaltyServer [port]   (from the project root)
 */
public class LoyaltyServer {

    private static final String SERVICE = "/api/Service.svc/";
    private static final String IMAGES = "/images/";
    private static final String IMAGE_URL = "https://app-server.example" + IMAGES;
    private static final String ALREADY_SUBMITTED = "Thank You, your quiz has been already submitted.";

    private final JsonObject data;
    private final Path stubs;
    private final Path uploads;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final List<String> cleartextCalls = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public LoyaltyServer(int port, Path stubs) throws IOException {
        this.stubs = stubs;
        this.data = JsonParser.parseString(
                new String(Files.readAllBytes(stubs.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        this.uploads = Files.createTempDirectory("loyalty-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(stubs.resolve("tls").resolve("stub.p12"))));
        https.createContext("/", this::handle);
        https.start();
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::acceptTunnels, "loyalty-tunnel").start();
        log("listening on port " + port() + " (http) and " + tlsPort() + " (https), uploads in " + uploads);
    }

    private static SSLContext tls(Path keyStore) throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "stubpass".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "stubpass".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        new LoyaltyServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that takes an https proxy's CONNECT. */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    /** The service calls (by name) that came over plain http. */
    public synchronized List<String> cleartextCalls() {
        return new ArrayList<>(cleartextCalls);
    }

    /** The live state (members, referrals, quiz answers ...), as the seed file shapes it. */
    public JsonObject data() {
        return data;
    }

    public Path uploads() {
        return uploads;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //=============================================================================================
    // CONNECT (the part of an https proxy that joins a client to the https server)
    //=============================================================================================

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                new Thread(() -> connect(client), "loyalty-tunnel-connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the CONNECT request up to its empty line, answers 200, then relays both ways. */
    private void connect(Socket client) {
        try (Socket from = client; Socket to = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = from.getInputStream();
            for (int last4 = 0; last4 != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) return;
                last4 = (last4 << 8) | b;
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> relay(in, to), "loyalty-tunnel-relay");
            up.start();
            relay(to.getInputStream(), from);
            up.join();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static void relay(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    //=============================================================================================
    // HTTP
    //=============================================================================================

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(SERVICE)) {
                String name = path.substring(SERVICE.length());
                JsonObject request = readJson(exchange.getRequestBody());
                log(name + " " + request);
                if (!(exchange instanceof HttpsExchange)) cleartextCalls.add(name);
                send(exchange, 200, "application/json", service(name, request).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(IMAGES)) {
                sendFile(exchange, path.substring(IMAGES.length()), "image/png");
            } else if (path.equals("/MobileApp/default.aspx")) {
                send(exchange, 200, "text/html", redemptionPage(query(exchange.getRequestURI().getRawQuery())));
            } else if (path.startsWith("/MobileApp/") && path.endsWith(".htm")) {
                sendFile(exchange, path.substring("/MobileApp/".length()), "text/html");
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject readJson(InputStream body) throws IOException {
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private void sendFile(HttpExchange exchange, String name, String type) throws IOException {
        Path file = Files.exists(uploads.resolve(name)) ? uploads.resolve(name)
                : Files.exists(stubs.resolve("images").resolve(name)) ? stubs.resolve("images").resolve(name)
                : stubs.resolve("pages").resolve(name);
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".jpg") ? "image/jpeg" : type, Files.readAllBytes(file));
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private byte[] redemptionPage(Map<String, String> query) {
        JsonObject member = find("members", "Guid", query.getOrDefault("Guid", ""));
        String body = member == null ? "<h1>Unknown member</h1>"
                : "<h1>Redeem points</h1><p>" + fullName(member) + "</p><p>Balance: " + str(member, "Balance") + "</p>";
        return ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    //=============================================================================================
    // SERVICE
    //=============================================================================================

    /** Thrown by a handler: the reply carries ErrorCode 1 and this message as its Result. */
    private static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    private JsonObject service(String name, JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", "0");
        try {
            reply.addProperty("Result", call(name, request, reply));
        } catch (Failure failure) {
            reply = new JsonObject();
            reply.addProperty("ErrorCode", "1");
            reply.addProperty("Result", failure.getMessage());
        }
        JsonObject envelope = new JsonObject();
        envelope.add(name, reply);
        return envelope;
    }

    /** Does the work of one call, puts Response and other fields into reply, returns Result. */
    private String call(String name, JsonObject rq, JsonObject reply) {
        switch (name) {
            case "Login": {
                JsonObject member = memberByIdOrMobile(str(rq, "UserId"));
                if (member == null || !str(member, "Password").equals(str(rq, "Password"))) {
                    throw new Failure("Invalid Login");
                }
                JsonObject user = pick(member, "UserId", "RegisteredMobileNo", "ProfileImage", "MemberType", "Guid",
                        "TierName", "Balance");
                user.addProperty("MemberName", fullName(member));
                reply.add("Response", list(user));
                return "Success";
            }
            case "ForgotPassword": {
                JsonObject member = memberByIdOrMobile(str(rq, "UserId"));
                if (member == null) throw new Failure("Invalid Login");
                String password = randomDigits(4) + Integer.toHexString(random.nextInt(0x10000));
                member.addProperty("Password", password);
                sms(member, "Your new password is " + password);
                return "A new password has been sent by SMS to your registered mobile number.";
            }
            case "ChangePassword": {
                JsonObject member = member(rq, "UserId");
                if (!str(member, "Password").equals(str(rq, "OldPassword"))) {
                    throw new Failure("Old password is incorrect");
                }
                String password = str(rq, "NewPassword");
                if (password.isEmpty() || !password.equals(str(rq, "ConfirmPassword"))) {
                    throw new Failure("New password and confirm password do not match");
                }
                member.addProperty("Password", password);
                return "Password changed successfully";
            }
            case "ViewInfluencerProfile": {
                JsonObject member = member(rq, "UserId");
                JsonObject profile = pick(member, "UserId", "FirstName", "LastName", "EmailId", "Gender", "DOB",
                        "Address1", "Address2", "StateId", "DistrictId", "IdProofImage", "ProfileImage",
                        "TierName", "Balance", "PBalance", "AliasBalanceName", "AliasPBalanceName");
                profile.addProperty("MobileNumber", str(member, "RegisteredMobileNo"));
                profile.addProperty("State", str(find("states", "StateId", str(member, "StateId")), "StateName"));
                profile.addProperty("District",
                        str(find("districts", "DistrictId", str(member, "DistrictId")), "DistrictName"));
                reply.add("Response", list(profile));
                return "Records Found";
            }
            case "UpdateInfluencerProfile":
                return updateProfile(member(rq, "UserId"), rq);
            case "GetStateMaster":
                reply.add("Response", select("states", null, null, "StateId", "StateName"));
                return "Records Found";
            case "GetDistrictMaster":
                reply.add("Response", select("districts", "StateId", str(rq, "StateId"), "DistrictId", "DistrictName"));
                return "Records Found";
            case "GetProductMaster":
                reply.add("Response", select("products", null, null, "ProductId", "ProductName"));
                return "Records Found";
            case "GetSiteType":
                reply.add("Response", select("siteTypes", null, null, "SiteTypeId", "SiteTypeName"));
                return "Records Found";
            case "AddTransaction":
                return addTransaction(rq);
            case "AccountStatement": {
                JsonArray lines = inRange("statements", member(rq, "UserId"), "TransactionDate", rq,
                        "NoofMT", "TransactionDate", "TransactionId", "CampaignProductName", "PointEarn", "PointSpent");
                long total = 0;
                for (JsonElement line : lines) {
                    total += number(str(line.getAsJsonObject(), "PointEarn")) - number(str(line.getAsJsonObject(), "PointSpent"));
                }
                reply.addProperty("TotalPoints", String.valueOf(total));
                reply.add("Response", lines);
                return lines.size() == 0 ? "No Records Found" : "Successfully";
            }
            case "OrderHistory":
                reply.add("Response", inRange("orders", member(rq, "UserId"), "OrderDate", rq, "ProductName",
                        "OrderDate", "TotalPoint", "OrderNumber", "SuborderId", "ShippedAddress", "Status"));
                return "Records Found";
            case "GetNotification": {
                JsonObject member = memberByMobile(str(rq, "MobileNo"));
                reply.add("Response", select("notifications", "UserId", str(member, "UserId"),
                        "NotificationId", "UserId", "MemberResponse", "NotificationContent"));
                return "Records Found";
            }
            case "UpdateNotificationResponse": {
                JsonObject member = memberByMobile(str(rq, "MobileNo"));
                JsonObject notification = find("notifications", "NotificationId", str(rq, "NotificationId"));
                if (notification == null || !str(notification, "UserId").equals(str(member, "UserId"))) {
                    throw new Failure("Invalid notification");
                }
                notification.addProperty("MemberResponse", str(rq, "Flag").equals("0") ? "Interested" : "Not Interested");
                return "Thank you for your response";
            }
            case "ReferAFriend": {
                member(rq, "UserId");
                if (find("referrals", "ContactNumber", str(rq, "ContactNumber")) != null) {
                    throw new Failure("This number has already been referred");
                }
                data.getAsJsonArray("referrals").add(pick(rq, "UserId", "InfluencerName", "ContactNumber"));
                return "Thank you for referring your friend";
            }
            case "ReferASite":
                member(rq, "UserId");
                data.getAsJsonArray("sites").add(pick(rq, "UserId", "SiteName", "Address1", "Address2", "State",
                        "District", "Pincode"));
                return "Thank you for referring the site";
            case "GetTicketSummaryAPI":
                reply.add("Response", ticketSummary(member(rq, "UserId")));
                return "Ticket details";
            case "GetTicketDetailsAPI":
                return ticketDetails(member(rq, "UserId"), rq, reply);
            case "GetQuestionAndAnswerAPI": {
                JsonObject member = member(rq, "MemberId");
                if (find("quizAnswers", "MemberId", str(member, "UserId")) != null) throw new Failure(ALREADY_SUBMITTED);
                JsonObject quiz = data.getAsJsonObject("quiz");
                JsonObject question = pick(quiz, "QuestionId", "Question", "AdditionalPointText", "Doyouknow");
                question.addProperty("Iscorrect", str(find(quiz.getAsJsonArray("answerList"), "AnswerId",
                        str(quiz, "CorrectAnswerId")), "Answers"));
                question.add("answerList", quiz.getAsJsonArray("answerList").deepCopy());
                reply.add("Response", list(question));
                return "Records Found";
            }
            case "SaveQuizAPI": {
                JsonObject member = member(rq, "MemberId");
                JsonObject quiz = data.getAsJsonObject("quiz");
                if (find("quizAnswers", "MemberId", str(member, "UserId")) != null) throw new Failure(ALREADY_SUBMITTED);
                data.getAsJsonArray("quizAnswers").add(pick(rq, "MemberId", "QuestionId", "AnswerId"));
                return str(quiz, "CorrectAnswerId").equals(str(rq, "AnswerId"))
                        ? "Success." : "Sorry, that is not the right answer.";
            }
            case "ProfileVideoUpload":
                return uploadVideo(member(rq, "UserId"), rq);
            default:
                throw new Failure("Unknown method " + name);
        }
    }

    private String updateProfile(JsonObject member, JsonObject rq) {
        String otp = str(rq, "Otp");
        if (otp.isEmpty()) {
            String pending = randomDigits(6);
            member.addProperty("PendingOtp", pending);
            sms(member, "Your OTP for the profile update is " + pending);
            return "An OTP has been sent by SMS to your registered mobile number.";
        }
        if (!otp.equals(str(member, "PendingOtp"))) throw new Failure("Invalid OTP");
        member.remove("PendingOtp");
        for (String[] field : new String[][]{{"FirstName", "FirstName"}, {"LastName", "LastName"},
                {"MobileNumber", "RegisteredMobileNo"}, {"EmailId", "EmailId"}, {"Gender", "Gender"},
                {"DateofBirth", "DOB"}, {"Address1", "Address1"}, {"Address2", "Address2"},
                {"State", "StateId"}, {"District", "DistrictId"}}) {
            member.addProperty(field[1], str(rq, field[0]));
        }
        String image = saveImage(str(member, "UserId") + "-profile", str(rq, "ImageFileType2"), str(rq, "ProfileImage"));
        if (image != null) member.addProperty("ProfileImage", IMAGE_URL + image);
        image = saveImage(str(member, "UserId") + "-idproof", str(rq, "ImageFileType1"), str(rq, "IdProofImage"));
        if (image != null) member.addProperty("IdProofImage", IMAGE_URL + image);
        return "Profile updated successfully";
    }

    private String addTransaction(JsonObject rq) {
        JsonObject member = member(rq, "UserId");
        JsonObject product = find("products", "ProductName", str(rq, "ProductName"));
        if (product == null) throw new Failure("Invalid product");
        long bags = number(str(rq, "NoOfBag"));
        if (bags <= 0) throw new Failure("Invalid number of bags");
        long points = bags * number(str(product, "PointsPerBag"));
        long previous = number(str(member, "Balance"));
        member.addProperty("Balance", String.valueOf(previous + points));
        JsonObject line = new JsonObject();
        line.addProperty("UserId", str(member, "UserId"));
        line.addProperty("NoofMT", String.valueOf(bags));
        line.addProperty("TransactionDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()));
        line.addProperty("TransactionId", String.valueOf(200000 + data.getAsJsonArray("statements").size()));
        line.addProperty("CampaignProductName", str(product, "ProductName"));
        line.addProperty("PointEarn", String.valueOf(points));
        line.addProperty("PointSpent", "");
        line.addProperty("SiteType", str(rq, "SiteType"));
        data.getAsJsonArray("statements").add(line);
        return "Trans Point :" + points + ",previous point:" + previous + ",utilipoint s:" + (previous + points);
    }

    private JsonArray ticketSummary(JsonObject member) {
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            if (!str(ticket, "UserId").equals(str(member, "UserId"))) continue;
            String[] date = str(ticket, "TicketEarningDate").split("/");   // MM/dd/yyyy
            String month = monthName(date[0]);
            JsonObject summary = months.computeIfAbsent(month + " " + date[2], key -> {
                JsonObject row = new JsonObject();
                row.addProperty("Year", date[2]);
                row.addProperty("Month", month);
                row.addProperty("TicketCount", "0");
                row.addProperty("MonthYear", key);
                return row;
            });
            summary.addProperty("TicketCount", String.valueOf(number(str(summary, "TicketCount")) + 1));
        }
        JsonArray rows = new JsonArray();
        months.values().forEach(rows::add);
        return rows;
    }

    private String ticketDetails(JsonObject member, JsonObject rq, JsonObject reply) {
        JsonArray rows = new JsonArray();
        int premium = 0;
        for (JsonElement element : data.getAsJsonArray("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            String[] date = str(ticket, "TicketEarningDate").split("/");
            if (str(ticket, "UserId").equals(str(member, "UserId")) && monthName(date[0]).equals(str(rq, "Month"))
                    && date[2].equals(str(rq, "Year"))) {
                rows.add(pick(ticket, "BagType", "TicketNumber", "TicketEarningDate"));
                if (str(ticket, "BagType").equals("PremiumBag")) premium++;
            }
        }
        reply.addProperty("PremiumBags", String.valueOf(premium));
        reply.addProperty("RagularBags", String.valueOf(rows.size() - premium));
        reply.addProperty("TotalTicket", String.valueOf(rows.size()));
        reply.add("Response", rows);
        return "Ticket details";
    }

    private String uploadVideo(JsonObject member, JsonObject rq) {
        byte[] video;
        try {
            video = Base64.getMimeDecoder().decode(str(rq, "Video"));
        } catch (IllegalArgumentException e) {
            throw new Failure("The video could not be read");
        }
        if (video.length == 0) throw new Failure("The video could not be read");
        String file = str(member, "UserId") + "-video-" + data.getAsJsonArray("uploads").size() + "." + str(rq, "Extension");
        write(uploads.resolve(file), video);
        JsonObject upload = pick(rq, "UserId", "SiteName", "Remarks");
        upload.addProperty("File", file);
        data.getAsJsonArray("uploads").add(upload);
        return "Video uploaded successfully";
    }

    //=============================================================================================
    // STATE HELPERS
    //=============================================================================================

    private JsonObject member(JsonObject rq, String key) {
        JsonObject member = find("members", "UserId", str(rq, key));
        if (member == null) throw new Failure("Invalid member");
        return member;
    }

    private JsonObject memberByMobile(String mobile) {
        JsonObject member = find("members", "RegisteredMobileNo", mobile);
        if (member == null) throw new Failure("Invalid mobile number");
        return member;
    }

    private JsonObject memberByIdOrMobile(String id) {
        JsonObject member = find("members", "UserId", id);
        return member != null ? member : find("members", "RegisteredMobileNo", id);
    }

    private JsonObject find(String table, String key, String value) {
        return find(data.getAsJsonArray(table), key, value);
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            if (str(row.getAsJsonObject(), key).equals(value) && !value.isEmpty()) return row.getAsJsonObject();
        }
        return null;
    }

    /** Rows of a table (those whose key equals value, when a key is given), with the named fields. */
    private JsonArray select(String table, String key, String value, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (key == null || str(row.getAsJsonObject(), key).equals(value)) rows.add(pick(row.getAsJsonObject(), fields));
        }
        return rows;
    }

    /** The member's rows whose date (yyyy-MM-dd...) lies in FromDate..ToDate (dd-MMM-yyyy). */
    private JsonArray inRange(String table, JsonObject member, String dateKey, JsonObject rq, String... fields) {
        SimpleDateFormat form = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        form.setLenient(false);
        String from, to;
        try {
            from = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(form.parse(str(rq, "FromDate")));
            to = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(form.parse(str(rq, "ToDate")));
        } catch (ParseException e) {
            throw new Failure("Invalid date");
        }
        if (from.compareTo(to) > 0) throw new Failure("From date must not be after to date");
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            String day = str(row, dateKey).length() >= 10 ? str(row, dateKey).substring(0, 10) : "";
            if (str(row, "UserId").equals(str(member, "UserId")) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                rows.add(pick(row, fields));
            }
        }
        return rows;
    }

    /** A new object with the named fields as strings, "" where absent. */
    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            to.addProperty(field, str(from, field));
        }
        return to;
    }

    private static JsonArray list(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String monthName(String monthNumber) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[(int) number(monthNumber) - 1];
    }

    private static String fullName(JsonObject member) {
        return (str(member, "FirstName") + " " + str(member, "LastName")).trim();
    }

    private String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) digits.append(random.nextInt(10));
        return digits.toString();
    }

    /** Decodes a Base64 image into the upload folder; null when there is none. */
    private String saveImage(String name, String type, String base64) {
        if (base64.isEmpty()) return null;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Failure("The image could not be read");
        }
        String file = name + "-" + System.nanoTime() + "." + (type.equalsIgnoreCase("PNG") ? "png" : "jpg");
        write(uploads.resolve(file), bytes);
        return file;
    }

    private static void write(Path file, byte[] bytes) {
        try {
            Files.write(file, bytes);
        } catch (IOException e) {
            throw new Failure("Could not store the file");
        }
    }

    /** The SMS gateway's stand-in: the message goes to the server's log. */
    private static void sms(JsonObject member, String text) {
        log("SMS to " + str(member, "RegisteredMobileNo") + ": " + text);
    }

    private static void log(String message) {
        System.out.println("[loyalty-server] " + message);
    }
}
