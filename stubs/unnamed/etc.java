// Stand-in for the server mod's etc: the host's loader, server, commands and player limit.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class etc {

	static etc instance = new etc();

	final PluginLoader loader = new PluginLoader();

	final Server server = new Server();

	final Map<String, String> commands = new LinkedHashMap<String, String>();

	public static etc getInstance() {
		return instance;
	}

	public static PluginLoader getLoader() {
		return instance.loader;
	}

	public static Server getServer() {
		return instance.server;
	}

	public void addCommand(String command, String help) {
		commands.put(command, help);
	}

	public void removeCommand(String command) {
		commands.remove(command);
	}

	/** The max-players setting of server.properties. */
	public int getPlayerLimit() {
		return Integer.parseInt(new PropertiesFile("server.properties").getString("max-players", "20"));
	}
}
