/*
 * Runs OutputExecutor with console monitoring against a management console HTTP server that each
 * test starts on a free port. It checks how job status requests set through MCRequestDispatcher
 * steer the run. A cancel should end the run before any command, a pause should hold it until
 * resumed, and an unreachable console should be given up on while the run completes.
 */
package com.ibm.rational.rpe.engine.output.executor;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rational.rpe.api.docgen.mc.MCData;
import com.ibm.rational.rpe.common.resources.Messages;
import com.ibm.rational.rpe.engine.core.mc.MCRequestDispatcher;
import com.ibm.rational.rpe.engine.output.OutputCommand;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;

import com.sun.net.httpserver.HttpServer;
import console.ManagementConsole;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConsoleMonitoringTest {

	private static final String MC = "http://www.ibm.com/rational/rpe/mc:";

	private HttpServer console;
	private RecordingDriver driver = new RecordingDriver();
	private OutputSession session = new OutputSession();

	@BeforeEach
	void startConsole() throws Exception {
		console = ManagementConsole.start(0);
	}

	@AfterEach
	void stopConsole() {
		console.stop(0);
	}

	private MCData job(String name) {
		return new MCData("http://127.0.0.1:" + console.getAddress().getPort() + "/jobs/" + name, 60, 3);
	}

	/**
	 * Queues three text commands, a, b and c, before start so the run has work. Progress messages
	 * reach heard through the listener.
	 */
	private OutputExecutor monitored(MCData mcdata, List<String> heard) {
		OutputExecutor executor = new OutputExecutor(session, driver);
		executor.setMCData(mcdata);
		executor.setMonitorMCEvents(true);
		executor.setProgressListener(heard::add);
		for (String text : new String[] {"a", "b", "c"}) {
			OutputCommand command = OutputExecutorTest.text(null, OutputExecutorTest.context(text, null));
			session.getOutputQueue().add(command);
		}
		executor.start();
		return executor;
	}

	@Test
	void cancelRequestStopsTheRun() throws Exception {
		MCData mcdata = job("cancel");
		MCRequestDispatcher.updateJobStatus(mcdata, MC + "request_cancel");
		// A thread-safe list, because the listener adds from the executor thread while this thread
		// reads.
		List<String> heard = new CopyOnWriteArrayList<String>();
		OutputExecutor executor = monitored(mcdata, heard);
		executor.finish();
		executor.join();
		assertFalse(executor.isSuccess());
		// All three commands should still be queued, because the cancel takes effect before any is
		// taken.
		assertEquals(3, session.getOutputQueue().size());
		assertTrue(heard.contains(Messages.getInstance().getMessage("engine.core.cancelled.admin")));
	}

	@Test
	void pauseRequestHoldsTheRunWithLiveSignalsUntilResumed() throws Exception {
		MCData mcdata = job("pause");
		// The live signal is read from its own job URL, nested under the job's URL.
		MCData live = new MCData(mcdata.getJobURL() + "/live", 60, 3);
		MCRequestDispatcher.updateJobStatus(mcdata, MC + "request_pause");
		OutputExecutor executor = monitored(mcdata, new CopyOnWriteArrayList<String>());
		executor.finish();
		// Waits up to 10 seconds for the live status to change from "0", which marks that the
		// paused executor is signalling.
		long end = System.currentTimeMillis() + 10000;
		while (MCRequestDispatcher.getJobStatus(live).equals("0") && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals(MC + "paused", MCRequestDispatcher.getJobStatus(mcdata));
		assertEquals("1", MCRequestDispatcher.getJobStatus(live));
		assertTrue(driver.texts.isEmpty());
		// Until this resume no text may be written; after it all three texts are expected, and the
		// status should return to running.
		MCRequestDispatcher.updateJobStatus(mcdata, MC + "request_resume");
		executor.join(10000);
		assertEquals(MC + "running", MCRequestDispatcher.getJobStatus(mcdata));
		assertEquals(3, driver.texts.size());
		assertTrue(executor.isSuccess());
	}

	@Test
	void unreachableConsoleStopsMonitoringAfterTheRetries() throws Exception {
		int port;
		// Binding and closing a socket on port 0 yields a port that nothing listens on afterwards.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		OutputExecutor executor;
		try {
			executor = monitored(new MCData("http://127.0.0.1:" + port + "/jobs/none", 0, 2), new CopyOnWriteArrayList<String>());
			executor.finish();
			executor.join();
		} finally {
			System.setErr(err);
		}
		// split with limit -1 keeps trailing empty parts, so the part count minus one counts every
		// "3513:" marker, even one at the very end of the log. Exactly one is expected, and the
		// run should still write all three texts.
		assertEquals(1, log.toString().split("3513:", -1).length - 1);
		assertEquals(3, driver.texts.size());
		assertTrue(executor.isSuccess());
	}
}
