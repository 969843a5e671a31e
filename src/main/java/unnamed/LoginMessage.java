/*
 * Sends templated text from two files in plugins/LoginMessage to players: the login file to the
 * joining player on login and on /lmsg, and the broadcast file to the other online players on
 * login, or to the whole player list when Broadcast-All is "true". initialize registers the inner
 * Listener for the command, login and disconnect hooks, and enable registers /lmsg and creates
 * both files if absent. Each send rereads its file and fills placeholders line by line from the
 * player's name, the player counts, the iConomy balance, the currency name and the country found
 * from the player's IP, then turns &-codes into colour codes.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import netl.sf.javainetlocator.InetAddressLocator;
import netl.sf.javainetlocator.InetAddressLocatorException;

public class LoginMessage extends Plugin {

	public List<Player> OnlineList = new ArrayList<Player>();

	public iData data;

	private Listener LMListener = new Listener();

	private Logger log;

	/**
	 * Static fields initialise in textual order, so the folder is made before Settings is opened
	 * on a path inside it; the value is mkdir's result, false when the folder already exists.
	 */
	public static boolean directory = new File("plugins/LoginMessage/")
			.mkdir();

	public static PropertiesFile Settings = new PropertiesFile(
			"plugins/LoginMessage/Settings.properties");

	public static File LoginMessageFile = new File(
			"plugins/LoginMessage/LoginMessage.txt");
	
	public static File BroadcastMessage = new File(
			"plugins/LoginMessage/BroadcastMessage.txt");
	
	/**
	 * Instance initialisers run after static ones, so Settings is loaded here; "coins" is used
	 * when the key is absent.
	 */
	String moneyname = Settings.getString("iConomy-Currency", "coins");

	/**
	 * Kept as text: onLogin compares it to "false" and "true" ignoring case, so a value such as
	 * "yes" sends no broadcast at all.
	 */
	String broadcastaudienceall = Settings.getString("Broadcast-All", "false");

	/**
	 * Returns every line of the login file; if opening or reading throws, the lines read so far
	 * are returned, so a missing file gives an empty array and nothing is sent.
	 */
	public String[] readLoginMessage() {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					"plugins/LoginMessage/LoginMessage.txt"));
			String str;
			while ((str = in.readLine()) != null) {
				lines.add(str);
			}
			in.close();
		} catch (IOException e) {
		}
		return lines.toArray(new String[0]);
	}
	
	/**
	 * Same reading rule as readLoginMessage, applied to the broadcast file.
	 */
	public String[] readBroadcastMessage() {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					"plugins/LoginMessage/BroadcastMessage.txt"));
			String str;
			while ((str = in.readLine()) != null) {
				lines.add(str);
			}
			in.close();
		} catch (IOException e) {
		}
		return lines.toArray(new String[0]);
	}

	String name = "LoginMessage";

	String version = "1.1_1";

	/**
	 * data is only built when iData.iExist() is true; every %bal substitution checks iExist again
	 * before touching data.
	 */
	public void initialize() {
		if (iData.iExist()) {
			data = new iData();
		}
		log = Logger.getLogger("Minecraft");
		log.info(name + " " + version + " initialized");
		etc.getLoader().addListener(PluginLoader.Hook.COMMAND, LMListener,
				this, PluginListener.Priority.MEDIUM);
		etc.getLoader().addListener(PluginLoader.Hook.LOGIN, LMListener, this,
				PluginListener.Priority.MEDIUM);
		etc.getLoader().addListener(PluginLoader.Hook.DISCONNECT, LMListener,
				this, PluginListener.Priority.MEDIUM);
	}

	/**
	 * createNewFile leaves an existing file untouched, so edited messages survive a restart; it
	 * only makes an empty file the first time.
	 */
	public void enable() {
		etc.getInstance().addCommand("/lmsg", " - Brings up the login message.");

		try {
			LoginMessageFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			BroadcastMessage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void disable() {
		etc.getInstance().removeCommand("/lmsg");
	}

	/**
	 * Inner class so its hooks can call the outer send methods and read the outer fields and
	 * settings.
	 */
	public class Listener extends PluginListener {

		public void onLogin(Player player) {

			List<Player> FalseList = etc.getServer().getPlayerList();
			List<Player> TrueList = etc.getServer().getPlayerList();

			// The joining player is dropped from FalseList so the default broadcast skips them;
			// TrueList comes from its own getPlayerList call.
			FalseList.remove(player);

			if (LoginMessageFile != null || LoginMessageFile.length() < 1) {
				sendMultiMessage(player);
			}
			
			if (BroadcastMessage != null || BroadcastMessage.length() < 1){
				if(broadcastaudienceall.equalsIgnoreCase("false")) {
					for (Player p : FalseList) {
						sendMultiBroadcastMessage(player, p);
					}
				}
				if(broadcastaudienceall.equalsIgnoreCase("true")) {
					for (Player p : TrueList) {
						sendMultiBroadcastMessage(player, p);
					}
				}
			}
		}

	public void onDisconnect(Player player) {
		OnlineList.remove(player);
	}

	/**
	 * Matches split[0] exactly and case-sensitively, so "/LMSG" shows nothing; the method returns
	 * false in every case.
	 */
	public boolean onCommand(Player player, String[] split) {
		if ((LoginMessageFile != null || LoginMessageFile.length() < 1)
				&& split[0].equals("/lmsg")) {
			sendMultiMessage(player);
		}
		return false;
	}
	}
	
	public void sendWelcomeMsg(Player player, String welcomemsg) {
		sendMultiMessage(player);
	}

	public void sendMultiMessage(Player player) {
		// The file is reread on every call, so edits to it show up without a reload.
		String[] messages = readLoginMessage();
			for (String str : messages) {
				// The locale lookup is repeated for each line; the IP string is resolved with
				// InetAddress.getByName, and the country and display name are given in the JVM's
				// default locale.
				String ipstring = player.getIP();
				String country = "";
				String locale = "";
				try {
					Locale playerlocale = null;
					try {
						playerlocale = InetAddressLocator.getLocale(InetAddress
								.getByName(ipstring));
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					country = playerlocale.getDisplayCountry();
					locale = playerlocale.getDisplayName();
				} catch (InetAddressLocatorException e) {
				}

				int serverlist = etc.getServer().getPlayerList().size();
				String serverliststring = Integer.toString(serverlist);

				int servermax = etc.getInstance().getPlayerLimit();
				String servermaxstring = Integer.toString(servermax);

				// With 3 players online and a limit of 20, the line "Online: %size/%max" becomes
				// "Online: 3/20".
				str = str.replaceAll("%nm", player.getName());
				str = str.replaceAll("%size", serverliststring);
				str = str.replaceAll("%max", servermaxstring);
				str = str.replaceAll("%ol", etc.getServer().getMCServer().f.c());
				if (iData.iExist()) {
					// Without iData this step is skipped and "%bal" stays in the text as written.
					str = str.replaceAll("%bal", Integer.toString(data.getBalance(player.getName()))); 
				}
				str = str.replace("%cur", moneyname);
				str = str.replaceAll("%country", country);
				str = str.replaceAll("%locale", locale);
				// turn &-codes into colour codes
				str = str.replaceAll("(&([a-z0-9]))", "§$2");
				
				// The colour step matches only & followed by a lowercase letter or a digit, so
				// "&cHi" becomes "§cHi" while "&C" stays unchanged.
				player.sendMessage(str);
			}
		}
	
	/**
	 * Fills the same placeholders in one given message and sends it to every online player,
	 * including the player it describes.
	 */
	public void sendBroadcastMessage(Player player, String broadcastmsg) {
		String ipstring = player.getIP();
		String country = "";
		String locale = "";
		try {
			Locale playerlocale = null;
			try {
				playerlocale = InetAddressLocator.getLocale(InetAddress
						.getByName(ipstring));
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			country = playerlocale.getDisplayCountry();
			locale = playerlocale.getDisplayName();
		} catch (InetAddressLocatorException e) {
		}

		int serverlist = etc.getServer().getPlayerList().size();
		String serverliststring = Integer.toString(serverlist);

		int servermax = etc.getInstance().getPlayerLimit();
		String servermaxstring = Integer.toString(servermax);

		broadcastmsg = broadcastmsg.replaceAll("%nm", player.getName());
		broadcastmsg = broadcastmsg.replaceAll("%size", serverliststring);
		broadcastmsg = broadcastmsg.replaceAll("%max", servermaxstring);
		broadcastmsg = broadcastmsg.replaceAll("%ol", etc.getServer().getMCServer().f.c());
		if(iData.iExist()) {
			broadcastmsg = broadcastmsg.replaceAll("%bal", Integer.toString(data.getBalance(player.getName()))); 
		}
		broadcastmsg = broadcastmsg.replace("%cur", moneyname);
		broadcastmsg = broadcastmsg.replaceAll("%country", country);
		broadcastmsg = broadcastmsg.replaceAll("%locale", locale);
		// turn &-codes into colour codes
		broadcastmsg = broadcastmsg.replaceAll("(&([a-z0-9]))", "§$2");
		for (Player p : etc.getServer().getPlayerList()) {
			p.sendMessage(broadcastmsg);
		}
	}
	
	/**
	 * The placeholders describe player, the one logging in, while the text goes to audience;
	 * onLogin calls this once per recipient, so the file is reread and the lookup repeated for
	 * each one.
	 */
	public void sendMultiBroadcastMessage(Player player, Player audience) {
		String[] messages = readBroadcastMessage();
			for (String str : messages) {
				String ipstring = player.getIP();
				String country = "";
				String locale = "";
				try {
					Locale playerlocale = null;
					try {
						playerlocale = InetAddressLocator.getLocale(InetAddress
								.getByName(ipstring));
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					country = playerlocale.getDisplayCountry();
					locale = playerlocale.getDisplayName();
				} catch (InetAddressLocatorException e) {
				}

				int serverlist = etc.getServer().getPlayerList().size();
				String serverliststring = Integer.toString(serverlist);

				int servermax = etc.getInstance().getPlayerLimit();
				String servermaxstring = Integer.toString(servermax);

				str = str.replaceAll("%nm", player.getName());
				str = str.replaceAll("%size", serverliststring);
				str = str.replaceAll("%max", servermaxstring);
				str = str.replaceAll("%ol", etc.getServer().getMCServer().f.c());
				if (iData.iExist()) {
					str = str.replaceAll("%bal", Integer.toString(data.getBalance(player.getName()))); 
				}
				str = str.replace("%cur", moneyname);
				str = str.replaceAll("%country", country);
				str = str.replaceAll("%locale", locale);
				// turn &-codes into colour codes
				str = str.replaceAll("(&([a-z0-9]))", "§$2");
				
				audience.sendMessage(str);
			}
		}

}
