// Stand-in for the Zena2d ad server, material server and eth wallet server (Config's hosts, not reachable here):
// one small HTTP server on 127.0.0.1 that answers from stubs/data/ads.json and serves stubs/data/materials.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
    private final Path dataDir;
    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, String> bids = new HashMap<>();           // BidID -> MedID
    private final Map<String, BigDecimal> balances = new HashMap<>();   // ADID -> Ether
    private final Map<String, String> addresses = new HashMap<>();      // ADID -> wallet address

    /** Starts on a free port; dataDir holds ads.json and materials/. */
    public AdServer(Path dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        data = new JSONObject(Files.readString(dataDir.resolve("ads.json")));
        JSONObject seedBalances = data.getJSONObject("Balances");
        JSONObject seedAddresses = data.getJSONObject("Addresses");
        seedBalances.keys().forEachRemaining(adID -> balances.put(adID, new BigDecimal(seedBalances.optString(adID))));
        seedAddresses.keys().forEachRemaining(adID -> addresses.put(adID, seedAddresses.optString(adID)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for Config's server, material and eth paths. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                Path file = dataDir.resolve("materials" + path).normalize();
                if (!file.startsWith(dataDir.resolve("materials")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, Files.readAllBytes(file));
                }
                return;
            }
            JSONObject req = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject res = answer(path.substring(path.lastIndexOf('/') + 1), req);
            if (res == null) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, res.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject answer(String action, JSONObject req) throws JSONException {
        JSONObject res = new JSONObject();
        String adID = req.optString("ADID");
        String medID = req.optString("MedID");
        JSONObject ad = data.getJSONObject("ads").optJSONObject(medID);
        switch (action) {
            case "CONSUMER_AD_BID":
                if (ad == null) return res.put("Error", "AD_NOTFOUND");
                String bidID = UUID.randomUUID().toString();
                bids.put(bidID, medID);
                res.put("BidID", bidID).put("MatNames", ad.getJSONArray("MatNames")).put("URL_AOS", ad.getString("URL_AOS"));
                if (ad.has("VideoLength")) res.put("VideoLength", ad.getInt("VideoLength"));
                return res.put("Error", "SUCCESS");
            case "CONSUMER_AD_IMPRESSION":
            case "CONSUMER_AD_CLICK":
            case "CONSUMER_AD_WATCH":
                if (!medID.equals(bids.get(req.optString("BidID")))) return res.put("Error", "UNKNOWN");
                if (action.endsWith(ad.optString("RewardOn", "-"))) {
                    int rewards = ad.getInt("Rewards");
                    balances.put(adID, balance(adID).add(BigDecimal.valueOf(rewards)));
                    res.put("Reward", ad.getString("Reward")).put("Rewards", rewards);
                }
                return res.put("Error", "SUCCESS");
            case "ad-eth-getmyinfo":
                return res.put("Error", "SUCCESS").put("Ether", balance(adID).toPlainString())
                        .put("Address", addresses.getOrDefault(adID, ""))
                        .put("WithdrawableEther", data.getString("WithdrawableEther")).put("Maximum", data.getInt("Maximum"));
            case "ad-eth-addresscount":
                String address = req.optString("Address");
                return res.put("Error", "SUCCESS").put("Current", addresses.values().stream().filter(address::equals).count());
            case "ad-eth-putaddress":
                if (!req.optString("Address").matches("0x[0-9a-fA-F]{40}")) return res.put("Error", "INVALID_ADDR");
                addresses.put(adID, req.getString("Address"));
                return res.put("Error", "SUCCESS");
            case "ad-eth-withdraw":
                BigDecimal ether = new BigDecimal(req.getString("Ether"));
                if (!addresses.containsKey(adID)) return res.put("Error", "NEED_ADDR");
                if (ether.compareTo(balance(adID)) > 0) return res.put("Error", "NOTENOUGH_POINT");
                balances.put(adID, balance(adID).subtract(ether));
                return res.put("Error", "SUCCESS").put("Ether", balance(adID).toPlainString())
                        .put("Receipt", "0x" + Integer.toHexString((adID + ether + balances).hashCode()));
            default:
                return null;
        }
    }

    private BigDecimal balance(String adID) {
        return balances.getOrDefault(adID, BigDecimal.ZERO);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
