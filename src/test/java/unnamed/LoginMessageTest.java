/*
 * Runs the plugin end to end: Server.start loads it into a new server, Server.handle turns console
 * lines into logins, commands and quits, and what players are sent is read back from System.out,
 * where Player.sendMessage prints "[name] message". setUp rewrites both message files and deletes
 * the settings and balances files, so each test starts from the defaults plus only its own writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the plugin through the stand-in server, as the server mod would; runs in target/. */
public class LoginMessageTest {

	private static final String DIR = "plugins/LoginMessage/";

	/**
	 * Holds every message printed since the last reset; tests call out.reset() when only later
	 * lines should count.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * The real console, kept so tearDown can put it back.
	 */
	private final PrintStream console = System.out;

	@Before
	public void setUp() throws IOException {
		new File(DIR).mkdirs();
		write(DIR + "LoginMessage.txt", "&aHi %nm %size/%max [%ol] %bal %cur %country|%locale");
		write(DIR + "BroadcastMessage.txt", "%nm joined");
		// Without these files PropertiesFile writes each setting's default on first read, and
		// iData.iExist stays false until a test writes balances.
		new File(DIR + "Settings.properties").delete();
		new File("balances.properties").delete();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		System.setOut(console);
	}

	private static void write(String path, String text) throws IOException {
		Files.writeString(Paths.get(path), text + "\n");
	}

	/**
	 * Returns the whole buffer, earlier output included, so run() with no lines just reads what
	 * direct calls printed.
	 */
	private String run(String... lines) {
		for (String line : lines) {
			Server.handle(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void loadsWithItsFilesAndSettingsAndUnloads() throws IOException {
		List<String> logged = new ArrayList<String>();
		// Collects messages of this logger so the start-up line can be checked.
		Logger.getLogger("Minecraft").addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// Deleted so the assertion below shows that starting creates it again.
		new File(DIR + "BroadcastMessage.txt").delete();
		LoginMessage plugin = Server.start();
		assertTrue(logged.contains("LoginMessage 1.1_1 initialized"));
		assertEquals(" - Brings up the login message.", etc.getInstance().commands.get("/lmsg"));
		assertTrue(new File(DIR + "BroadcastMessage.txt").exists());
		assertTrue(Files.readString(Paths.get(DIR + "LoginMessage.txt")).startsWith("&aHi"));
		String settings = Files.readString(Paths.get(DIR + "Settings.properties"));
		assertTrue(settings.contains("iConomy-Currency=coins") && settings.contains("Broadcast-All=false"));
		plugin.disable();
		assertFalse(etc.getInstance().commands.containsKey("/lmsg"));
	}

	@Test
	public void loginMessageIsFilledForEachPlayer() {
		Server.start();
		String us = new Locale("", "US").getDisplayCountry();
		String output = run("login Alice 8.8.8.8", "login Bob 127.0.0.1");
		// Bob's address gets no country, so both country fields are empty; %size counts players
		// online, 1 then 2, against the default limit of 20, and %bal stays as typed while no
		// balances file exists.
		assertTrue(output, output.contains("[Alice] §aHi Alice 1/20 [Alice] %bal coins " + us + "|" + us + "\n"));
		assertTrue(output, output.contains("[Bob] §aHi Bob 2/20 [Alice, Bob] %bal coins |\n"));
	}

	@Test
	public void balanceComesFromTheEconomy() throws IOException {
		write("balances.properties", "Alice=120\nBob=7");
		write(DIR + "Settings.properties", "iConomy-Currency=$");
		Server.start();
		// Bob's line shows 7 from balances.properties and the currency set to $.
		assertTrue(run("login Alice 127.0.0.1", "login Bob 127.0.0.1").contains("[Bob] §aHi Bob 2/20 [Alice, Bob] 7 $"));
	}

	/**
	 * The reset drops output from earlier starts, so only these two logins are judged.
	 */
	private String broadcastWith(String audience) throws IOException {
		write(DIR + "Settings.properties", "Broadcast-All=" + audience);
		Server.start();
		out.reset();
		return run("login Alice 127.0.0.1", "login Bob 127.0.0.1");
	}

	@Test
	public void broadcastReachesTheAudienceOfTheSetting() throws IOException {
		String others = broadcastWith("false");
		assertTrue(others.contains("[Alice] Bob joined") && !others.contains("[Bob] Bob joined"));
		// TRUE is expected to act like true, and any other word to send no broadcast at all.
		String all = broadcastWith("TRUE");
		assertTrue(all.contains("[Alice] Bob joined") && all.contains("[Bob] Bob joined"));
		assertFalse(broadcastWith("nobody").contains("joined"));
	}

	@Test
	public void lmsgAndSendWelcomeMsgShowTheLoginMessageAgain() {
		LoginMessage plugin = Server.start();
		run("login Alice 127.0.0.1");
		out.reset();
		assertEquals("", run("Alice /help"));
		assertTrue(run("Alice /lmsg").startsWith("[Alice] §aHi Alice"));
		out.reset();
		plugin.sendWelcomeMsg(etc.getServer().getPlayerList().get(0), "");
		assertTrue(run().startsWith("[Alice] §aHi Alice"));
	}

	@Test
	public void leavingPlayerIsRemovedFromOnlineList() {
		LoginMessage plugin = Server.start();
		run("login Alice 127.0.0.1");
		Player alice = etc.getServer().getPlayerList().get(0);
		// Added by hand so that the quit must be what removes her.
		plugin.OnlineList.add(alice);
		run("quit Alice");
		assertFalse(plugin.OnlineList.contains(alice));
	}

	@Test
	public void sendBroadcastMessageReachesThePlayersOnline() {
		LoginMessage plugin = Server.start();
		run("login Alice 127.0.0.1", "login Bob 127.0.0.1");
		out.reset();
		plugin.sendBroadcastMessage(etc.getServer().getPlayerList().get(0), "&e%nm says hi");
		assertEquals("[Alice] §eAlice says hi\n[Bob] §eAlice says hi\n", run());
	}
}
