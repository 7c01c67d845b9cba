/*
 * Holds the mod's settings and chat texts as public static fields and fills them from a Forge
 * configuration file. Each field starts with a built-in value. init then loads the file, reads
 * every setting by key and category, and overwrites the field with the stored value, or with the
 * default passed in the call when the key is absent. Messages use ampersand colour codes and brace
 * placeholders such as {user}, which callers fill through format. Because other code reads the
 * fields directly, anything that runs before init sees the initializer values.
 */
package dev.pelneTec.servermod.utils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;

/**
 * Every member is static, so the settings are process-wide. A second call to init reassigns all of
 * them in place.
 */
public class ModConfig {
    /**
     * Forge configuration bound to the file handed to init. It is null until init runs and is kept
     * afterwards, so other code can reach the same loaded file.
     */
    public static Configuration config;

    // ============ ZLANG MESSAGES (formatting codes) ============
    // TPA messages
    public static String TPAtimedoutR = "&4Teleport request from &6{requester} &4timed out.";
    /**
     * Counterpart of the timeout text for the sender, where {subject} stands for the target
     * player. init reads it from tpa_timed_outS.
     */
    public static String TPAtimedoutS = "&4Your request to &6{subject} &4has timed out after not being accepted.";
    /**
     * Cancellation notice for the receiver, with a {requester} placeholder.
     */
    public static String TPACancelledR = "&cTeleport request from &6{requester} &chas been cancelled.";
    /**
     * Cancellation notice for the sender, with a {subject} placeholder.
     */
    public static String TPACancelledS = "&cYour request to &6{subject} &chas been cancelled.";
    public static String TPANoRequests = "&cYou have no pending teleport requests!";
    public static String TPAuserdoesntexist = "&cThe player that is teleporting no longer exists!";
    public static String TPAaccepted = "&aTeleport request accepted.";
    public static String TPAyouraccepted = "&aYour teleport request has been accepted.";
    public static String TPAbeingteleported = "&aYou are now being teleported...";
    public static String TPAspecifyuser = "&cPlease specify a user to teleport to.";
    public static String TPAcannotTPtoyourself = "&cYou cannot teleport to yourself!";
    /**
     * {user} takes the name the sender typed or the target's name, through format.
     */
    public static String TPAuserisnoton = "&cPlayer &6{user} &cis not on the server!";
    /**
     * Holds a {user} placeholder, like the text above.
     */
    public static String TPAuserdiffdim = "&cPlayer &6{user} &cis not in the same dimension!";
    /**
     * Shown to the target of a request. {user} is the requesting player.
     */
    public static String TPArequested = "&e{user} &6has requested to teleport to you. Type &e/tpaccept &6to accept.";
    public static String TPArequestedto = "&6Requested to teleport to &e{user}&6.";

    // Config values for Invsee/Endersee commands
    public static String SpecifyUser = "&aSpecify a &2username";
    /**
     * Initial value only. init replaces it with whatever key view_user_doesnt_exist holds, or with
     * that call's default.
     */
    public static String UserDoesntExist = "&cPlayer doesn't exist &4:P";

    // Leaderboard messages
    public static String UnknownLeaderboard = "&cUnknown leaderboard, try these: &6playtime&8, &6mob_kills&8, &6deaths&8, &6last_seen&8.";
    /**
     * {page} and {totalPages} are both replaced through format with page numbers.
     */
    public static String UnknownLeaderboardPage = "&cPage &6{page} &cout of &6{totalPages} &surprisingly doesn't exist!";
    /**
     * Uses the same {page} and {totalPages} placeholders as the text above, followed by &o italic
     * codes around them.
     */
    public static String ClickForNextLBPage = "&bClick for next page. &7&o(Page &3&o{page} &7&oof total &3&o{totalPages}&7&o)";

    // Generic messages
    public static String CooldownTime = "&6Cooldown ends in &e{time}&6.";

    // RTP messages
    public static String RTPonlyworksinDIM = "&cThis command only works in dimension &6{dimName}&c!";
    /**
     * Has no placeholders, so it can be sent without calling format.
     */
    public static String RTPteleporting = "&aTeleporting to a random location...";
    /**
     * init reads it from rtp_no_safe_location.
     */
    public static String RTPNoSafeLocation = "&cCould not find a safe location. Please try again.";

    // Help messages
    public static String TpaHelp = "&e/tpa <username> &6Teleport to your buddy.";
    /**
     * Help lines hold no placeholders. Each one is read from a help_ key in category zlang.
     */
    public static String RtpHelp = "&e/rtp &6Teleports you (hopefully safely) to a random location.";
    public static String LBHelp = "&e/leaderboard <type> (page) &6Shows you some fun leaderboards, like playtime!";
    public static String NickHelp = "&e/nick <nickname> &6Set a chat nickname, requires permission &lnick:true";
    public static String RankHelp = "&e/rank <username> <permission> &6Set users permission, requires OP.";
    public static String InvHelp = "&e/invsee <username> [read|edit] &6View online or offline inventories, requires OP.";
    public static String EnderHelp = "&e/endersee <username> [read|edit] &6View online or offline ender chests, requires OP.";

    // Invsee / Endersee command messages
    public static String InvseeUsage = "&cUsage: /invsee <player|uuid> [read|edit]";
    /**
     * Covers any mode word other than read or edit.
     */
    public static String InvseeInvalidMode = "&cMode must be &eread &cor &eedit&c.";
    public static String InvseeSelf = "&cUse your normal inventory screen to view your own inventory.";
    public static String InvseeEditBusy = "&cThat inventory is already being edited by another administrator.";
    public static String InvseeOfflineLoadFailed = "&cCould not load that player's inventory.";
    public static String InvseeOfflineSaveFailed = "&cCould not save the offline inventory. Editing has been stopped.";
    /**
     * {user} names the player whose inventory was opened.
     */
    public static String InvseeOpenedReadOnly = "&7Opened &e{user}&7's inventory in read-only mode.";
    /**
     * Same {user} placeholder as the read-only variant.
     */
    public static String InvseeOpenedEdit = "&6Opened &e{user}&6's inventory in edit mode. Changes are audited.";

    /**
     * Ender chest texts mirror the invsee set above, read from endersee_ keys.
     */
    public static String EnderseeUsage = "&cUsage: /endersee <player|uuid> [read|edit]";
    public static String EnderseeOfflineLoadFailed = "&cCould not load that player's ender chest.";
    public static String EnderseeOfflineSaveFailed = "&cCould not save the offline ender chest. Editing has been stopped.";
    public static String EnderseeOpened = "&6Opened &e{user}&6's ender chest. Changes are audited.";
    public static String EnderseeOpenedReadOnly = "&7Opened &e{user}&7's ender chest in read-only mode.";

    // Nickname messages
    public static String NickNoPerm = "&cYou don't have permission &6nick:true";
    /**
     * {minLength} is the placeholder for a length number, such as NickMinLength.
     */
    public static String NickMinLengthError = "&cNickname has to be more then &6{minLength}&c characters!";
    public static String NickRemoved = "&6Your nickname has been &4removed&6.";
    /**
     * &r before {nick} resets formatting, so the nickname's own colour codes start from plain
     * text.
     */
    public static String NickSet = "&6Your nickname has been set to &r{nick}";

    // Home messages
    public static String HomeSet = "&aHome '&e{name}&a' set!";
    /**
     * Shown once a player has as many homes as allowed, a count that maxHomes bounds.
     */
    public static String HomeExists = "&cYou have reached the maximum number of homes!";
    public static String HomeUsage = "&eUsage: /sethome <name>";
    /**
     * {name} is the home name the player typed.
     */
    public static String HomeNotFound = "&cNo home named '&e{name}&c' found!";
    public static String HomeTeleported = "&aTeleported to home '&e{name}&a'!";
    public static String HomeListNone = "&cYou have no homes set.";
    /**
     * {homes} takes the whole list of names as one string.
     */
    public static String HomeList = "&aYour homes: &e{homes}";
    /**
     * Read from home_different_dim. Its stored comment ties it to the case where cross-dimension
     * home teleport is switched off.
     */
    public static String HomeDifferentDim = "&cThat home is in a different dimension!";
    /**
     * The delhome texts come from delhome_ keys. {name} again stands for the typed home name.
     */
    public static String DelHomeUsage = "&eUsage: /delhome <name>";
    public static String DelHomeNotFound = "&cNo home named '&e{name}&c' found!";
    public static String DelHomeDeleted = "&aHome '&e{name}&a' deleted!";
    public static String HomeHelp = "&e/home <name> &6Teleport to a home.";
    public static String SetHomeHelp = "&e/sethome <name> &6Set a home at your current location.";
    public static String ListHomeHelp = "&e/listhome &6List your homes.";
    public static String DelHomeHelp = "&e/delhome <name> &6Delete a home.";

    // Back command messages
    public static String NoBack = "&cNo previous location found.";
    /**
     * init reads it from key back_success in zlang.
     */
    public static String BackSuccess = "&aTeleported to your last location.";
    public static String BackHelp = "&e/back &6Teleport to your last death / tp out location.";
    /**
     * Read from key back in category teleportation. It is false both here and as the default
     * written to a new file.
     */
    public static boolean toggleBack = false;

    // Sleep message
    public static String userIsSleeping = "&6{user} &6is now sleeping. ({sleepers}/{required})";
    public static String goodMorning = "&6Wakey wakey, rise & shine!";

    /**
     * Chat line template. {user} and {msg} are replaced, and &r clears the name's formatting
     * before the message text.
     */
    public static String messageTranscriber = "{user} &8| &r{msg}";
    /**
     * In Java the \\n here is a backslash followed by n inside the string, not a line break. The
     * same two characters are the default written to the file.
     */
    public static String joinMessage = "&eWelcome, {user}&e!\\n&eEnjoy your stay!";
    /**
     * Read from join_link in category util. Its stored comment names it as the link used in the
     * join message.
     */
    public static String joinLink = "https://www.curseforge.com/minecraft/mc-mods/servermod";

    // ============ UTIL CONFIGS ============
    public static int setRTPDim = 0;
    /**
     * init bounds it to 1..8 under key nick_min_length in category fun.
     */
    public static int NickMinLength = 4;
    /**
     * Read from key rtp. Like most switches here, it defaults to true when the file lacks it.
     */
    public static boolean enableRTP = true;
    /**
     * Stored comment for tpa_only_same_dim: true allows teleporting only to players in the same
     * dimension.
     */
    public static boolean enableTPAsameDim = true;
    public static boolean enableTPA = true;
    public static boolean enableInvsee = true;
    public static boolean enableEndersee = true;
    /**
     * Read from rtp_dim. Per its stored comment, true lets rtp work in all dimensions instead of
     * only setRTPDim.
     */
    public static boolean toggleRTPDim = false;
    /**
     * init bounds it to 1..86400, and the stored comment calls it seconds. 1800 is the value both
     * before init and as the file default.
     */
    public static int cooldownRTP = 1800;
    /**
     * Same range and default as cooldownRTP, read from tpa_cooldown.
     */
    public static int cooldownTPA = 1800;
    /**
     * Switch for the percentage-based sleep, read from sleep_perc in util.
     */
    public static boolean enableSleepPerc = true;
    /**
     * Percent, bounded to 1..100 by init. It is 33 before init and whenever the file lacks
     * sleep_perc_int.
     */
    public static int sleepPerc = 33;
    /**
     * Read from leaderboard in category stats.
     */
    public static boolean enableLeaderboard = true;
    /**
     * Read from nickname in category fun.
     */
    public static boolean enableNicknameSystem = true;

    // Inventory audit log rotation
    public static int inventoryAuditMaxSizeMb = 10;
    /**
     * Bounded to 1..100 by init under inventory_audit_retained_files. The size limit above is
     * bounded to 1..1024.
     */
    public static int inventoryAuditRetainedFiles = 5;

    // Home configs
    public static int maxHomes = 3;
    /**
     * Bounded to 1..86400 under home_cooldown, with the same 1800 default as the other cooldowns.
     */
    public static int homeCooldown = 1800;
    /**
     * Read from day_spawn_enable in util. Its stored comment describes setting spawn by
     * right-clicking a bed during daytime.
     */
    public static boolean enableSetDaySpawn = true;
    /**
     * Message for that bed action, read from set_day_spawn in zlang.
     */
    public static String SetDaySpawnMessage = "&eNew spawnpoint has been set!";

    // If true the player can only use /home to return to homes in the same dimension
    public static boolean enableHomeSameDim = false;

    // ===== Back teleportation =====
    public static int cooldownBack = 1800;

    // ===== Shared cooldown group (comma separated) =====
    // Example: "home,tpa,rtp,back" or "warp,home,rtp,back"
    public static String cooldownShareGroupRaw = "home,rtp,tpa";
    // Parsed set (lowercase trimmed). Use this for runtime comparisons.
    public static Set<String> cooldownShareGroup = new HashSet<>();

    /**
     * Every get call returns the value stored under that key and category. When the key is
     * missing, it adds the key with the given default and comment, which marks the configuration
     * as changed. getInt also keeps its result within the given min and max. The calls run top to
     * bottom, and the file is saved only at the end.
     */
    public static void init(File configFile) {
        // A new Configuration each call, so calling init again rereads the file rather than
        // reusing the previous object.
        config = new Configuration(configFile);
        // Reads the file contents into memory before any get call below looks up keys.
        config.load();

        // ===== Back teleportation configs =====
        toggleBack = config.getBoolean("back", "teleportation", false, "true / false");
        // Bounded to 1..86400. The comment argument is the text Forge stores beside the key in the
        // file.
        cooldownBack = config.getInt("back_cooldown", "teleportation", 1800, 1, 86400,
                "Cooldown in seconds for /back command");
        // Message keys sit in category zlang, which groups all chat texts in the file.
        BackSuccess = config.getString("back_success", "zlang",
                "&aTeleported to your last location.", "Used in back command");
        // NoBack is read from key back_usage.
        NoBack = config.getString("back_usage", "zlang",
                "&cNo previous location found.", "Used in back command");

        // Parse shared cooldown groups (comma separated)
        cooldownShareGroupRaw = config.getString(
                "cooldown_share_group",
                "teleportation",
                "home,rtp,tpa,back",
                "Comma-separated list of commands that share a cooldown (e.g., home,tpa,rtp,back)"
        );
        // Populate the runtime set
        cooldownShareGroup = new HashSet<>();
        // cooldownShareGroup was replaced by a new set just above, so entries from an earlier init
        // do not carry over. Example: a raw value " Home, RTP,,tpa " splits into " Home", " RTP",
        // "" and "tpa ", which become home, rtp and tpa, while the empty piece is dropped.
        for (String s : cooldownShareGroupRaw.split(",")) {
            // trim removes spaces around each name and toLowerCase makes the stored names
            // lowercase. Callers comparing against the set therefore need lowercase names.
            String trimmed = s.trim().toLowerCase();
            // Skips the blanks left by doubled, leading or trailing commas. An empty raw value
            // leaves the set empty.
            if (!trimmed.isEmpty()) {
                // A HashSet keeps one copy of each name, so "home,home" adds a single entry.
                cooldownShareGroup.add(trimmed);
            }
        }

        // Help and usage texts read from here on have no placeholders, except the delhome texts
        // with {name}.
        BackHelp = config.getString("help_back", "zlang",
                "&e/back &6Teleport to your last death / tp out location.",
                "Used in servermod ('help') command");
        // init reads it from delhome_usage.
        DelHomeUsage = config.getString("delhome_usage", "zlang",
                "&eUsage: /delhome <name>", "Used in delhome command");
        // {name} placeholder, read from delhome_not_found.
        DelHomeNotFound = config.getString("delhome_not_found", "zlang",
                "&cNo home named '&e{name}&c' found!", "Used in delhome command");
        // {name} placeholder, read from delhome_deleted.
        DelHomeDeleted = config.getString("delhome_deleted", "zlang",
                "&aHome '&e{name}&a' deleted!", "Used in delhome command");

        // Help texts for the four home commands follow, each from a help_ key in zlang.
        HomeHelp = config.getString("help_home", "zlang",
                "&e/home <name> &6Teleport to a home.",
                "Used in servermod ('help') command");
        SetHomeHelp = config.getString("help_sethome", "zlang",
                "&e/sethome <name> &6Set a home at your current location.",
                "Used in servermod ('help') command");
        ListHomeHelp = config.getString("help_listhome", "zlang",
                "&e/listhome &6List your homes.",
                "Used in servermod ('help') command");
        DelHomeHelp = config.getString("help_delhome", "zlang",
                "&e/delhome <name> &6Delete a home.",
                "Used in servermod ('help') command");

        // Range 0..100. A new file starts at 3.
        maxHomes = config.getInt("home_max", "teleportation", 3, 0, 100,
                "Maximum number of homes a player can have");
        // Range 1..86400 with default 1800, so a stored 0 comes back as 1.
        homeCooldown = config.getInt("home_cooldown", "teleportation", 1800, 1, 86400,
                "Cooldown in seconds for /home command");

        // Read from category util, the same category as the join message below.
        joinLink = config.getString("join_link", "util",
                "https://www.curseforge.com/minecraft/mc-mods/servermod",
                "Link used in join message");

        // The \\n in the default is the same two-character sequence as the field's initial value.
        joinMessage = config.getString("join_message", "util",
                "&eWelcome, {user}&e!\\n&eEnjoy your stay!",
                "Used when player joins the server");
        // {user} and {msg} placeholders, as described at the field.
        messageTranscriber = config.getString("message_transcriber", "util",
                "{user} &8| &r{msg}", "Used in chat formatting");
        // Boolean switch for the percentage-based sleep, read from sleep_perc in util.
        enableSleepPerc = config.getBoolean("sleep_perc", "util", true, "true / false");
        // A stored 150 comes back as 100 and a stored 0 as 1, because of the 1..100 bounds.
        sleepPerc = config.getInt("sleep_perc_int", "util", 33, 1, 100, "Between 1 - 100 %");

        // Boolean switch for rtp, read from category teleportation.
        enableRTP = config.getBoolean("rtp", "teleportation", true, "true / false");
        // Per its stored comment, true lifts the single-dimension rule given by rtp_dim_set.
        toggleRTPDim = config.getBoolean("rtp_dim", "teleportation", false, "If true /rtp works in all dimensions");
        // Dimension id bounded to -4096..4096. It is 0 when absent.
        setRTPDim = config.getInt("rtp_dim_set", "teleportation", 0, -4096, 4096, "The dimension where RTP is allowed");
        // Seconds, bounded to 1..86400.
        cooldownRTP = config.getInt("rtp_cooldown", "teleportation", 1800, 1, 86400, "In seconds 1 - 86400");

        // Boolean switch for tpa, read from category teleportation.
        enableTPA = config.getBoolean("tpa", "teleportation", true, "true / false");
        // true means teleport requests are limited to players in the same dimension.
        enableTPAsameDim = config.getBoolean("tpa_only_same_dim", "teleportation", true, "Allow teleportation to player only in the same dimension");
        // Seconds, bounded to 1..86400.
        cooldownTPA = config.getInt("tpa_cooldown", "teleportation", 1800, 1, 86400, "In seconds 1 - 86400");

        // Admin switches live in category admin.
        enableInvsee = config.getBoolean("invsee", "admin", true, "true / false");
        // Switch for endersee in the same category.
        enableEndersee = config.getBoolean("endersee", "admin", true, "true / false");

        // Inventory audit logging settings (keeps 5 rotated logs by default)
        inventoryAuditMaxSizeMb = config.getInt("inventory_audit_max_size_mb", "admin", 10, 1, 1024, "Rotate the inventory audit log after it reaches this size");
        // Bounded to 1..100. Together with the size limit read on the line above, it sets when the
        // audit log rotates and how many old logs are kept.
        inventoryAuditRetainedFiles = config.getInt("inventory_audit_retained_files", "admin", 5, 1, 100, "Number of rotated inventory audit logs to retain");

        // Switch for the leaderboard, read from category stats.
        enableLeaderboard = config.getBoolean("leaderboard", "stats", true, "true / false");

        // Switch for nicknames, read from category fun.
        enableNicknameSystem = config.getBoolean("nickname", "fun", true, "true / false");
        // Bounded to 1..8, so a stored 20 comes back as 8.
        NickMinLength = config.getInt("nick_min_length", "fun", 4, 1, 8, "Used in nickname command");

        // Home messages are read from home_ keys in zlang.
        HomeExists = config.getString("home_exists", "zlang",
                "&cYou have reached the maximum number of homes!", "Used in home command");
        // {name} placeholder, read from home_set.
        HomeSet = config.getString("home_set", "zlang",
                "&aHome '&e{name}&a' set!", "Used in home command");
        // No placeholder. Read from home_usage.
        HomeUsage = config.getString("home_usage", "zlang",
                "&eUsage: /sethome <name>", "Used in home command");
        // {name} placeholder, read from home_not_found.
        HomeNotFound = config.getString("home_not_found", "zlang",
                "&cNo home named '&e{name}&c' found!", "Used in home command");
        // {name} placeholder, read from home_teleported.
        HomeTeleported = config.getString("home_teleported", "zlang",
                "&aTeleported to home '&e{name}&a'!", "Used in home command");
        // No placeholder. Read from home_list_none.
        HomeListNone = config.getString("home_list_none", "zlang",
                "&cYou have no homes set.", "Used in home command");
        // {homes} placeholder, read from home_list.
        HomeList = config.getString("home_list", "zlang",
                "&aYour homes: &e{homes}", "Used in home command");

        // === Day spawn config ===
        enableSetDaySpawn = config.getBoolean("day_spawn_enable", "util", true,
                "Allow players to set their spawn by right-clicking a bed during daytime");
        // Bed-spawn message with no placeholders.
        SetDaySpawnMessage = config.getString("set_day_spawn", "zlang",
                "&eNew spawnpoint has been set!",
                "Message shown to player when they set their spawn by right-clicking a bed during daytime");

        // Message for homes in another dimension, read from home_different_dim.
        HomeDifferentDim = config.getString("home_different_dim", "zlang",
                "&cThat home is in a different dimension!", "Used in home command when cross-dimension teleport is disabled");

        // Read the home-only same-dimension setting
        enableHomeSameDim = config.getBoolean("home_only_same_dim", "teleportation", false,
                "If true players can only teleport to homes in the same dimension");

        // help
        TpaHelp = config.getString("help_tpa", "zlang",
                "&e/tpa <username> &6Teleport to your buddy.",
                "Used in servermod ('help') command");
        // Help texts for the other commands, each stored under its own help_ key.
        RtpHelp = config.getString("help_rtp", "zlang",
                "&e/rtp &6Teleports you (hopefully safely) to a random location.",
                "Used in servermod ('help') command");
        // Help text read from help_lb.
        LBHelp = config.getString("help_lb", "zlang",
                "&e/leaderboard <type> (page) &6Shows you some fun leaderboards, like playtime!",
                "Used in servermod ('help') command");
        // Help text read from help_nick.
        NickHelp = config.getString("help_nick", "zlang",
                "&e/nick <nickname> &6Set a chat nickname, requires permission &lnick:true",
                "Used in servermod ('help') command");
        // Help text read from help_rank.
        RankHelp = config.getString("help_rank", "zlang",
                "&e/rank <username> <permission> &6Set users permission, requires OP.",
                "Used in servermod ('help') command");
        // Help text read from help_inv.
        InvHelp = config.getString("help_inv", "zlang",
                "&e/invsee <username> [read|edit] &6View online or offline inventories, requires OP.",
                "Used in servermod ('help') command");
        // Help text read from help_ender.
        EnderHelp = config.getString("help_ender", "zlang",
                "&e/endersee <username> [read|edit] &6View online or offline ender chests, requires OP.",
                "Used in servermod ('help') command");

        // rtp / tpa
        CooldownTime = config.getString("teleport_cooldown", "zlang",
                "&6Cooldown ends in &e{time}&6.",
                "Used in tpa & rtp commands");
        // {dimName} placeholder, read from rtp_only_works_in_dim.
        RTPonlyworksinDIM = config.getString("rtp_only_works_in_dim", "zlang",
                "&cThis command only works in &6{dimName}",
                "Used in rtp command");
        // No placeholder. Read from rtp_teleporting.
        RTPteleporting = config.getString("rtp_teleporting", "zlang",
                "&aTeleporting to a random location...",
                "Used in rtp command");
        // No placeholder. Read from rtp_no_safe_location.
        RTPNoSafeLocation = config.getString("rtp_no_safe_location", "zlang",
                "&cCould not find a safe location. Please try again.",
                "Used when rtp cannot find a safe location");

        // The R and S key suffixes match the field names: R for the receiver, S for the sender.
        TPAtimedoutR = config.getString("tpa_timed_outR", "zlang",
                "&cTeleport request from &6{requester} &ctimed out.",
                "Used in tpa command");
        // Sender side of the timeout, with {subject}.
        TPAtimedoutS = config.getString("tpa_timed_outS", "zlang",
                "&cYour request to &6{subject} &chas timed out after not being accepted.",
                "Used in tpa command");
        // Receiver side of the cancellation, with {requester}.
        TPACancelledR = config.getString("tpa_cancelledR", "zlang",
                "&cTeleport request from &6{requester} &chas been cancelled.",
                "Used in tpa command");
        // Sender side of the cancellation, with {subject}.
        TPACancelledS = config.getString("tpa_cancelledS", "zlang",
                "&cYour request to &6{subject} &chas been cancelled.",
                "Used in tpa command");
        // No placeholder. Read from tpa_no_requests.
        TPANoRequests = config.getString("tpa_no_requests", "zlang",
                "&cYou have no pending teleport requests!",
                "Used in tpa command");
        // No placeholder. Read from tpa_user_no_longer_exists.
        TPAuserdoesntexist = config.getString("tpa_user_no_longer_exists", "zlang",
                "&cThe player that is teleporting no longer exists!",
                "Used in tpa command");
        // No placeholder. Read from tpa_accepted.
        TPAaccepted = config.getString("tpa_accepted", "zlang",
                "&aTeleport request accepted.",
                "Used in tpa command");
        // No placeholder. Read from tpa_your_req_accep.
        TPAyouraccepted = config.getString("tpa_your_req_accep", "zlang",
                "&aYour teleport request has been accepted.",
                "Used in tpa command");
        // No placeholder. Read from tpa_being_tpd.
        TPAbeingteleported = config.getString("tpa_being_tpd", "zlang",
                "&aYou are now being teleported...",
                "Used in tpa command");
        // No placeholder. Read from tpa_specify_user.
        TPAspecifyuser = config.getString("tpa_specify_user", "zlang",
                "&cPlease specify a user to teleport to.",
                "Used in tpa command");
        // No placeholder. Read from tpa_cant_tp_to_yourself.
        TPAcannotTPtoyourself = config.getString("tpa_cant_tp_to_yourself", "zlang",
                "&cYou cannot teleport to yourself!",
                "Used in tpa command");
        // {user} placeholder.
        TPAuserisnoton = config.getString("tpa_user_not_on", "zlang",
                "&cPlayer &6{user} &cis not on the server!",
                "Used in tpa command");
        // {user} placeholder.
        TPAuserdiffdim = config.getString("tpa_user_diff_dim", "zlang",
                "&cPlayer &6{user} &cis not in the same dimension!",
                "Used in tpa command");
        // {user} placeholder. The text also tells the player to type /tpaccept.
        TPArequested = config.getString("tpa_requested", "zlang",
                "&e{user} &6has requested to teleport to you. Type &e/tpaccept &6to accept.",
                "Used in tpa command");
        // {user} placeholder.
        TPArequestedto = config.getString("tpa_requested_to", "zlang",
                "&6Requested to teleport to &e{user}&6.",
                "Used in tpa command");

        // invsee / endersee
        SpecifyUser = config.getString("view_specify_user", "zlang",
                "&cPlease specify a username.",
                "Used in inv- & endersee commands");
        // Shared by both viewer commands, like the key read just above.
        UserDoesntExist = config.getString("view_user_doesnt_exist", "zlang",
                "&cPlayer doesn't exist!",
                "Used in inv- & endersee commands");
        // Usage text shown for /invsee.
        InvseeUsage = config.getString("invsee_usage", "zlang",
                "&cUsage: /invsee <player|uuid> [read|edit]",
                "Used in invsee command");
        // Read from invsee_invalid_mode.
        InvseeInvalidMode = config.getString("invsee_invalid_mode", "zlang",
                "&cMode must be &eread &cor &eedit&c.",
                "Used in invsee command");
        // Read from invsee_self.
        InvseeSelf = config.getString("invsee_self", "zlang",
                "&cUse your normal inventory screen to view your own inventory.",
                "Used in invsee command");
        // Read from invsee_edit_busy.
        InvseeEditBusy = config.getString("invsee_edit_busy", "zlang",
                "&cThat inventory is already being edited by another administrator.",
                "Used in invsee command");
        // Read from invsee_offline_load_failed.
        InvseeOfflineLoadFailed = config.getString("invsee_offline_load_failed", "zlang",
                "&cCould not load that player's inventory.",
                "Used in invsee command");
        // Read from invsee_offline_save_failed.
        InvseeOfflineSaveFailed = config.getString("invsee_offline_save_failed", "zlang",
                "&cCould not save the offline inventory. Editing has been stopped.",
                "Used in invsee command");
        // {user} placeholder.
        InvseeOpenedReadOnly = config.getString("invsee_opened_read_only", "zlang",
                "&7Opened &e{user}&7's inventory in read-only mode.",
                "Used in invsee command");
        // {user} placeholder.
        InvseeOpenedEdit = config.getString("invsee_opened_edit", "zlang",
                "&6Opened &e{user}&6's inventory in edit mode. Changes are audited.",
                "Used in invsee command");

        // Usage text shown for /endersee.
        EnderseeUsage = config.getString("endersee_usage", "zlang",
                "&cUsage: /endersee <player|uuid> [read|edit]",
                "Used in endersee command");
        // Read from endersee_offline_load_failed.
        EnderseeOfflineLoadFailed = config.getString("endersee_offline_load_failed", "zlang",
                "&cCould not load that player's ender chest.",
                "Used in endersee command");
        // Read from endersee_offline_save_failed.
        EnderseeOfflineSaveFailed = config.getString("endersee_offline_save_failed", "zlang",
                "&cCould not save the offline ender chest. Editing has been stopped.",
                "Used in endersee command");
        // {user} placeholder.
        EnderseeOpened = config.getString("endersee_opened", "zlang",
                "&6Opened &e{user}&6's ender chest. Changes are audited.",
                "Used in endersee command");
        // {user} placeholder.
        EnderseeOpenedReadOnly = config.getString("endersee_opened_read_only", "zlang",
                "&7Opened &e{user}&7's ender chest in read-only mode.",
                "Used in endersee command");

        // lb
        UnknownLeaderboard = config.getString("lb_unknown", "zlang",
                "&cUnknown leaderboard, try these: &6playtime&8, &6mob_kills&8, &6deaths&8, &6last_seen&8.",
                "Used in leaderboard command");
        // {page} and {totalPages} placeholders.
        UnknownLeaderboardPage = config.getString("lb_unknown_page", "zlang",
                "&cPage &6{page} &cout of &6{totalPages} &csurprisingly doesn't exist!",
                "Used in leaderboard command");
        // {page} and {totalPages} placeholders.
        ClickForNextLBPage = config.getString("lb_click_for_next_page", "zlang",
                "&bClick for next page. &7&o(Page &3&o{page} &7&oof total &3&o{totalPages}&7&o)",
                "Used in leaderboard command");

        // nick
        NickNoPerm = config.getString("nick_no_perm", "zlang",
                "&cYou don't have permission &6nick:true",
                "Used in nickname command");
        // {minLength} placeholder.
        NickMinLengthError = config.getString("nick_min_length_error", "zlang",
                "&cNickname has to be more then &6{minLength}&c characters!",
                "Used in nickname command");
        // No placeholder. Read from nick_removed.
        NickRemoved = config.getString("nick_removed", "zlang",
                "&6Your nickname has been &eremoved&6.",
                "Used in nickname command");
        // {nick} placeholder.
        NickSet = config.getString("nick_set", "zlang",
                "&6Your nickname has been set to &r{nick}",
                "Used in nickname command");

        // sleep
        userIsSleeping = config.getString("sleep_is_sleeping", "zlang",
                "&6{user} &6is now sleeping. ({sleepers}/{required})",
                "Used in sleeping messages");
        // No placeholder. Read from sleep_good_morning.
        goodMorning = config.getString("sleep_good_morning", "zlang",
                "&6Wakey wakey, rise & shine!",
                "Used in sleeping messages");

        // hasChanged is true when a get call added a missing key or altered a property. An
        // unchanged file is therefore not rewritten on every start.
        if (config.hasChanged()) {
            // Writes the file with any defaults and comments added during this call.
            config.save();
        }
    }

    // Central placeholder replacement helper
    public static String format(String message, Object... args) {
        // Treats args as name/value pairs. For example, format("&6{user} ({sleepers}/{required})",
        // "user", "Kim", "sleepers", 2, "required", 3) gives "&6Kim (2/3)". No args returns the
        // message unchanged. An odd count throws ArrayIndexOutOfBoundsException when args[i + 1]
        // is read for the last name.
        for (int i = 0; i < args.length; i += 2) {
            // String.replace swaps every occurrence as literal text, not as a pattern.
            // String.valueOf turns a null value into "null". A name missing from the message
            // changes nothing.
            message = message.replace("{" + args[i] + "}", String.valueOf(args[i + 1]));
        }
        // Placeholders that no pair named stay in the text as written, braces included.
        return message;
    }
}
