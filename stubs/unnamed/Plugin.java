// Stand-in for the server mod's Plugin: the base class that the mod loads and starts.
package unnamed;

public abstract class Plugin {

	public abstract void initialize();

	public abstract void enable();

	public abstract void disable();
}
