/*
 * Writes inventory audit entries as single text lines of key=value fields, each prefixed with an
 * ISO-8601 timestamp from Instant, to servermod-inventory-audit.log in a logs folder under the
 * server's directory. Public overloads build session, per-slot change and error entries, the
 * shorter ones using the inventory type "inventory". All of them go through append, which
 * serializes writers on one lock, rotates the file by size, and reports write errors to the mod
 * logger instead of throwing. Free-text values pass through sanitize so each entry stays on one
 * line.
 */
package dev.pelneTec.servermod.utils;

import dev.pelneTec.servermod.servermod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.UUID;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;

public final class InventoryAuditLogger {

    /**
     * One lock for the whole JVM, so rotation and appends from different threads cannot
     * interleave.
     */
    private static final Object FILE_LOCK = new Object();
    private static final String AUDIT_FILE = "servermod-inventory-audit.log";
    /**
     * Maximum characters of item NBT text per stack; longer text is cut and marked with "...".
     */
    private static final int MAX_NBT_LENGTH = 512;

    private InventoryAuditLogger() {
    }

    public static void logSession(MinecraftServer server, String action, String actorName, UUID actorId, String targetName, UUID targetId, String mode, boolean offline, String result) {
        logSession(server, "inventory", action, actorName, actorId, targetName, targetId, mode, offline, result);
    }

    public static void logSession(MinecraftServer server, String inventoryType, String action, String actorName, UUID actorId, String targetName, UUID targetId, String mode, boolean offline, String result) {
        // Source comes from the flag rather than from text, giving lines such as action=OPEN
        // inventory=ender_chest actor=name(uuid) target=name(uuid) mode=read source=online
        // result=success.
        append(server, "action=" + sanitize(action)
                + " inventory=" + sanitize(inventoryType)
                + " actor=" + identity(actorName, actorId)
                + " target=" + identity(targetName, targetId)
                + " mode=" + sanitize(mode)
                + " source=" + (offline ? "offline" : "online")
                + " result=" + sanitize(result));
    }

    /**
     * Defaulting to "inventory" makes slotName use the hotbar, main, armor and offhand names.
     */
    public static void logChange(MinecraftServer server, String actorName, UUID actorId, String targetName, UUID targetId, boolean offline, int slot, ItemStack before, ItemStack after) {
        logChange(server, "inventory", actorName, actorId, targetName, targetId, offline, slot, before, after);
    }

    public static void logChange(MinecraftServer server, String inventoryType, String actorName, UUID actorId, String targetName, UUID targetId, boolean offline, int slot, ItemStack before, ItemStack after) {
        // before and after are quoted and sanitized so NBT text with spaces or quotes stays one
        // field.
        append(server, "action=CHANGE"
                + " inventory=" + sanitize(inventoryType)
                + " actor=" + identity(actorName, actorId)
                + " target=" + identity(targetName, targetId)
                + " mode=edit"
                + " source=" + (offline ? "offline" : "online")
                + " slot=" + slotName(inventoryType, slot)
                + " before=\"" + sanitize(describe(before)) + "\""
                + " after=\"" + sanitize(describe(after)) + "\"");
    }

    public static void logFailure(MinecraftServer server, String actorName, UUID actorId, String targetName, UUID targetId, boolean offline, String message) {
        logFailure(server, "inventory", actorName, actorId, targetName, targetId, offline, message);
    }

    public static void logFailure(MinecraftServer server, String inventoryType, String actorName, UUID actorId, String targetName, UUID targetId, boolean offline, String message) {
        // Error entries carry no mode; a null message prints as null.
        append(server, "action=ERROR"
                + " inventory=" + sanitize(inventoryType)
                + " actor=" + identity(actorName, actorId)
                + " target=" + identity(targetName, targetId)
                + " source=" + (offline ? "offline" : "online")
                + " message=\"" + sanitize(message) + "\"");
    }

    private static void append(MinecraftServer server, String message) {
        Path logDir = server.func_71238_n().toPath().toAbsolutePath().resolve("logs");
        Path auditFile = logDir.resolve(AUDIT_FILE);
        // The line is built and encoded before taking the lock so its byte length is known for the
        // rotation check.
        byte[] line = (Instant.now().toString() + " " + message + System.lineSeparator()).getBytes(StandardCharsets.UTF_8);

        synchronized (FILE_LOCK) {
            try {
                Files.createDirectories(logDir);
                // Rotation is checked before every write, so the new line starts a fresh file when
                // it would push the current one over the limit.
                rotateIfNeeded(auditFile, line.length);
                Files.write(auditFile, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                servermod.LOGGER.error("Could not write inventory audit log", e);
            }
        }
    }

    private static void rotateIfNeeded(Path auditFile, int incomingBytes) throws IOException {
        // A missing or empty file is never rotated, so a single line larger than the limit is
        // still written whole.
        if (!Files.exists(auditFile) || Files.size(auditFile) == 0L) {
            return;
        }

        // Configured size in MiB, at least 1; with 5 the limit is 5,242,880 bytes, and a
        // 5,242,800-byte file rotates when a 100-byte line arrives.
        long maxBytes = Math.max(1, ModConfig.inventoryAuditMaxSizeMb) * 1024L * 1024L;
        if (Files.size(auditFile) + incomingBytes <= maxBytes) {
            return;
        }

        // Older generations shift up with the oldest deleted first: with 3 retained, .3 is
        // deleted, .2 becomes .3, .1 becomes .2 and the live file becomes .1; values below 1 count
        // as 1.
        int retainedFiles = Math.max(1, ModConfig.inventoryAuditRetainedFiles);
        Files.deleteIfExists(rotatedFile(auditFile, retainedFiles));
        for (int generation = retainedFiles - 1; generation >= 1; generation--) {
            Path source = rotatedFile(auditFile, generation);
            if (Files.exists(source)) {
                Files.move(source, rotatedFile(auditFile, generation + 1), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.move(auditFile, rotatedFile(auditFile, 1), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Generation n is the audit file name with ".n" appended, in the same folder.
     */
    private static Path rotatedFile(Path auditFile, int generation) {
        return auditFile.resolveSibling(auditFile.getFileName().toString() + "." + generation);
    }

    private static String identity(String name, UUID id) {
        // Gives name(uuid), with only the name escaped.
        return sanitize(name) + "(" + id + ")";
    }

    private static String slotName(String inventoryType, int slot) {
        // Ender chest slots 0 to 26 become ender.N; any other type uses player inventory
        // numbering, so 12 gives main.12 and 38 gives armor.chest.
        if ("ender_chest".equals(inventoryType)) {
            return slot >= 0 && slot < 27 ? "ender." + slot : "unknown." + slot;
        }
        if (slot >= 0 && slot <= 8) {
            return "hotbar." + slot;
        }
        if (slot >= 9 && slot <= 35) {
            return "main." + slot;
        }
        switch (slot) {
            case 36:
                return "armor.feet";
            case 37:
                return "armor.legs";
            case 38:
                return "armor.chest";
            case 39:
                return "armor.head";
            case 40:
                return "offhand";
            default:
                return "unknown." + slot;
        }
    }

    private static String describe(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return "empty";
        }
        // Registry name of the item, or "unknown" when the lookup returns null, followed by the x
        // and meta values, as in minecraft:stone x64 meta=0.
        ResourceLocation id = Item.field_150901_e.func_177774_c(stack.func_77973_b());
        StringBuilder description = new StringBuilder(id == null ? "unknown" : id.toString())
                .append(" x").append(stack.func_190916_E())
                .append(" meta=").append(stack.func_77960_j());
        if (stack.func_77942_o()) {
            String nbt = stack.func_77978_p().toString();
            // Longer text keeps its first 512 characters plus "...", so the nbt part is at most
            // 515 characters before escaping.
            if (nbt.length() > MAX_NBT_LENGTH) {
                nbt = nbt.substring(0, MAX_NBT_LENGTH) + "...";
            }
            description.append(" nbt=").append(nbt);
        }
        return description.toString();
    }

    private static String sanitize(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are escaped first so the backslashes added for CR, LF, tab and quotes are
        // not doubled; a line break in a name prints as backslash-n and cannot split the entry.
        return value
                .replace("\\", "\\\\")
                .replace("\r", "\\r")
                .replace("\n", "\\n")
                .replace("\t", "\\t")
                .replace("\"", "\\\"");
    }
}
