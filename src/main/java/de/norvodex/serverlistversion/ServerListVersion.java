package de.norvodex.serverlistversion;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.injector.GamePhase;
import com.comphenix.protocol.reflect.FieldAccessException;
import com.comphenix.protocol.reflect.StructureModifier;

import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerListVersion extends JavaPlugin {
	
	private ProtocolManager protocolManager;
	private List<String> whitelist;
	
	private enum ARGS {
		set,whitelist,reload,reset
	}
	
	private boolean enumContains(String arg) {
		HashSet<String> values = new HashSet<String>();
		for(ARGS constant : ARGS.values()) {
			values.add(constant.name());
		}
		return values.contains(arg);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoad() {
		this.saveDefaultConfig();
		this.protocolManager = ProtocolLibrary.getProtocolManager();
		updatePacket(this.getConfig().getString("version"));
		this.whitelist = (List<String>) this.getConfig().getList("whitelist");
	}
	
	public void updatePacket(String versionName) {
		final String version = versionName.replace('&', ChatColor.COLOR_CHAR) ;
		try {
			this.protocolManager.removePacketListeners(this);
		} catch(Exception e) {}
		if(!version.equalsIgnoreCase("$default")) {
			PacketAdapter adapter = new PacketAdapter(this, ConnectionSide.SERVER_SIDE, ListenerPriority.HIGHEST, GamePhase.LOGIN, 255) {
				@Override
				public void onPacketSending(PacketEvent event) {
					if (!ServerListVersion.this.whitelist.contains(event.getPlayer().getAddress().getHostName())) {
						try {
							StructureModifier<String> stringModifier = event.getPacket().getSpecificModifier(String.class);
							String replyString = stringModifier.read(0);
							String splitter = "\u0000";
							int offset = 1;
							String[] split = replyString.split(splitter);
							StringBuilder builder = new StringBuilder();
							// field 1 is the protocol number, field 2 the version name shown in the server list
							for (int x = 0; x < split.length; x++) {
								if (builder.length() > 0) builder.append(splitter);
								if (x == 1) builder.append(Integer.MAX_VALUE);
								else {
									if ((x == (1 + offset)) || (x == offset)) builder.append(version);
									else builder.append(split[x]);

								}
							}
							stringModifier.write(0, builder.toString());
						} catch (FieldAccessException e) {
							e.printStackTrace();
						}
					}

				}

			};

			this.protocolManager.addPacketListener(adapter);
		}
	}
	
	// Joins the arguments and splits them again, keeping backslash-escaped spaces inside one argument
	public static String[] convertArgs(String[] rawArgs) {
		String argsString = "";
		for(String arg : rawArgs) {
			argsString = argsString + arg + " ";
		}
		argsString = argsString.replace("\\ ", "&nbsp;");
		String[] result = argsString.split(" ");
		for(int i =0;i<result.length;i++) {
			result[i] = result[i].replace("&nbsp;", " ");
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] rawArgs) {
		String[] args = convertArgs(rawArgs);
		
		boolean check = false;
		if(cmd.getName().equalsIgnoreCase("listversion") || cmd.getName().equalsIgnoreCase("lv")) check = true;
		else return check;
		
		if(!sender.hasPermission("serverlistversion.config")) {
			return false;
		}
		
		if (args.length == 1&&enumContains(args[0])){
			switch(ARGS.valueOf(args[0])) {
			case whitelist:
				sender.sendMessage("The whitelist contains:");
				for(String host : this.whitelist)
					sender.sendMessage(host);
				return check;
			case reload:
				this.reloadConfig();
				this.updatePacket(this.getConfig().getString("version"));
				sender.sendMessage(ChatColor.GOLD +  "ServerList" + ChatColor.GRAY + ": config reloaded.");
				return check;
			case reset:
				this.updatePacket("$default");
				this.getConfig().set("version", "$default");
				this.saveConfig();
				sender.sendMessage(ChatColor.GOLD +  "ServerList" + ChatColor.GRAY + ": Server version reset.");
				return check;
			}
		}
		if(args.length == 2 && enumContains(args[0])){
			switch (ARGS.valueOf(args[0])) {
			case set:
				this.updatePacket(args[1]);
				this.getConfig().set("version", args[1]);
				this.saveConfig();
				sender.sendMessage(ChatColor.GOLD +  "ServerList" + ChatColor.GRAY + ": Server version set to " + args[1].replace('&', ChatColor.COLOR_CHAR));
				return check;
			case whitelist:
				String value = args[1];
				if(value.equalsIgnoreCase("update")) {
					this.reloadConfig();
					this.whitelist = (List<String>) this.getConfig().getList("whitelist");
					return check;
				}
			}
		}
		if(args.length == 3 && enumContains(args[0]) && ARGS.valueOf(args[0]) == ARGS.whitelist){
			String action = args[1];
			if(action.equalsIgnoreCase("add")) {
				this.whitelist.add(args[2]);
				this.getConfig().set("whitelist", this.whitelist);
				this.saveConfig();
				sender.sendMessage("Added " + args[2] + " to the whitelist");
				return check;
			} else if(action.equalsIgnoreCase("remove")) {
				this.whitelist.remove(args[2]);
				this.getConfig().set("whitelist", this.whitelist);
				this.saveConfig();
				sender.sendMessage("Removed " + args[2] + " from the whitelist");
				return check;
			} else if(action.equalsIgnoreCase("addp") && Bukkit.getPlayer(args[2]) != null) {
				this.whitelist.add(Bukkit.getPlayer(args[2]).getAddress().getHostName());
				this.getConfig().set("whitelist", this.whitelist);
				this.saveConfig();
				sender.sendMessage("Added player " + Util.genitiv(args[2]) + " IP to the whitelist");
				return check;
			} else if(action.equalsIgnoreCase("removep") && Bukkit.getPlayer(args[2]) != null) {
				this.whitelist.remove(Bukkit.getPlayer(args[2]).getAddress().getHostName());
				this.getConfig().set("whitelist", this.whitelist);
				this.saveConfig();
				sender.sendMessage("Removed player " + Util.genitiv(args[2]) + " IP from the whitelist");
				return check;
			}
		}
		return false;
	}
}
