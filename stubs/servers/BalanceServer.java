/*
 * Replacement for the card issuer's balance server (it can't be had here). It takes the form that
 * AppServices.getTransactions posts (th=thsaldo, req=hex of the AES block that util/Encryption
 * makes: the protocol's own encoding), looks the card up in cards.json and answers returnMessage
 * "OK" with the card's fields, or returnMessage with the error when the card is unknown or the
 * document is not its own.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BalanceServer {

    /** The protocol's key, the one util/Encryption encrypts with. */
    private static final byte[] KEY = "SOME_KEY33133322".getBytes(StandardCharsets.UTF_8);

    public static HttpServer start() throws IOException {
        final JsonArray cards = JsonServer.data("cards.json").getAsJsonArray();
        return JsonServer.start(form -> {
            Map<String, String> request = JsonServer.parameters(decrypt(form.get("req")));
            return reply(cards, request.get("cardNumber"), request.get("document"));
        });
    }

    private static String decrypt(String hex) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonElement reply(JsonArray cards, String cardNumber, String document) {
        JsonObject reply = new JsonObject();
        for (JsonElement element : cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("cardNumber").getAsString().equals(cardNumber)) {
                if (!card.get("document").getAsString().equals(document)) {
                    reply.addProperty("returnMessage", "O documento informado não pertence a este cartão.");
                    return reply;
                }
                reply = card.deepCopy();
                reply.remove("document");
                reply.addProperty("returnMessage", "OK");
                return reply;
            }
        }
        reply.addProperty("returnMessage", "Cartão não encontrado.");
        return reply;
    }
}
