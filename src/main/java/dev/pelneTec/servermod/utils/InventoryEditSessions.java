/*
 * Tracks at most one editor per target in a static map from target UUID to editor UUID; every
 * method is synchronized on the class so each check and update happen together.
 */
package dev.pelneTec.servermod.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class InventoryEditSessions {

    private static final Map<UUID, UUID> EDITORS = new HashMap<UUID, UUID>();

    private InventoryEditSessions() {
    }

    /**
     * Fails whenever the target already has an editor, the same editor included, so a second
     * acquire must follow a release.
     */
    public static synchronized boolean acquire(UUID targetId, UUID editorId) {
        if (EDITORS.containsKey(targetId)) {
            return false;
        }
        EDITORS.put(targetId, editorId);
        return true;
    }

    public static synchronized void release(UUID targetId, UUID editorId) {
        UUID current = EDITORS.get(targetId);
        if (editorId.equals(current)) {
            EDITORS.remove(targetId);
        }
    }

    public static synchronized boolean isHeldBy(UUID targetId, UUID editorId) {
        return editorId.equals(EDITORS.get(targetId));
    }

    public static synchronized void releaseAllForEditor(UUID editorId) {
        EDITORS.entrySet().removeIf(entry -> editorId.equals(entry.getValue()));
    }
}
