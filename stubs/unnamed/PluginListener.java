// Stand-in for the server mod's PluginListener: the hooks a plugin may answer, doing nothing by default.
package unnamed;

public class PluginListener {

	public enum Priority {
		MEDIUM
	}

	public void onLogin(Player player) {
	}

	public boolean onCommand(Player player, String[] split) {
		return false;
	}

	public void onDisconnect(Player player) {
	}
}
