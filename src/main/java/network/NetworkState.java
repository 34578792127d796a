/*
 * Immutable value holding four network flags (connected, validated, metered, not roaming), with
 * equality, hashing and text form built from all four.
 */
package network;

public final class NetworkState {
    private final boolean connected;
    private final boolean validated;
    private final boolean metered;
    private final boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isMetered() {
        return this.metered;
    }

    public final boolean isNotRoaming() {
        return this.notRoaming;
    }

    public final boolean isValidated() {
        return this.validated;
    }

    @Override  // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NetworkState)) return false;
        NetworkState other = (NetworkState)o;
        // Nested conditionals compare the flags in order and return false at the first mismatch,
        // so the result is true only when all four agree.
        return this.connected == other.connected ? this.validated == other.validated ? this.metered == other.metered ? this.notRoaming == other.notRoaming : false : false : false;
    }

    @Override  // java.lang.Object
    public int hashCode() {
        // A 31-multiplier fold over the four flags in the same order equals uses, so equal states
        // hash equally; Boolean.hashCode gives 1231 for true and 1237 for false.
        return ((Boolean.hashCode(this.connected) * 0x1F + Boolean.hashCode(this.validated)) * 0x1F + Boolean.hashCode(this.metered)) * 0x1F + Boolean.hashCode(this.notRoaming);
    }

    @Override  // java.lang.Object
    public String toString() {
        return "NetworkState(isConnected=" + this.connected + ", isValidated=" + this.validated + ", isMetered=" + this.metered + ", isNotRoaming=" + this.notRoaming + ')';
    }
}
