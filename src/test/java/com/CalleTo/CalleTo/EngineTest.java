package com.CalleTo.CalleTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv.LogAdvRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register.ActiveResult;
import com.CalleTo.CalleTo.ProtocalUtil.ServiceInfoCfgEngine;
import com.CalleTo.Common.ProtocalObserver;
import com.rallara.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The protocol engine against the server stand-in over loopback. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private StandInServer server;
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);
	private final ProtocalObserver observer = new ProtocalObserver() {
		public void onProtocalSuccess(Object obj) {
			results.add(obj == null ? "null" : obj);
		}

		public void onProtocalError(Object code) {
			results.add("error " + code);
		}

		public void onProtocalProcess(Object obj) {
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("rallara.server", server.getBase());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("rallara.server");
	}

	private Object next() throws InterruptedException {
		Object result = results.poll(20, TimeUnit.SECONDS);
		return result == null ? "timeout" : result;
	}

	@Test
	public void activationStoresTheIssuedUid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new CalleTo(app).request(observer, 257, null);
		ActiveResult result = (ActiveResult) next();
		assertEquals(0, result.commonResult.code);
		assertEquals("1000", result.commonResult.uid);
		assertEquals("1000", ServiceInfoCfgEngine.getUid(app));
		// A second activation from the same device keeps its uid.
		new CalleTo(app).request(observer, 257, null);
		assertEquals("1000", ((ActiveResult) next()).commonResult.uid);
	}

	@Test
	public void framedAndPlainBodiesReachTheServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog.ActionLogRequestData log =
				new com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog.ActionLogRequestData();
		log.actionLogData = "open main 2026".getBytes("UTF-8");
		new CalleTo(app).request(observer, 2322, log);
		next();
		LogAdvRequestData adv = new LogAdvRequestData();
		adv.itemId = "42";
		new CalleTo(app).request(observer, 2321, adv);
		next();
		assertEquals("open main 2026", server.data.actionLogs.get(0));
		assertEquals("42", server.data.advLogs.get(0).getString("itemId"));
	}

	@Test
	public void errorCodes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A wrong request object fails while the request is built: 1.
		new CalleTo(app).request(observer, 289, "not a request");
		assertEquals("error 1", next());
		// A reply that is not the engine's own: 4.
		server.command("user/active", (request, reply) -> reply.put("result", "broken"));
		new CalleTo(app).request(observer, 257, null);
		assertEquals("error 4", next());
		// Nothing listening: the HTTP layer's error, 2.
		server.stop();
		new CalleTo(app).request(observer, 257, null);
		assertEquals("error 2", next());
		assertTrue(results.isEmpty());
	}
}
