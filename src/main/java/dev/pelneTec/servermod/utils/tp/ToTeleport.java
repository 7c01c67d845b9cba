package dev.pelneTec.servermod.utils.tp;

/**
 * A TP_TO request: the requester asks to be moved to the subject, who accepts with /tpaccept.
 */
public class ToTeleport extends Teleport {
    private final String requester;
    private final String subject;

    public ToTeleport(String requester, String subject) {
        super(TPType.TP_TO);
        this.requester = requester;
        this.subject = subject;
    }

    @Override
    public String getRequester() {
        return requester;
    }

    @Override
    public String getSubject() {
        return subject;
    }
}
