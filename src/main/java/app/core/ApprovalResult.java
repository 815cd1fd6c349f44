package app.core;

/** Result of approving the participation: the user's id as the server stored it. */
public final class ApprovalResult extends BaseEntity {
    private final String uuid;

    public ApprovalResult(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
