/*
 * A Bukkit plugin that draws floating text out of particles through EffectLib and keeps each text
 * in a YAML file, so it comes back on enable and on reload. onEnable builds the effect manager and
 * copies a bundled saves.yml into the data folder when none exists. It then loads that file and
 * replays every saved entry. The create command adds one slash-separated entry to the "saves"
 * list, starts its effect at once and writes the file. efektleriyukle parses the same format back.
 * The static em runs every effect and is disposed before each replacement.
 */
package com.zenteto.textparticle;

import de.slikey.effectlib.EffectLib;
import de.slikey.effectlib.EffectManager;
import de.slikey.effectlib.EffectType;
import de.slikey.effectlib.effect.TextEffect;
import de.slikey.effectlib.util.ParticleEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	File kayitDosyasi;
	FileConfiguration kayit;
	/**
	 * True when the last load threw; saveYamls then skips writing, so a config that failed to load
	 * is not saved back over the file.
	 */
	boolean yuklenemedi;

	private static EffectManager em;
	
	public static final Logger log = Logger.getLogger("Minecraft");
	
	public void onEnable(){
		em = new EffectManager(EffectLib.instance());
		log.log(Level.INFO, "[TextParticle] Active!");
		log.log(Level.INFO, "[TextParticle] Author : Zelmoor");
		kayitDosyasi = new File(getDataFolder(), "saves.yml");
		
		// A failed first copy is only printed; loading still runs, and if the file is still absent
		// the load fails and sets yuklenemedi.
		try {
			firstRun();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Must exist before loadYamls, which loads into it, and before efektleriyukle reads from
		// it.
		kayit = new YamlConfiguration();
		
		loadYamls();
		
		efektleriyukle();
	}
	public void onDisable(){
		em.dispose();
		log.log(Level.INFO, "[TextParticle] Deactive!");
		saveYamls();
	}
	/**
	 * Only players reach any branch, and the method returns true in every case. Exactly three args
	 * always print usage, whatever the first word is.
	 */
	public boolean onCommand(CommandSender gonderen, Command komut, String label, String[] args){
		if(komut.getName().equalsIgnoreCase("textparticle")){
			if(gonderen instanceof Player){
				Player o = (Player) gonderen;
				if(args.length == 0){
					o.sendMessage("§7[§aText§bParticle§7]§cUsage: §b/textp create <effecttype> <size> <string>" +" "+ " §a||" + " " + " §e/textp reload ");
					o.sendMessage("§7[§aText§bParticle§7]§cUse _ to make spaces. ");
					o.sendMessage("§7[§aText§bParticle§7]§cTo remove text particles delete them in save file then write '/textp reload'.");
				}
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("create")){
						o.sendMessage("§7[§aText§bParticle§7]§cUsage: §b/textp create <effecttype> <size> <string>");
					}
					if(args[0].equalsIgnoreCase("reload")){
						// Disposing the old manager before building a new one stops texts that are
						// already running, so entries deleted by hand from the file vanish instead
						// of running twice.
						if(o.hasPermission("textparticle.reload")){
							em.dispose();
							em = new EffectManager(EffectLib.instance());
							loadYamls();
							efektleriyukle();
							o.sendMessage("§7[§aText§bParticle§7]§aSuccesfully reloaded!");
						}
					}
				}
				if(args.length == 2){
					if(args[0].equalsIgnoreCase("create")){
						o.sendMessage("§7[§aText§bParticle§7]§cUsage: §b/textp create <effecttype> <size> <string>");
					}
				}
				if(args.length == 3){
					o.sendMessage("§7[§aText§bParticle§7]§cUsage: §b/textp create <effecttype> <size> <string>");
				}
				if(args.length == 4){
					if(args[0].equalsIgnoreCase("create")){
						if(o.hasPermission("textparticle.create")){
							
							World d = o.getWorld();
							
							String di = d.getName();
							
							String boyuty = args[2];
							// A size that is not numeric throws here, before anything is saved or
							// started.
							Float boyut = Float.parseFloat(boyuty);
							
							Double x = o.getLocation().getX();
							Double y = o.getLocation().getY();
							Double z = o.getLocation().getZ();
							
							Float pitch = o.getLocation().getPitch();
							Float yaw = o.getLocation().getYaw();
							
							String xyazi = x.toString();
							String yyazi = y.toString();
							String zyazi = z.toString();
							
							String pyazi = pitch.toString();
							String yawyazi = yaw.toString();
							
							//Example = message/size/world/x/y/z/pitchf/yawf/smoke
							
							String kayit = args[3] + "/" + boyuty + "/" + di + "/" + xyazi + "/" + yyazi + "/" + zyazi + "/" + pyazi + "/" + yawyazi + "/" + args[1];
							
							// The entry built above is a local named kayit, so the field is
							// reached through this. For "/textp create flame 2 Hi_there" the entry
							// is message, size, world, x, y, z, pitch, yaw, type, for example
							// "Hi_there/2/world/10.5/64.0/-3.2/0.0/90.0/flame".
							List<String> kayitlar = this.kayit.getStringList("saves");
							
							kayitlar.add(kayit);
							
							this.kayit.set("saves", kayitlar);
							
							// Only the shown text gets spaces; the saved entry keeps the
							// underscores, and efektleriyukle makes the same swap on load.
							String yazistring = args[3].replaceAll("_", " ");
							
							TextEffect yazi = new TextEffect(em);
							yazi.text = yazistring;
							yazi.size = boyut;
							yazi.period = 0;
							yazi.type = EffectType.REPEATING;
							yazi.infinite();
							yazi.setLocation(o.getLocation());
							
							// The particle is set only when the type matches and the player holds
							// that type's permission. Otherwise TextEffect keeps its own default,
							// yet the entry still records args[1], and efektleriyukle applies it
							// with no permission check.
							if(args[1].equalsIgnoreCase("flame")){
								if(o.hasPermission("textparticle.create.flame")){
									yazi.particle = ParticleEffect.FLAME;
								}
							}
							if(args[1].equalsIgnoreCase("heart")){
								if(o.hasPermission("textparticle.create.heart")){
									yazi.particle = ParticleEffect.HEART;
								}
							}
							if(args[1].equalsIgnoreCase("smoke")){
								if(o.hasPermission("textparticle.create.smoke")){
									yazi.particle = ParticleEffect.SMOKE;
								}
							}
							
							yazi.start();
							
							saveYamls();
							
							o.sendMessage("§7[§aText§bParticle§7]§aSuccesfully writed:§b " + yazistring );
						}
					}
				}
			}
		}
		return true;
	}
	public static EffectManager getEffectManager(){
		return em;
	}
	public void efektleriyukle(){
		
		List<String> kayitlar = this.kayit.getStringList("saves");
		
		for(String kayit : kayitlar){
			//message/size/world/x/y/z/pitchf/yawf/smoke
			// The message may hold slashes: only the last eight split.
			String[] bolme = kayit.split("/(?=([^/]*/){0,7}[^/]*$)");
			String yazi = bolme[0];
			String boyuty = bolme[1];
			Float boyut = Float.parseFloat(boyuty);
			String di = bolme[2];
			String xyazi = bolme[3];
			String yyazi = bolme[4];
			String zyazi = bolme[5];
			String pyazi = bolme[6];
			String yawyazi = bolme[7];
			String tur = bolme[8];
			
			String yazistring = yazi.replaceAll("_", " ");
			
			Double x = Double.parseDouble(xyazi);
			Double y = Double.parseDouble(yyazi);
			Double z = Double.parseDouble(zyazi);
			
			Float pitch = Float.parseFloat(pyazi);
			Float yaw = Float.parseFloat(yawyazi);
			
			// An unknown or unloaded world name gives null here, and that null goes on into the
			// Location.
			World dunya = Bukkit.getWorld(di);
			
			Location yer = new Location(dunya, x, y, z);
			yer.setPitch(pitch);
			yer.setYaw(yaw);
			
			
			TextEffect yazie = new TextEffect(em);
			yazie.text = yazistring;
			yazie.size = boyut;
			yazie.period = 0;
			yazie.type = EffectType.REPEATING;
			yazie.infinite();
			yazie.setLocation(yer);
			
			if(tur.equalsIgnoreCase("flame")){
				yazie.particle = ParticleEffect.FLAME;
			}
			if(tur.equalsIgnoreCase("heart")){
				yazie.particle = ParticleEffect.HEART;
			}
			if(tur.equalsIgnoreCase("smoke")){
				yazie.particle = ParticleEffect.SMOKE;
			}
			
			yazie.start();
		}
	}
	private void firstRun() throws Exception{
		if(!kayitDosyasi.exists()){
			kayitDosyasi.getParentFile().mkdirs();
			// getResource reads saves.yml from inside the plugin jar; mkdirs creates the data
			// folder first so the output file can be opened.
			copy(getResource("saves.yml"), kayitDosyasi);
		}
	}
	private void copy(InputStream in, File file){
		try{
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			// Copies up to 1024 bytes per read and stops once read returns -1 at end of stream.
			while((len=in.read(buf))>0){
				out.write(buf,0,len);
			}
			out.close();
			in.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void saveYamls(){
		if(yuklenemedi){
			return;
		}
		try{
			kayit.save(kayitDosyasi);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public void loadYamls(){
		try{
			kayit.load(kayitDosyasi);
			yuklenemedi = false;
		}catch(Exception e){
			yuklenemedi = true;
			e.printStackTrace();
		}
	}
}
