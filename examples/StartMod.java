// Starts the mod class named on the command line through the stand-in host, runs a short server session and prints what happened.
import standin.Host;
import standin.Server;

public class StartMod {
	public static void main(String[] args) throws Exception {
		// The mod class name comes from the first argument; with none given, this throws
		// ArrayIndexOutOfBoundsException.
		Host.LoadedMod mod = Host.load(args[0]);
		System.out.println("loaded mod id " + mod.modId() + ", name " + mod.name() + ", version " + mod.version());
		for (String entry : standin.Registration.entries(mod.modId()))
			System.out.println("registered " + entry);
		Server server = Host.startServer(false);
		server.runTicks(40);
		server.stop();
		System.out.println("server ran " + server.m_129921_() + " ticks");
	}
}
