/*
 * Handles the plugin's command by matching the first argument case-insensitively and dispatching
 * to the file, firework, menu and gun helpers. Each branch checks a permission node and, where it
 * needs a location or an inventory, that the sender is a player. On failure it replies through
 * Utils.sM and returns early. "set" and "start" accept any number of extra words, while the other
 * subcommands match only at their exact argument count, so anything else falls through to the help
 * text.
 */
package de.selsarel.easyfirework.commands;

import de.selsarel.easyfirework.bungeecord.Sender;
import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.fireworkgun.GunUtil;
import de.selsarel.easyfirework.gui.Gui;
import de.selsarel.easyfirework.gui.GuiUtil;
import de.selsarel.easyfirework.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args)
	{
		// With no arguments the help is shown, filtered by the sender's permissions.
		if(args.length == 0)
		{
			sendHelp(s);
			return true;
		}else
		{
			if(args[0].equalsIgnoreCase("set"))
			{
				// For set the permission is checked before the player check, so a console without
				// the node gets the no-permission text.
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				if(!(s instanceof Player))
				{
					Utils.sM(s, "§cOnly ingame aviable!");
					return true;
				}
																		
				Player p = (Player) s;
				
				// args is passed whole, with "set" still at index 0.
				FileManager.addLocation(p.getLocation(), s, args);
			}else if(args[0].equalsIgnoreCase("start"))
			{
				if(!s.hasPermission("easyfirework.use"))
				{
					noPerm(s);
					return true;
				}
				
				// "start" starts every point, "start toggle" goes through BungeeCord, and any
				// other second word is passed to simpleLaunch. Three or more words reach the final
				// return and do nothing.
				if(args.length == 1)
				{						
					Utils.startFirework(s);
					return true;
				}else if(args.length == 2)
				{
					if(args[1].equalsIgnoreCase("toggle"))
					{
						if(!(s instanceof Player))
						{
							Utils.sM(s, "§cOnly ingame aviable!");
							return true;
						}

						try
						{
							// Any exception from building or sending the message is caught and
							// reported as a BungeeCord problem, and the command still counts as
							// handled.
							Sender.sendToServers((Player) s, args);
						}catch (Exception ex)
						{
							Utils.sM(s, "§cSomething went wrong with BungeeSupport! Maybe there is no BungeeCord...");
						}
						return true;
					}else
					{
						Utils.simpleLaunch(s, args);
						return true;
					}
				}	
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("reload")))
			{
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				ConfigurationManager.reloadConfig(s);
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("stop")))
			{
				if(!s.hasPermission("easyfirework.use"))
				{
					noPerm(s);
					return true;
				}
				
				Utils.stopFirework(s);
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("menu")))
			{
				// Here the player check comes before the permission check, so the console always
				// gets the in-game message, not the no-permission one.
				if(!(s instanceof Player))
				{
					Utils.sM(s, "§cOnly ingame aviable!");
					return true;
				}
				
				if(!s.hasPermission("easyfirework.menu"))
				{
					noPerm(s);
					return true;
				}
				
				Player p = (Player) s;
				
				Gui.openGui(p);
				GuiUtil.dropItem(p, s);
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("gun")))
			{
				if(!(s instanceof Player))
				{
					Utils.sM(s, "§cOnly ingame aviable!");
					return true;
				}
				
				if(!s.hasPermission("easyfirework.gun"))
				{
					noPerm(s);
					return true;
				}
				
				Player p = (Player) s;
				GunUtil.giveItem(p);
				Utils.sM(s, "§cGived you a firework launcher! §aHave fun!");
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("reset")))
			{
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				FileManager.resetFile(s);
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("info")))
			{
				// info has no permission check, so any sender, console included, gets it.
				Utils.showInfo(s);
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("deactivate")))
			{
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				Utils.sM(s, "§aUse §8/§7EasyFirework §edeactivate §8<§aNumber§8>");
				return true;
			}else if((args.length == 2) && (args[0].equalsIgnoreCase("deactivate")))
			{
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				// args[1] is used directly as a top-level key in the points file. A missing
				// .active value means there is no such point, for example /ef deactivate 7 when
				// there is no key 7.
				if(FileManager.fc.getString(args[1] + ".active") == null)
				{
					Utils.sM(s, "§cCould not find this point!");
					return true;
				}

				// Only an active point is changed; an inactive one gets a hint instead.
				if(FileManager.fc.getBoolean(args[1] + ".active"))
				{
					FileManager.deactivateLocation(args[1], s);
					return true;
				}else if(!FileManager.fc.getBoolean(args[1] + ".active"))
				{
					Utils.sM(s, "§cThis spanwpoint is already deactivated! §eUse §8/§7NewYear §eactivate §8<§aNumber§8> §eto activate it!");
					return true;
				}				
			}else if((args.length == 1) && (args[0].equalsIgnoreCase("activate")))
			{
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				Utils.sM(s, "§aUse §8/§7EasyFirework §eactivate §8<§aNumber§8>");
				return true;
			}else if((args.length == 2) && (args[0].equalsIgnoreCase("activate")))
			{
				if(!s.hasPermission("easyfirework.config"))
				{
					noPerm(s);
					return true;
				}
				
				// This is the same lookup as deactivate: the point key must exist with an .active
				// entry.
				if(FileManager.fc.getString(args[1] + ".active") == null)
				{
					Utils.sM(s, "§cCould not find this point!");
					return true;
				}
								
				if(FileManager.fc.getBoolean(args[1] + ".active"))
				{
					Utils.sM(s, "§cThis spanwpoint is already activated! §eUse §8/§7EasyFirework §edeactivate §8<§aNumber§8> to deactivate it!");
					return true;
				}else if(!FileManager.fc.getBoolean(args[1] + ".active"))
					FileManager.activateLocation(args[1], s);
			}else
				sendHelp(s);
		}
		// Every branch without its own return ends here, including successful ones and the help
		// fallback, so Bukkit shows no usage text after them.
		return true;
	}
	
	public void noPerm(CommandSender s)
	{
		Utils.sM(s, Utils.noPerm);
	}
	
	/**
	 * Sections are added for each permission node the sender holds. A sender with none of config,
	 * use or menu gets only the no-permission message.
	 */
	public void sendHelp(CommandSender s)
	{
		if(s.hasPermission("easyfirework.config") || s.hasPermission("easyfirework.use") || s.hasPermission("easyfirework.menu"))
		{
			s.sendMessage(" ");
			Utils.sM(s, "§7Use: §8/§aEasyFirework §8<§6Option§8> §7Shortcut: §8/§aEf");
			
			if(s.hasPermission("easyfirework.config"))
			{
				s.sendMessage(" ");
				s.sendMessage("§aset §8| §7Set a firework spawnpoint \n§7(§aType §8/§6Ef set help §afor more options§7) \n"
						+ "§cdeactivate §8| §7Deactivate a specific spawn \n§aactivate §8| §7Acitvate a deactivated spawn \n§creset §8| §7Clear all spawnpoints \n"
						+ "§6reload §8| §eReload the configuration file");
			}
			
			if(s.hasPermission("easyfirework.use"))
			{
				s.sendMessage(" ");
				s.sendMessage("§astart §8| §7Starts the task \n§7(§aAlso §8/§6Ef start §8<§aLocation§8> §aavailable§7) \n"
						+ "§cstop §8| §7Stops the task \n§einfo §8| §7Shows you some information");
			}
			
			if(s.hasPermission("easyfirework.menu"))
				s.sendMessage("§emenu §8| §7Shows a inventory where you can manage everything");
		}else
			noPerm(s);
	}

}
