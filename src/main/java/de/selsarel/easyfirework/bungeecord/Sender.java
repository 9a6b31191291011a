/*
 * Toggles the firework state across a BungeeCord network and tells the player the result.
 * sendToServers forwards the current state to all servers on the BungeeCord channel, then passes
 * the same string to Receiver on this server, which flips active.
 */
package de.selsarel.easyfirework.bungeecord;

import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.entity.Player;

public class Sender {

	private static Main plugin = Main.getPluginInstance();
	public static boolean active = false;

    public static void sendToServers(Player p, String[] args) throws IOException
    {
    	ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);

		out.writeUTF("Forward");
		out.writeUTF("ALL");
		out.writeUTF("easyfirework." + active);
    
		out.write(b.toByteArray());
		p.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
		
		Receiver.activateFirework("easyfirework." + active);
		
		String st;
		
		// This is read after Receiver flipped active, so the message shows the new state.
		if(!active)
			st = "§cYou deactivated the firework!";
		else
			st = "§aYou activated the firework!";

		Utils.sM(p, st);
    }
    
	/**
	 * Returns true when a start should be skipped: there are no points, the points file is
	 * missing, or a run is already marked.
	 */
	public static boolean checkStart()
	{
		if((FileManager.fc.getKeys(false).size() <= 0) || (!FileManager.f.exists()))
			return true;
				
		if(Utils.task.contains(1))
			return true;
		
		return false;
	}

}
