/*
 * Starts the server once, in the static initializer, and keeps both this class and the server
 * package out of Robolectric's instrumented class loader.
 */
package com.valdeza.toefl;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in: unless -Dtoefl.server names a server, it starts
 * one in-process on a free loopback port and points the app at it. The server's classes stay outside the
 * sandbox, so tests and the app's requests see the same server.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public static final StubServer SERVER;

	static {
		if (System.getProperty("toefl.server") == null) {
			try {
				// Port 0 lets the system pick a free port. A failure here fails loading of this
				// class, and so every test run with it.
				SERVER = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new ExceptionInInitializerError(e);
			}
			System.setProperty("toefl.server", SERVER.url());
		} else {
			SERVER = null;
		}
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Without excluding this class, the sandbox would load its own copy, rerun the static
		// block, find toefl.server already set and leave that copy's SERVER null.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("server").doNotAcquireClass(AppTestRunner.class.getName()).build();
	}
}
