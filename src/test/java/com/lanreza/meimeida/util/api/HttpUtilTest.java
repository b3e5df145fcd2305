/*
 * Runs a JDK HttpServer on loopback with a free port and two contexts. One records the body,
 * Authorization and Content-Type of what HttpUtil.POST sends and answers with a fixed JSON body;
 * the other answers 500 with no body. The server is started before each test and stopped after it,
 * so the recorded fields reflect only that test's request.
 */
package com.lanreza.meimeida.util.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    private String url;
    /**
     * Written by the handler thread and read by the test once POST has returned.
     */
    private String body, authorization, contentType;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url is built from the real one after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/order/getShopOrderInfo", exchange -> {
            // The same HttpUtil.readBody is used here to read the raw request body.
            body = HttpUtil.readBody(exchange.getRequestBody());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] answer = "{\"header\":{\"code\":\"0000\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/api/broken", exchange -> {
            // A length of -1 tells HttpExchange that the response has no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The order form keeps its order and repeated goods keys, UTF-8 encoded, with the raw token. */
    @Test
    public void postSendsFormBodyAndRawAuthorization() throws Exception {
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("shopSeq", "7"));
        list.add(new BasicNameValuePair("goodsDataArr", "1,2"));
        // Two pairs share the key goodsDataArr; the expected body keeps both, in insertion order.
        list.add(new BasicNameValuePair("goodsDataArr", "3,1"));
        // Worked example: the space becomes +, & becomes %26, and each Chinese character becomes
        // its UTF-8 bytes in %XX form.
        list.add(new BasicNameValuePair("cityName", "上海 & 浦东"));

        // The URL ends in "?", but the recorded body shows that the pairs travel in the request
        // body.
        String answer = HttpUtil.POST("token-1", url + "api/order/getShopOrderInfo?", list);

        assertEquals("{\"header\":{\"code\":\"0000\"}}", answer);
        assertEquals("shopSeq=7&goodsDataArr=1%2C2&goodsDataArr=3%2C1&cityName=%E4%B8%8A%E6%B5%B7+%26+%E6%B5%A6%E4%B8%9C", body);
        // The header equals the token exactly, with no scheme prefix added.
        assertEquals("token-1", authorization);
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentType);
    }

    /** An error status is a server error (null); a server that can't be reached is "CHECKNETWORK". */
    @Test
    public void failuresMapToNullOrCheckNetwork() {
        assertNull(HttpUtil.POSTUrl("token-1", url + "api/broken"));
        // The single-argument POSTUrl, sent to port 1 on loopback, which the test expects to
        // refuse the connection.
        assertEquals("CHECKNETWORK", HttpUtil.POSTUrl("http://127.0.0.1:1/api/user/myNotiList"));
    }
}
