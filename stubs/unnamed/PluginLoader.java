// Stand-in for the server mod's PluginLoader: keeps the listeners of each hook and calls them.
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PluginLoader {

	public enum Hook {
		COMMAND, LOGIN, DISCONNECT
	}

	private final Map<Hook, List<PluginListener>> listeners = new EnumMap<Hook, List<PluginListener>>(Hook.class);

	public void addListener(Hook hook, PluginListener listener, Plugin plugin, PluginListener.Priority priority) {
		listeners.computeIfAbsent(hook, h -> new ArrayList<PluginListener>()).add(listener);
	}

	void callHook(Hook hook, Consumer<PluginListener> call) {
		listeners.getOrDefault(hook, new ArrayList<PluginListener>()).forEach(call);
	}
}
