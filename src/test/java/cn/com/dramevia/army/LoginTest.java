/*
 * Checks three login outcomes: wrong credentials, an unreachable server and a relayed reply. First
 * it logs in with wrong credentials and checks that an error prompt shows and the login screen
 * stays. Then it repoints `HttpRun.mainIp` at a port with no listener, then at a local relay that
 * sends an empty reply, and checks that both give the same data error. Finally it lets the relay
 * forward the real reply as a chunked body with no length, and checks that login reaches
 * `CityScreen`.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.LoginScreen;
import http.HttpRun;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
	/**
	 * Built fresh by `start` before each test and stopped by `stop` after it.
	 */
	Player p;

	@Before
	public void start() throws Exception {
		p = new Player().launch();
	}

	@After
	public void stop() {
		p.stop();
	}

	/** The error a login shows, once it shows; then waits for it to go. */
	String loginError() {
		// Waiting for the prompt to clear lets the next login start from a screen with no prompt
		// up.
		p.until("the error prompt", () -> Player.field(p.screen(), "prompt") != null, 15000);
		String text = (String) Player.field(Player.field(p.screen(), "prompt"), "str");
		p.until("the prompt to go", () -> Player.field(p.screen(), "prompt") == null, 15000);
		return text;
	}

	@Test
	public void anUnknownAccountOrAFailedReplyIsAnErrorAndAReplyWithoutALengthLogsIn() throws Exception {
		p.toLogin();
		p.tap(300, 392);
		p.type("777777", "secret");
		p.press("ok");
		p.tap(105, 740);
		p.until("the error prompt", () -> Player.field(p.screen(), "prompt") != null, 10000);
		p.shot("login-refused");
		assertEquals("帐号或密码错误", Player.field(Player.field(p.screen(), "prompt"), "str"));
		p.idle(1000);
		// A second later the refused login has still not left the login screen.
		assertTrue(p.screen() instanceof LoginScreen);
		p.until("the prompt to go", () -> Player.field(p.screen(), "prompt") == null, 15000);

		// Kept unchanged so that each redirect below is made by swapping only the port in the
		// original address.
		String server = HttpRun.mainIp;
		// Binding port 0 makes the system pick a free loopback port; closing the socket right away
		// leaves a port that refuses connections.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		free.close();
		// a relay to the stand-in that answers with no body at all, or chunked, without a length
		boolean[] empty = { true };
		HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		relay.createContext("/", ex -> {
			byte[] body = empty[0] ? new byte[0]
					: new URL("http://127.0.0.1:" + p.port + ex.getRequestURI()).openStream().readAllBytes();
			// In this HttpServer API, -1 means no body, and 0 means a chunked body of any length.
			ex.sendResponseHeaders(200, empty[0] ? -1 : 0);
			ex.getResponseBody().write(body);
			ex.close();
		});
		relay.start();
		try {
			// For example, with `p.port` 8080 and a free port 50000, ":8080/" in the address
			// becomes ":50000/".
			HttpRun.mainIp = server.replace(":" + p.port + "/", ":" + free.getLocalPort() + "/");
			p.login("100000", "abc123");
			assertEquals("数据出错", loginError());

			HttpRun.mainIp = server.replace(":" + p.port + "/", ":" + relay.getAddress().getPort() + "/");
			p.login("100000", "abc123");
			assertEquals("数据出错", loginError());

			empty[0] = false;
			p.login("100000", "abc123");
			p.untilScreen(CityScreen.class);
		} finally {
			// Stops the relay at once, even when an assertion above fails.
			relay.stop(0);
		}
	}
}
