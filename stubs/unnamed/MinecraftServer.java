// Stand-in for the game server that the mod wraps: its field f is the player list, and f.c() names the players online.
package unnamed;

import java.util.List;
import java.util.stream.Collectors;

public class MinecraftServer {

	public final PlayerNames f;

	MinecraftServer(List<Player> players) {
		f = new PlayerNames(players);
	}

	public static class PlayerNames {

		private final List<Player> players;

		PlayerNames(List<Player> players) {
			this.players = players;
		}

		public String c() {
			return players.stream().map(Player::getName).collect(Collectors.joining(", "));
		}
	}
}
