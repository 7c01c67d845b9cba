/*
 * Base for a teleport request whose type is fixed at construction; subclasses name the requester
 * and the subject.
 */
package dev.pelneTec.servermod.utils.tp;

public abstract class Teleport {
    public static enum TPType {
        TP_TO, TP_BRING
    }

    public final TPType TYPE;


    public Teleport(TPType type) {
        this.TYPE = type;

    }

    public abstract String getRequester();

    public abstract String getSubject();
}
