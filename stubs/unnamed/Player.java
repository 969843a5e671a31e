// Stand-in for the server mod's Player: what a player is sent is printed with their name.
package unnamed;

public class Player {

	private final String name;

	private final String ip;

	Player(String name, String ip) {
		this.name = name;
		this.ip = ip;
	}

	public String getName() {
		return name;
	}

	public String getIP() {
		return ip;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
