/*
 * Drives the Swing view against the services that RepositoryJobsTest uses. The view is started
 * once on a daemon thread, and the test waits until its window shows and System.out has been
 * redirected. Components are then found by type through the container tree. The tests print to the
 * console, click every menu item, read users through the read frame and open frames against a
 * server that answers only discovery.
 */
package org.cynerix.pdr.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import org.cynerix.pdr.admin.module.connectionModule.ConnectionModule;
import org.cynerix.pdr.admin.module.projectManagement.SubModProjectCreate;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.admin.view.View;
import org.cynerix.pdr.admin.view.frames.ReadObjectsFrame;
import org.cynerix.pdr.admin.view.frames.UploadFrame;
import org.cynerix.pdr.padre.PadreConfiguration;
import org.cynerix.pdr.utils.PDRType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The GUI on the X display of DISPLAY (e.g. Xvfb), with the services of RepositoryJobsTest running.
 */
public class GuiTest {
	/**
	 * The real standard output, kept to detect the view's redirection and to restore it
	 * afterwards.
	 */
	static final PrintStream OUT = System.out;
	static JFrame window;
	static JDesktopPane desktop;
	static JTextArea console;

	@BeforeClass
	public static void openView() throws Exception {
		new ConnectionModule(RepositoryJobsTest.CONN).execute();
		// the upload screen offers the existing projects
		if (!PaDReHelper.projectExists(1)) new SubModProjectCreate(1, "First Project", "FP", "usr1", "adm1", "pdr1").execute();
		// A daemon thread does not keep the JVM running after the tests.
		Thread view = new Thread(View::new);
		view.setDaemon(true);
		view.start();
		// Polls every 100 ms, at most 100 times, until a showing frame exists and System.out has
		// been replaced.
		for (int i = 0; i < 100 && (window == null || System.out == OUT); i++) {
			Thread.sleep(100);
			for (Frame f : Frame.getFrames()) if (f.isShowing()) window = (JFrame) f;
		}
		// The first desktop pane holds the internal frames, and the first text area is taken as
		// the console.
		desktop = find(window, JDesktopPane.class).get(0);
		console = find(window, JTextArea.class).get(0);
	}

	@AfterClass
	public static void closeView() {
		window.dispose();
		System.setOut(OUT);
	}

	/**
	 * Searches depth-first through the child components, so nested panels are covered; menu items
	 * are collected separately through getMenuComponents.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}

	/** Prints the line from a thread that then ends, and waits until the console shows it. */
	static boolean shown(String line) throws Exception {
		// join makes sure the writer thread has ended before the console is checked.
		Thread writer = new Thread(() -> System.out.println(line));
		writer.start();
		writer.join();
		// Waits up to 10 seconds for the line followed by its line break.
		for (int i = 0; i < 100 && !console.getText().contains(line + "\n"); i++) Thread.sleep(100);
		return console.getText().contains(line + "\n");
	}

	@Test
	public void consoleShowsLinesPrintedAfterAWriterThreadEnded() throws Exception {
		assertTrue(shown("first line"));
		// the reader now finds the pipe empty and its last writer dead
		Thread.sleep(500);
		assertTrue(shown("second line"));
	}

	@Test
	public void eachMenuItemOpensItsFrame() throws Exception {
		List<JMenuItem> items = new ArrayList<>();
		for (JMenu menu : find(window, JMenu.class)) {
			for (Component item : menu.getMenuComponents()) items.add((JMenuItem) item);
		}
		// Items of all menus, collected in menu order.
		assertEquals(21, items.size());
		// the first, Close, only asks whether to exit
		for (JMenuItem item : items.subList(1, items.size())) {
			int before = desktop.getAllFrames().length;
			// A click on the event thread must open exactly one internal frame; the item text
			// names an item that fails.
			SwingUtilities.invokeAndWait(item::doClick);
			assertEquals(item.getText(), before + 1, desktop.getAllFrames().length);
		}
	}

	@Test
	public void readObjectsTakesIdsWithSpaces() throws Exception {
		List<JInternalFrame> before = Arrays.asList(desktop.getAllFrames());
		SwingUtilities.invokeAndWait(() -> new ReadObjectsFrame(desktop));
		List<JInternalFrame> opened = new ArrayList<>(Arrays.asList(desktop.getAllFrames()));
		opened.removeAll(before);
		JInternalFrame frame = opened.get(0);
		JTextArea output = find(frame, JTextArea.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (JComboBox<?> box : find(frame, JComboBox.class)) {
				for (int i = 0; i < box.getItemCount(); i++) {
					// Selects the user type and the project whose label starts with "1 - "; the
					// type is compared by identity.
					if (box.getItemAt(i) == PDRType.USER || String.valueOf(box.getItemAt(i)).startsWith("1 - ")) box.setSelectedIndex(i);
				}
			}
			// The id list has a space after the comma, which the frame must accept.
			find(frame, JTextField.class).get(0).setText("1, 2");
			for (JButton b : find(frame, JButton.class)) if ("read".equals(b.getText())) b.doClick();
		});
		// Users 1 and 2 of project 1 must both be read.
		assertTrue(output.getText().contains("pdrUo.001.001.000000001") && output.getText().contains("pdrUo.001.001.000000002"));
	}

	@Test
	public void uploadAndReadFramesOpenWhenNoProjectCanBeLoaded() throws Exception {
		// a server that answers discovery only
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The server listens on a port the system picked (port 0) and handles every path with the
		// handler below.
		server.createContext("/", x -> {
			// Paths ending in /discover get status 200 and a GET_STORES line; anything else gets
			// 500 with no body (length -1).
			byte[] body = x.getRequestURI().getPath().endsWith("/discover") ? "GET_STORES=/stores".getBytes() : new byte[0];
			x.sendResponseHeaders(body.length > 0 ? 200 : 500, body.length > 0 ? body.length : -1);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			PadreConfiguration.getInstance().setCredentials(new URI("http://127.0.0.1:" + server.getAddress().getPort()), "padre", "padre");
			SwingUtilities.invokeAndWait(() -> {
				// The test passes if both frames are built without an exception.
				new UploadFrame(desktop);
				new ReadObjectsFrame(desktop);
			});
		} finally {
			server.stop(0);
			// Reconnecting restores the real configuration for later tests, also after a failure.
			new ConnectionModule(RepositoryJobsTest.CONN).execute();
		}
	}
}
