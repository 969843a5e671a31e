// Stand-in for the server mod's Server, and its console: starts the plugin as the mod would and
// turns typed lines into players joining, typing commands and leaving.
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

public class Server {

	private final List<Player> players = new ArrayList<Player>();

	private final MinecraftServer mcServer = new MinecraftServer(players);

	/** A new list on each call; the joining player is already in it when LOGIN is fired. */
	public List<Player> getPlayerList() {
		return new ArrayList<Player>(players);
	}

	public MinecraftServer getMCServer() {
		return mcServer;
	}

	public static void main(String[] args) {
		LoginMessage plugin = start();
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
			handle(line);
		}
		plugin.disable();
	}

	/** Loads the plugin into a new server, as the server mod does. */
	static LoginMessage start() {
		new File("plugins").mkdir();
		etc.instance = new etc();
		LoginMessage plugin = new LoginMessage();
		plugin.initialize();
		plugin.enable();
		return plugin;
	}

	/** login NAME IP, NAME /command args, quit NAME or help. */
	static void handle(String line) {
		String[] words = line.split(" ");
		Server server = etc.getServer();
		if (words[0].equals("help")) {
			etc.getInstance().commands.forEach((command, help) -> System.out.println(command + help));
		} else if (words[0].equals("login") && words.length == 3) {
			Player player = new Player(words[1], words[2]);
			server.players.add(player);
			etc.getLoader().callHook(PluginLoader.Hook.LOGIN, listener -> listener.onLogin(player));
		} else if (words[0].equals("quit") && words.length == 2 && server.find(words[1]) != null) {
			Player player = server.find(words[1]);
			etc.getLoader().callHook(PluginLoader.Hook.DISCONNECT, listener -> listener.onDisconnect(player));
			server.players.remove(player);
		} else if (words.length > 1 && words[1].startsWith("/") && server.find(words[0]) != null) {
			String[] split = Arrays.copyOfRange(words, 1, words.length);
			etc.getLoader().callHook(PluginLoader.Hook.COMMAND, listener -> listener.onCommand(server.find(words[0]), split));
		} else if (!line.isEmpty()) {
			System.out.println("Type login NAME IP, NAME /command, quit NAME, help or stop.");
		}
	}

	private Player find(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}
}
